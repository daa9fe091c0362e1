/*
 * Builds Retrofit service proxies from one process-wide Retrofit and OkHttp client, which are
 * created lazily from HttpRequest.requestGlobalConfig. New instances are derived only for the
 * options a request overrides. create() applies base URL, converter, interceptors, timeouts and
 * headers in that order, each step building from the Retrofit of the step before. The defaults and
 * a shared LRU cache of Retrofits per base URL live in the companion, so all instances share them.
 * requestGlobalConfig must be set before the first create(), because the default client and
 * Retrofit read their timeouts, interceptors, cookie jar, converter and base URL from it.
 */
package com.allavio.huzhu.base.net.config

import android.util.LruCache
import com.allavio.huzhu.base.net.request.HttpRequest
import java.security.KeyStore
import java.security.SecureRandom
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Converter
import retrofit2.Retrofit

/**
 * Http请求配置,可只请求时动态传进来
 */
class RequestConfig(
    private val baseUrl: String? = null,
    private val connectTimeout: Int? = null,
    private val writeTimeout: Int? = null,
    private val readTimeout: Int? = null,
    private val headers: Map<String,String>? = null,
    private var interceptors: MutableList<Interceptor>? = null,
    private val converter: Converter.Factory? = null,
    private val cacheInterceptor: Interceptor? = null
) {
    /**
     * Example: with a baseUrl equal to the global one and no other options, no step runs and the
     * proxy comes from the shared default Retrofit.
     */
    fun <A> create(apiServiceClass: Class<A>): A {
        var retrofit = createDefaultRetrofit()
        //如果当前设置的BaseUrl和全局配置的BaseUrl不同，则需要重新设置，如果相同，则使用全局BaseUrl的Retrofit实例
        if (baseUrl != null && baseUrl != HttpRequest.requestGlobalConfig.baseUrl) {
            retrofit = createNewUrlRetrofit(retrofit)
        }
        //如果当前需要设置的转换器，则需要重新设置
        if (converter != null) {
            retrofit = createNewConverterRetrofit(retrofit)
        }

        // Each client step builds on the client of the step before, so the options add up.
        if(cacheInterceptor != null || interceptors != null){
            // Passing false keeps the global interceptors in place; the request's own interceptors
            // follow them.
            retrofit = createNewInterceptorsRetrofit(retrofit,false)
        }

        // A timeout of 0 counts as unset in createNewTimeOutRetrofit, so the client keeps its
        // earlier value for it.
        if(connectTimeout != null || writeTimeout != null || readTimeout != null){
            retrofit = createNewTimeOutRetrofit(retrofit)
        }

        if(!headers.isNullOrEmpty()){
            // The header interceptor is appended last, after the global and request interceptors.
            val client = (retrofit.callFactory() as OkHttpClient).newBuilder()
                .addInterceptor(AddHeaderInterceptor(headers))
                .build()
            retrofit = retrofit.newBuilder().client(client).build()
        }
        return retrofit.create(apiServiceClass)
    }

    private fun createDefaultRetrofit(): Retrofit {
        // Double-checked creation: the unlocked check skips the lock once the Retrofit exists, and
        // the locked recheck stops two threads from both building it.
        if (!isRetrofitInitialized()) {
            synchronized(RequestConfig::class.java) {
                if (!isRetrofitInitialized()) {
                    val retrofit = Retrofit.Builder()
                        .client(createDefaultOkHttp())
                        .addConverterFactory(HttpRequest.requestGlobalConfig.converter)
                        .baseUrl(HttpRequest.requestGlobalConfig.baseUrl)
                        .build()
                    defaultRetrofit = retrofit
                }
            }
        }
        return defaultRetrofit
    }

    /**
     * Cached per base URL, so later requests to the same URL reuse one Retrofit built from the
     * Retrofit passed in on the first miss.
     */
    private fun createNewUrlRetrofit(rawRetrofit: Retrofit): Retrofit {
        val currentRetrofit:Retrofit? = retrofitCache[baseUrl]
        if (currentRetrofit != null) {
            return currentRetrofit
        } else if (baseUrl != null) {
            val newRetrofit = rawRetrofit
                .newBuilder()
                .baseUrl(baseUrl)
                .build()
            retrofitCache.put(baseUrl, newRetrofit)
            return newRetrofit
        }
        return currentRetrofit!!
    }

    private fun createNewConverterRetrofit(retrofit: Retrofit): Retrofit {
        var retrofit = retrofit
        if (converter != null) {
            // Converters are tried in order, so the request's converter goes before the global one.
            retrofit = retrofit.newBuilder()
                .apply { converterFactories().add(0, converter) }
                .build()
        }
        return retrofit
    }

    private fun createNewInterceptorsRetrofit(
        retrofit: Retrofit,
        clearExistsInterceptors: Boolean = false
    ): Retrofit {
        // Starts from the shared default client, so global interceptors come first. Example:
        // global [A, B], request [C] and cache interceptor D give [A, B, C, D].
        val builder = defaultOkHttp.newBuilder()
        if (clearExistsInterceptors) {
            builder.interceptors().clear()
        }
        if (interceptors != null) {
            for (interceptor in interceptors!!) {
                builder.addInterceptor(interceptor)
            }
        }
        if (cacheInterceptor != null) {
            builder.addInterceptor(cacheInterceptor)
        }
        return retrofit.newBuilder()
            .client(builder.build())
            .build()
    }

    private fun createNewTimeOutRetrofit(
        retrofit: Retrofit,
    ): Retrofit {
        // Copies the client from the previous step and keeps its interceptors. Example:
        // connectTimeout 10 with the others null sets a 10-second connect timeout and leaves the
        // write and read timeouts as they were.
        val builder = (retrofit.callFactory() as OkHttpClient).newBuilder()
        if (connectTimeout!= null && connectTimeout!=0){
            builder.connectTimeout(connectTimeout.toLong(), TimeUnit.SECONDS)
        }
        if (writeTimeout!= null && writeTimeout!=0){
            builder.writeTimeout(writeTimeout.toLong(), TimeUnit.SECONDS)
        }
        if (readTimeout!= null && readTimeout!=0){
            builder.readTimeout(readTimeout.toLong(), TimeUnit.SECONDS)
        }
        return retrofit.newBuilder()
            .client(builder.build())
            .build()
    }

    // https支持
    private var sslSocketFactory: SSLSocketFactory? = null
    private var trustManager // https请求时，用于校验服务端证书
            : X509TrustManager? = null
    /**
     * Uses the same double-checked pattern as createDefaultRetrofit; the timeouts are the global
     * values, taken as seconds.
     */
    private fun createDefaultOkHttp(): OkHttpClient {
        if (!isOkHttpInitialized()) {
            synchronized(RequestConfig::class.java) {
                if (!isOkHttpInitialized()) {
                    // 构建OkHttpClient实例
                    val builder = OkHttpClient.Builder()
                        .connectTimeout(
                            HttpRequest.requestGlobalConfig.connectTimeout.toLong(),
                            TimeUnit.SECONDS
                        )
                        .writeTimeout(
                            HttpRequest.requestGlobalConfig.writeTimeout.toLong(),
                            TimeUnit.SECONDS
                        )
                        .readTimeout(
                            HttpRequest.requestGlobalConfig.readTimeout.toLong(),
                            TimeUnit.SECONDS
                        )
                    // 添加用户自定义的拦截器
                    val interceptors = HttpRequest.requestGlobalConfig.interceptors
                    if (interceptors != null) {
                        for (interceptor in interceptors) {
                            builder.addInterceptor(interceptor)
                        }
                    }
                    // 设置Cookie
                    if (HttpRequest.requestGlobalConfig.cookieJar != null) {
                        builder.cookieJar(HttpRequest.requestGlobalConfig.cookieJar!!)
                    }
                    // 初始化SSL
                    initSSl()
                    // Pairs the socket factory with the trust manager its SSL context was
                    // initialised with.
                    builder.sslSocketFactory(
                        sslSocketFactory!!,
                        trustManager!!
                    )
                    defaultOkHttp = builder.build()
                }
            }
        }
        return Companion.defaultOkHttp
    }

    /**
     * 初始化SSL 兼容https
     */
    private fun initSSl() {
        try {
            // 使用系统默认的证书校验
            val trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
            // A null KeyStore makes the factory use the platform's default trust store.
            trustManagerFactory.init(null as KeyStore?)
            // first throws when no X509TrustManager is present; that, like any failure in this
            // block, is only printed and leaves both fields null.
            val systemTrustManager = trustManagerFactory.trustManagers.first { it is X509TrustManager } as X509TrustManager
            trustManager = systemTrustManager
            val sslContext = SSLContext.getInstance("TLS")
            sslContext.init(null, arrayOf<TrustManager>(systemTrustManager), SecureRandom())
            sslSocketFactory = sslContext.socketFactory
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {
        /**
         * Shared by every RequestConfig; assigned once by the create helpers and guarded by the
         * isInitialized checks below.
         */
        internal lateinit var defaultRetrofit: Retrofit
        internal lateinit var defaultOkHttp: OkHttpClient
        /**
         * Keeps Retrofits for up to 10 base URLs and evicts the least recently used one.
         */
        internal val retrofitCache = LruCache<String, Retrofit>(10)

        internal fun isRetrofitInitialized() = this::defaultRetrofit.isInitialized

        internal fun isOkHttpInitialized() = this::defaultOkHttp.isInitialized
    }
}
