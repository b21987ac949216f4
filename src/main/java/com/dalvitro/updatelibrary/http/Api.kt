/*
 * Sends HTTP requests through OkHttp to a URL fixed by a static config step, either as a GET with
 * the stored parameters appended as a query string and a token header, or as a POST carrying the
 * same parameters as a JSON body. config must run first, because it builds the client and stores
 * the URL and parameter map in companion fields that both request methods read; before that, the
 * lateinit fields are unset and reading them throws. The state is global, so a later config call
 * replaces the URL and parameters for every user of the shared api instance. Results arrive
 * asynchronously on OkHttp's callback thread: transport failures pass the IOException, and any
 * HTTP response passes its body text whatever the status code.
 */
package com.dalvitro.updatelibrary.http

import android.util.Log
import java.io.IOException
import java.net.URLEncoder
import java.util.HashMap
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.json.JSONObject

class Api {
    companion object {
        @JvmField
        val api = Api()
        /**
         * Replaced by every config call; only the request methods read it.
         */
        private lateinit var okHttpClient: OkHttpClient
        private lateinit var requestUrl: String
        /**
         * Used by getRequest as query pairs and by postRequest as the JSON body; may be null.
         */
        private var mparams: HashMap<String, Any>? = null

        /**
         * 请求地址
         * @param requestUrl String
         * @param params HashMap<String, Any>?
         * @return Api
         */
        @JvmStatic
        fun config(requestUrl: String, params: HashMap<String, Any>?): Api {
            // A new client is built on each config call with default settings, replacing the
            // previous one.
            val builder = OkHttpClient.Builder()
            okHttpClient = builder.build()
            this.requestUrl = requestUrl
            this.mparams = params
            return api
        }

        /**
         * 拼接参数
         * @param url String
         * @param params HashMap<String, Any>?
         * @return String
         */
        private fun getAppendUrl(url: String, params: HashMap<String, Any>?): String {
            // With null or empty params the URL comes back unchanged; otherwise, for {a=1, b=x},
            // "base" becomes "base?a=1&b=x", in HashMap iteration order.
            var returnUrl = url
            if (params != null && !params.isEmpty()) {
                val sb = StringBuilder()
                params.forEach { key, value ->
                    when {
                        // The builder is still empty only for the first pair, so the first pair
                        // gets "?" and every later pair gets "&".
                        sb.toString().isEmpty() -> sb.append("?")
                        else -> sb.append("&")
                    }
                    // Keys and values are written through their toString, URL-encoded as UTF-8.
                    sb.append(URLEncoder.encode(key, "UTF-8")).append("=").append(URLEncoder.encode(value.toString(), "UTF-8"))
                }
                returnUrl += sb.toString()
            }
            return returnUrl
        }
    }

    private val TAG = Api::class.java.simpleName
    fun getRequest(token:String,callback: TtitCallback) {
        val url = getAppendUrl(requestUrl, mparams)
        Log.i(TAG, "getRequest->$url")
        // The token goes in a header named "token", not in the query string.
        val request: Request = Request.Builder().url(url).header("token", token).get().build()
        val call = okHttpClient.newCall(request)
        call.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                callback.onFailure(e)
            }

            override fun onResponse(call: Call, response: Response){
                // The whole body is read into a String on the callback thread before being handed
                // over.
                callback.onSuccess(response.body!!.string())
            }
        })
    }

    /*
     * 发起POST请求
     */
    fun postRequest(callback: TtitCallback) {
        // Serializes the stored parameter map, so values become JSON fields under the same keys;
        // a null map posts an empty object.
        val jsonStr = JSONObject(mparams ?: HashMap<String, Any>()).toString()
        var mediaTypeJson: MediaType? = null
        try {
            // toMediaTypeOrNull returns null instead of throwing on a malformed type, leaving the
            // body without a content type.
            mediaTypeJson = "application/json;charset=utf-8".toMediaTypeOrNull()
        } catch (exception: IllegalArgumentException){
            // ignore
        }
        val updateBody = jsonStr.toRequestBody(mediaTypeJson)


        // Posts to the bare requestUrl; the parameters travel only in the body, not in the query
        // string.
        val request: Request = Request.Builder().url(requestUrl).addHeader("contentType", "application/json;charset=UTF-8").post(updateBody).build()
        val call = okHttpClient.newCall(request)
        call.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                callback.onFailure(e)
            }

            override fun onResponse(call: Call, response: Response){
                callback.onSuccess(response.body!!.string())
            }
        })

    }


}
