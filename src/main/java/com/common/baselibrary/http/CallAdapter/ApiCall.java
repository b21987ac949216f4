/*
 * The call type of RetrofitAPIRequest's methods: call(callback) sends the request on OkHttp's
 * threads and hands the answer to the callback on the main thread, onSuccess with the decoded body
 * of a 2xx reply, else onFail with the HTTP status (or -1 and the I/O error when no reply came).
 */
package com.common.baselibrary.http.CallAdapter;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public final class ApiCall<T> {

    private final Call<T> delegate;

    public ApiCall(Call<T> delegate) {
        this.delegate = delegate;
    }

    public void call(ApiCallback callback) {
        Handler main = new Handler(Looper.getMainLooper());
        delegate.enqueue(new Callback<T>() {
            @Override
            public void onResponse(@NonNull Call<T> call, @NonNull Response<T> response) {
                T body = response.body();
                if (response.isSuccessful() && body != null) {
                    main.post(() -> callback.onSuccess(body));
                } else {
                    HttpException error = new HttpException(response);
                    main.post(() -> callback.onFail(response.code(), error));
                }
            }

            @Override
            public void onFailure(@NonNull Call<T> call, @NonNull Throwable t) {
                main.post(() -> callback.onFail(-1, t));
            }
        });
    }

    /** Cancels the request; a cancelled call reports onFail. */
    public void cancel() {
        delegate.cancel();
    }
}
