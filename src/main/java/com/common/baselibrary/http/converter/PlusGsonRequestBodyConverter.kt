/*
 * Turns a Retrofit request value into a JSON request body: Gson serializes the value, and the
 * text is sent as application/json in UTF-8 (the charset OkHttp picks when the media type names
 * none). The adapter and annotation arguments are stored, but convert never reads them.
 */
package com.common.baselibrary.http.converter

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Converter
import java.lang.annotation.Annotation

class PlusGsonRequestBodyConverter<T>(
    private val gson: Gson,
    private val adapter: TypeAdapter<*>?,
    parameterAnnotations: Array<Annotation?>?,
    methodAnnotations: Array<Annotation?>?
) :
    Converter<T, RequestBody?> {
    private var parameterAnnotations = parameterAnnotations
    private var methodAnnotations = methodAnnotations

    override fun convert(value: T): RequestBody {
        val gsonString = gson.toJson(value)
        // A parse failure yields a null media type, which is still passed on instead of failing
        // the request.
        val mediaType: MediaType? = try {
            "application/json".toMediaType()
        } catch (e: IllegalArgumentException) {
            null
        }
        // With no charset in the media type the whole text is encoded as UTF-8 and
        // "; charset=utf-8" is added to it.
        return gsonString.toRequestBody(mediaType)
    }
}
