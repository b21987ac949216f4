/*
 * Retrofit converters over one Gson: request values become JSON bodies
 * (PlusGsonRequestBodyConverter) and JSON replies become the declared type
 * (PlusGsonResponseBodyConverter).
 */
package com.common.baselibrary.http.converter;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

public final class PlusGsonConverterFactory extends Converter.Factory {

    private final Gson gson;

    /**
     * With the constructor private, create is the only way in, and it checks for a null Gson.
     */
    private PlusGsonConverterFactory(Gson gson) {
        this.gson = gson;
    }

    public static PlusGsonConverterFactory create(Gson gson) {
        // A null Gson fails here, when the factory is built, instead of at the first conversion.
        if (gson == null) {
            throw new NullPointerException("gson == null");
        }
        return new PlusGsonConverterFactory(gson);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(@NonNull Type type, @NonNull Annotation[] annotations,
                                                            @NonNull Retrofit retrofit) {
        // The adapter is looked up once, when the converter is made, so each reply is decoded with
        // it and not looked up again.
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new PlusGsonResponseBodyConverter<>(gson, adapter);
    }

    /**
     * Retrofit asks for this for each body parameter; a LoginRequest, for example, becomes a JSON
     * object with email and password fields.
     */
    @Override
    public Converter<?, RequestBody> requestBodyConverter(@NonNull Type type, @NonNull Annotation[] parameterAnnotations,
                                                          @NonNull Annotation[] methodAnnotations,
                                                          @NonNull Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        // The parameter and method annotations are passed along with the adapter to the request
        // converter.
        return new PlusGsonRequestBodyConverter<>(gson, adapter, parameterAnnotations, methodAnnotations);
    }
}
