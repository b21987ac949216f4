/*
 * Lets RetrofitAPIRequest's methods return ApiCall<T>: the Retrofit call for T is wrapped in an
 * ApiCall. Other return types are left to Retrofit's own adapters.
 */
package com.common.baselibrary.http.CallAdapter;

import androidx.annotation.NonNull;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;

public final class CallAdapterFactory extends CallAdapter.Factory {

    public CallAdapterFactory() {
    }

    @Override
    public CallAdapter<?, ?> get(@NonNull Type returnType, @NonNull Annotation[] annotations,
                                 @NonNull Retrofit retrofit) {
        // Returning null makes Retrofit try its next adapter factory for this return type.
        if (getRawType(returnType) != ApiCall.class) {
            return null;
        }
        // A raw ApiCall gives no body type, so building the service method fails with this
        // message.
        if (!(returnType instanceof ParameterizedType)) {
            throw new IllegalStateException("ApiCall must be parameterized as ApiCall<Foo>");
        }
        // The body type is the upper bound of the first type argument: ApiCall<LoginData> gives
        // LoginData, and ApiCall<? extends BaseData> gives BaseData.
        Type responseType = getParameterUpperBound(0, (ParameterizedType) returnType);
        return new ApiCallAdapter<>(responseType);
    }

    private static final class ApiCallAdapter<R> implements CallAdapter<R, ApiCall<R>> {
        private final Type responseType;

        ApiCallAdapter(Type responseType) {
            this.responseType = responseType;
        }

        @NonNull
        @Override
        public Type responseType() {
            // Retrofit uses this type to pick the converter that decodes the reply body.
            return responseType;
        }

        @NonNull
        @Override
        public ApiCall<R> adapt(@NonNull Call<R> call) {
            // Wrapping does not start the request; it goes out only when ApiCall.call is invoked.
            return new ApiCall<>(call);
        }
    }
}
