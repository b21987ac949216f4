/*
 * Builds a shared HTTP client and an API proxy over it, creating both once in Holder's companion
 * the first time getClient or getApi is used. The client gets fixed timeouts, an
 * ApiRequestInterceptor for the API address, the platform's default trust manager, and a hostname
 * verifier that delegates to HttpsURLConnection's default. getRetrofit wraps that client with
 * converter and call-adapter factories and returns a dynamic proxy of RetrofitAPIRequest.
 * cancelAll cancels the calls held by the shared client, and getDownloadClient returns a separate
 * client with longer timeouts, built fresh on every call. The API address is a setting (getBaseUrl):
 * the MMKV key ACCOUNT_SERVER_URL when set, else the string resource account_server_url.
 */
package com.common.baselibrary.http

import androidx.annotation.NonNull
import okhttp3.Dispatcher

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.Utils
import com.common.baselibrary.R
import com.common.baselibrary.http.CallAdapter.CallAdapterFactory
import com.common.baselibrary.http.converter.PlusGsonConverterFactory
import com.common.baselibrary.http.interceptor.ApiRequestInterceptor
import com.common.baselibrary.util.MMKVUtil

import java.security.KeyStore
import java.security.SecureRandom
import java.security.cert.X509Certificate
import java.util.Arrays
import java.util.Objects
import java.util.concurrent.TimeUnit

import javax.net.ssl.HostnameVerifier
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSession
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient

import retrofit2.Retrofit

class ApiManager private constructor() {
    init {
        // Every construction attempt throws, so the class is only used through its companion
        // members.
        throw UnsupportedOperationException("util class cant be instantiation")
    }

    class Holder private constructor() {
      companion object{
          /**
           * CLIENT is declared before INSTANCE, so it is initialized first and getRetrofit(CLIENT)
           * receives a built client; both are created once, when the companion is first loaded.
           */
          private val CLIENT: OkHttpClient = getOkhttpClient()
          private val INSTANCE: RetrofitAPIRequest = getRetrofit(CLIENT)

          @JvmStatic
          fun getClient(): OkHttpClient = CLIENT

          /**
           * Gets api.
           *
           * @return the api
           */
          @JvmStatic
          fun getApi(): RetrofitAPIRequest = INSTANCE
      }
    }

