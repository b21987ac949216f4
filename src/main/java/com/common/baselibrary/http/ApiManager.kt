/*
 * Builds a shared HTTP client and an API proxy over it, creating both once in Holder's companion
 * the first time getClient or getApi is used. The client gets fixed timeouts, an
 * ApiRequestInterceptor for BASE_URL, the platform's default trust manager, and a hostname
 * verifier that delegates to HttpsURLConnection's default. getRetrofit wraps that client with
 * converter and call-adapter factories and returns a dynamic proxy of RetrofitAPIRequest.
 * cancelAll cancels the calls held by the shared client, and getDownloadClient returns a separate
 * client with longer timeouts, built fresh on every call.
 */
package com.common.baselibrary.http

import androidx.annotation.NonNull
import androidx.transition.w_2

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.common.baselibrary.http.CallAdapter.CallAdapterFactory
import com.common.baselibrary.http.converter.PlusGsonConverterFactory
import com.common.baselibrary.http.interceptor.ApiRequestInterceptor

import java.lang.reflect.Proxy
import java.security.KeyStore
import java.security.SecureRandom
import java.security.cert.X509Certificate
import java.util.ArrayDeque
import java.util.ArrayList
import java.util.Arrays
import java.util.Collections
import java.util.concurrent.TimeUnit

import javax.net.ssl.HostnameVerifier
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSession
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

import okhttp3.a0_2
import okhttp3.internal.connection.j_2
import okhttp3.internal.connection.l_2
import okhttp3.t_2
import okhttp3.u_2
import okhttp3.z_2

import retrofit2.b_2
import retrofit2.i0_2
import retrofit2.n0_2
import retrofit2.o0
import retrofit2.p_2

import timing.DurationUtils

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
          private val CLIENT: a0_2 = getOkhttpClient()
          private val INSTANCE: RetrofitAPIRequest = getRetrofit(CLIENT)

          @JvmStatic
          fun getClient(): a0_2 = CLIENT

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

    @JvmStatic
    fun cancelAll() {
        val client: a0_2 = Holder.getClient()
        val dispatcher: w_2 = client.a
        // Holds the monitor of client.a while walking its three deques. Entries in the first two
        // are j_2 and are cancelled through their c field; l_2 entries in the third are cancelled
        // directly.
        synchronized (dispatcher) {
            for (call in dispatcher.b as ArrayDeque<j_2>) {
                call.c.cancel()
            }
            for (call in dispatcher.c as ArrayDeque<j_2>) {
                call.c.cancel()
            }
            for (call in dispatcher.d as ArrayDeque<l_2>) {
                call.cancel()
            }
        }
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
    fun getDownloadClient(): a0_2 = z_2().run {
        u = DurationUtils.checkDuration("timeout", DOWNLOAD_CONNECTION_TIMEOUT.toLong(), TimeUnit.MILLISECONDS)
        v = DurationUtils.checkDuration("timeout", DOWNLOAD_READ_TIMEOUT.toLong(), TimeUnit.MILLISECONDS)
        w = DurationUtils.checkDuration("timeout", DOWNLOAD_WRITE_TIMEOUT.toLong(), TimeUnit.MILLISECONDS)
        a0_2(this)
    }

    @JvmStatic
    fun getOkhttpClient(): a0_2 = z_2().run {
        u = DurationUtils.checkDuration("timeout", API_CONNECTION_TIMEOUT.toLong(), TimeUnit.MILLISECONDS)
        v = DurationUtils.checkDuration("timeout", API_READ_TIMEOUT.toLong(), TimeUnit.MILLISECONDS)
        w = DurationUtils.checkDuration("timeout", API_WRITE_TIMEOUT.toLong(), TimeUnit.MILLISECONDS)
        f = true
        d.add(ApiRequestInterceptor(BASE_URL))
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
            a(sslSocketFactory, trustManager)
            // 使用默认host校验
            val verifier = HostnameVerifier { hostname, session -> acceptHostname(hostname, session) }
            // A freshly created lambda never equals the stored r, so x is always cleared before r
            // is replaced.
            if (verifier != r) {
                x = null
            }
            r = verifier
        } catch (e: Exception) {
            LogUtils.d("OkHttp ====================")
        }

        a0_2(this)
    }

    private fun getRetrofit(client: a0_2): RetrofitAPIRequest {
        val platform = i0_2.a
        val converterFactories = ArrayList<Any?>()
        val callAdapterFactories = ArrayList<Any?>()
        val urlBuilder = t_2()
        urlBuilder.c(null, BASE_URL)
        val baseUrl: u_2 = urlBuilder.a()
        val pathSegments = baseUrl.f
        // The last element of baseUrl.f must be the empty string, otherwise building fails with
        // IllegalArgumentException.
        if ("" != pathSegments[pathSegments.size - 1]) {
            throw IllegalArgumentException("baseUrl must end in /: $baseUrl")
        }
        p_2.b(client, "client == null")
        callAdapterFactories.add(CallAdapterFactory())
        val factory = PlusGsonConverterFactory.create(GsonUtils.getGson())
        p_2.b(factory, "factory == null")
        converterFactories.add(factory)
        val executor = platform.b()
        val allCallAdapterFactories = ArrayList<Any?>(callAdapterFactories)
        allCallAdapterFactories.addAll(platform.a(executor))
        // The capacity counts the built-in converter, the added factories and platform.d() more
        // entries: one added factory with d() of 1 gives 3.
        val capacity = platform.d() + (converterFactories.size + 1)
        val allConverterFactories = ArrayList<Any?>(capacity)
        val builtInConverters = b_2()
        builtInConverters.a = true
        // Order is kept: built-in converters come first, then the Gson-based factory, then the
        // platform defaults. The call adapters likewise put CallAdapterFactory before the platform
        // ones.
        allConverterFactories.add(builtInConverters)
        allConverterFactories.addAll(converterFactories)
        allConverterFactories.addAll(platform.c())
        val retrofit = o0(
            client,
            baseUrl,
            Collections.unmodifiableList(allConverterFactories),
            Collections.unmodifiableList(allCallAdapterFactories),
            executor
        )
        // Failing either check throws inside Holder's companion initialization, so the first
        // getApi or getClient call fails with ExceptionInInitializerError and later calls fail as
        // well.
        if (!RetrofitAPIRequest::class.java.isInterface) {
            throw IllegalArgumentException("API declarations must be interfaces.")
        }
        if (RetrofitAPIRequest::class.java.interfaces.size > 0) {
            throw IllegalArgumentException("API interfaces must not extend other interfaces.")
        }
        // Every method called on the returned RetrofitAPIRequest is handled by n0_2 wrapping
        // retrofit.
        return Proxy.newProxyInstance(
            RetrofitAPIRequest::class.java.classLoader,
            arrayOf<Class<*>>(RetrofitAPIRequest::class.java),
            n0_2(retrofit)
        ) as RetrofitAPIRequest
    }

    /**
     * The shared client checks hostnames with the platform's default verifier.
     */
    private fun acceptHostname(hostname: String, session: SSLSession) =
        HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session)
  }
}
