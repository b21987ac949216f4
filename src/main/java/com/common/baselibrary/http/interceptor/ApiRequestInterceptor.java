/*
 * Intercepts OkHttp calls and, only for requests whose URL contains baseUrl as a substring,
 * rebuilds the request with trace, time, auth and language entries before passing it on; all other
 * requests go through unchanged. intercept makes that choice, then newPostRequest takes the
 * builder from oldRequest.newBuilder(), reads the stored token and the current language, adds a
 * header to the builder for each entry, and builds the new Request.
 */
package com.common.baselibrary.http.interceptor;

import app.common.CommonUtils2;

import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;
import com.common.baselibrary.util.LanguageUtil;
import com.common.baselibrary.util.MMKVUtil;

import java.io.IOException;
import java.util.UUID;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;

public class ApiRequestInterceptor implements Interceptor {

    private String baseUrl;

    public ApiRequestInterceptor(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    @NotNull
    @Override
    public Response intercept(@NotNull Chain chain) throws IOException {
        Request oldRequest = chain.request();

        // Only requests to our own API get the extra headers
        if (!oldRequest.url().toString().contains(baseUrl)) {
            return chain.proceed(oldRequest);
        }

        return chain.proceed(newPostRequest(oldRequest));
    }

    @NotNull
    private static Request newPostRequest(Request oldRequest) {
        Request.Builder builder = oldRequest.newBuilder();

        // A new UUID is generated on every call, so no two intercepted requests share a TraceId.
        String newUUID = UUID.randomUUID().toString();
        String token = MMKVUtil.getInstance().getString("user_token","");
        LogUtils.d(CommonUtils2.concatTwo("OkHttp++:uuid::", newUUID));

        builder.addHeader("TraceId", newUUID);

        // The value is in seconds: 1700000000123 ms / 1000 gives "1700000000".
        builder.addHeader("Timestamp", String.valueOf(System.currentTimeMillis() / 1000));

        // When user_token is missing, its default "" makes this check fail, so no Authorization
        // entry is added.
        if(!TextUtils.isEmpty(token)) {
            builder.addHeader("Authorization", token);
        }

        String language = LanguageUtil.getCurrentLanguage();
        // The match is exact and case-sensitive: only "ZH" gives "zh", while "zh" or any other
        // value falls through to "en".
        if (TextUtils.equals(language, "ZH")) {
            builder.addHeader("language", "zh");
        } else {
            builder.addHeader("language", "en");
        }
        LogUtils.d(CommonUtils2.concatTwo("OkHttp++:语言::", language));


        return builder.build();
    }
}