  companion object{
    /**
     * The API timeouts are 15 s each; the download ones below are 120 s for connect and write and
     * 150 s for read.
     */
    private const val API_CONNECTION_TIMEOUT: Int = 15000 // ms

    private const val API_READ_TIMEOUT: Int = 15000 // ms

    private const val API_WRITE_TIMEOUT: Int = 15000 // ms

    private const val DOWNLOAD_CONNECTION_TIMEOUT: Int = 120000 // ms

    private const val DOWNLOAD_READ_TIMEOUT: Int = 150000 // ms

    private const val DOWNLOAD_WRITE_TIMEOUT: Int = 120000 // ms

    private const val BASE_URL: String = "https://203.0.113.10:8001"

    /** MMKV key that points the API at another server (for example http://127.0.0.1:18091/). */
    const val KEY_ACCOUNT_SERVER_URL: String = "ACCOUNT_SERVER_URL"

    /**
     * The address the API is sent to: the MMKV key ACCOUNT_SERVER_URL when it is set, else the
     * string resource account_server_url (this machine), ending in "/".
     */
    @JvmStatic
    fun getBaseUrl(): String {
        var url = MMKVUtil.getInstance().getString(KEY_ACCOUNT_SERVER_URL,
            Utils.getApp().getString(R.string.account_server_url))
        if (!url.endsWith("/")) {
            url += "/"
        }
        return url
    }

    @JvmStatic
    fun cancelAll() {
        val client: OkHttpClient = Holder.getClient()
        val dispatcher: Dispatcher = client.dispatcher
        // Cancels the ready and running asynchronous calls and the running synchronous ones.
        dispatcher.cancelAll()
    }

    /**
     * Gets api.
     *
     * @return the api
     */
    @NonNull
    @JvmStatic
    fun getInstance(): RetrofitAPIRequest {
        return Holder.getApi()
    }

    @JvmStatic
    fun getDownloadClient(): OkHttpClient = OkHttpClient.Builder().run {
        connectTimeout(DOWNLOAD_CONNECTION_TIMEOUT.toLong(), TimeUnit.MILLISECONDS)
        readTimeout(DOWNLOAD_READ_TIMEOUT.toLong(), TimeUnit.MILLISECONDS)
        writeTimeout(DOWNLOAD_WRITE_TIMEOUT.toLong(), TimeUnit.MILLISECONDS)
        build()
    }

    @JvmStatic
    fun getOkhttpClient(): OkHttpClient = OkHttpClient.Builder().run {
        connectTimeout(API_CONNECTION_TIMEOUT.toLong(), TimeUnit.MILLISECONDS)
        readTimeout(API_READ_TIMEOUT.toLong(), TimeUnit.MILLISECONDS)
        writeTimeout(API_WRITE_TIMEOUT.toLong(), TimeUnit.MILLISECONDS)
        retryOnConnectionFailure(true)
        addInterceptor(ApiRequestInterceptor(getBaseUrl()))
        try {
            val trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
            trustManagerFactory.init(null as KeyStore?)
            val trustManagers = trustManagerFactory.trustManagers
            // Requires exactly one default trust manager, and it must be an X509TrustManager; any
            // other setup throws IllegalStateException.
            if (trustManagers.size != 1 || trustManagers[0] as? X509TrustManager == null) {
                throw IllegalStateException("Unexpected default trust managers:" + Arrays.toString(trustManagers))
            }
            val trustManager = trustManagers[0] as X509TrustManager
            val sslContext = SSLContext.getInstance("SSL")
            sslContext.init(null, arrayOf<TrustManager>(trustManager), SecureRandom())
            val sslSocketFactory = sslContext.socketFactory
            // 参数分别为sslContext.socketFactory, trustManagers[0]
            this.sslSocketFactory(sslSocketFactory, trustManager)
            // 使用默认host校验
            val verifier = HostnameVerifier { hostname, session -> acceptHostname(hostname, session) }
            hostnameVerifier(verifier)
        } catch (e: Exception) {
            LogUtils.d("OkHttp ====================")
        }

        build()
    }

    private fun getRetrofit(client: OkHttpClient): RetrofitAPIRequest {
        val baseUrl: HttpUrl = getBaseUrl().toHttpUrl()
        val pathSegments = baseUrl.pathSegments
        // The last path segment of baseUrl must be the empty string, otherwise building fails with
        // IllegalArgumentException.
        if ("" != pathSegments[pathSegments.size - 1]) {
            throw IllegalArgumentException("baseUrl must end in /: $baseUrl")
        }
        Objects.requireNonNull(client, "client == null")
        val factory = PlusGsonConverterFactory.create(GsonUtils.getGson())
        Objects.requireNonNull(factory, "factory == null")
        // Retrofit puts its built-in converters first, then the Gson-based factory, then the
        // platform defaults; CallAdapterFactory comes before the platform call adapters.
        val retrofit = Retrofit.Builder()
            .client(client)
            .baseUrl(baseUrl)
            .addCallAdapterFactory(CallAdapterFactory())
            .addConverterFactory(factory)
            .build()
        // Failing either check throws inside Holder's companion initialization, so the first
        // getApi or getClient call fails with ExceptionInInitializerError and later calls fail as
        // well.
        if (!RetrofitAPIRequest::class.java.isInterface) {
            throw IllegalArgumentException("API declarations must be interfaces.")
        }
        if (RetrofitAPIRequest::class.java.interfaces.size > 0) {
            throw IllegalArgumentException("API interfaces must not extend other interfaces.")
        }
        // Every method called on the returned RetrofitAPIRequest is handled by retrofit.
        return retrofit.create(RetrofitAPIRequest::class.java)
    }

    /**
     * The shared client checks hostnames with the platform's default verifier.
     */
    private fun acceptHostname(hostname: String, session: SSLSession) =
        HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session)
  }
}
