/*
 * Turns a Retrofit request value into a JSON request body: Gson serializes the value, a charset is
 * chosen from the parsed application/json media type, and the whole encoded byte array is wrapped
 * in a ByteRequestBody. The adapter and annotation arguments are stored, but convert never reads
 * them.
 */
package com.common.baselibrary.http.converter

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import httpbody.BodyUtil
import httpbody.ByteRequestBody
import httpbody.MediaTypeParser
import httpcharset.CharsetChooser
import okhttp3.MediaType
import okhttp3.RequestBody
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
        // A parse failure yields a null media type, which is still passed to the charset choice
        // instead of failing the request.
        val mediaType: MediaType? = try {
            MediaTypeParser.parse("application/json")
        } catch (e: IllegalArgumentException) {
            null
        }
        val (charset, finalMediaType) = CharsetChooser.chooseCharset(mediaType)
        val bytes = gsonString.toByteArray(charset)
        val byteCount = bytes.size
        // The offset is 0 and the count equals the array length, so the whole array is checked and
        // sent.
        BodyUtil.checkOffsetAndCount(bytes.size.toLong(), 0L, byteCount.toLong())
        return ByteRequestBody(finalMediaType, byteCount, bytes, 0)
    }
}
