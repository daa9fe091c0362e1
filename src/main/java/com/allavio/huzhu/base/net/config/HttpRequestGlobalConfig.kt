/*
 * Holds the app-wide network settings that the request layer reads, such as the converter, JSON
 * pre-parser, timeouts, base URL, interceptors, cookie jar and cache manager. Builder collects the
 * values and build() copies them into a new config. build() assigns every lateinit field and uses
 * a default for any setter that was skipped, so reading those fields on a config from build()
 * never hits an uninitialised property.
 */
package com.allavio.huzhu.base.net.config

import android.content.Context
import com.allavio.huzhu.base.net.cache.CacheManager
import com.allavio.huzhu.base.net.convert.ExceptionGlobalHandle
import com.allavio.huzhu.base.net.convert.JsonPreParse
import okhttp3.CookieJar
import okhttp3.Interceptor
import retrofit2.Converter
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * 接口请求全局配置
 */
class HttpRequestGlobalConfig {
    lateinit var converter: Converter.Factory
    lateinit var jsonPreParse: JsonPreParse
    /**
     * Stays null unless a handler was set; build() supplies no default handler.
     */
    @JvmField
    var exceptionGlobalHandle: ExceptionGlobalHandle? = null
    /**
     * The timeouts are read as seconds when the default OkHttp client is created; 0 holds only
     * until build() copies in the builder's value.
     */
    @JvmField
    var connectTimeout = 0
    @JvmField
    var writeTimeout = 0
    @JvmField
    var readTimeout = 0
    lateinit var baseUrl: String
    /**
     * After build() this is the builder's own list, not a copy, so both of them see later
     * additions.
     */
    @JvmField
    var interceptors: MutableList<Interceptor>? = null
    @JvmField
    var cookieJar: CookieJar? = null
    lateinit var cacheManager: CacheManager
    @JvmField
    var application: Context? = null
    @JvmField
    var debugMode: Boolean = false

    /**
     * Builder模式
     */
    class Builder {
        private var converter: Converter.Factory? = null
        private var jsonPreParse: JsonPreParse? = null
        private var exceptionGlobalHandle: ExceptionGlobalHandle? = null
        /**
         * Each timeout defaults to 50, which becomes 50 seconds in the default client.
         */
        private var connectTimeout = 50
        private var writeTimeout = 50
        private var readTimeout = 50
        private var baseUrl: String? = null
        /**
         * Never null and it grows across addInterceptors calls, so config.interceptors is non-null
         * after build().
         */
        private val interceptors: MutableList<Interceptor> = ArrayList()
        private var cookieJar: CookieJar? = null
        private var cacheManager: CacheManager? = null
        private var application: Context? = null
        private var debugMode: Boolean = false
        fun setConverter(converter: Converter.Factory): Builder {
            this.converter = converter
            return this
        }

        fun setJsonParse(jsonPreParse: JsonPreParse): Builder {
            this.jsonPreParse = jsonPreParse
            return this
        }

        fun setExceptionGlobalHandle(exceptionGlobalHandle: ExceptionGlobalHandle): Builder {
            this.exceptionGlobalHandle = exceptionGlobalHandle
            return this
        }

        fun setConnectTimeout(connectTimeout: Int): Builder {
            this.connectTimeout = connectTimeout
            return this
        }

        fun setWriteTimeout(writeTimeout: Int): Builder {
            this.writeTimeout = writeTimeout
            return this
        }

        fun setReadTimeout(readTimeout: Int): Builder {
            this.readTimeout = readTimeout
            return this
        }

        fun setBaseUrl(baseUrl: String): Builder {
            this.baseUrl = baseUrl
            return this
        }

        /**
         * Null or empty input is ignored; otherwise the interceptors are appended after those
         * already added, keeping call order.
         */
        fun addInterceptors(interceptors: List<Interceptor>?): Builder {
            if (!interceptors.isNullOrEmpty()) {
                this.interceptors.addAll(interceptors)
            }
            return this
        }

        fun setCookieJar(cookieJar: CookieJar): Builder {
            this.cookieJar = cookieJar
            return this
        }

        fun setApplication(application: Context): Builder {
            this.application = application
            return this
        }

        /**
         * build() creates a default CacheManager when unset.
         */
        fun setCacheManager(cacheManager: CacheManager): Builder {
            this.cacheManager = cacheManager
            return this
        }

        fun setDebugMode(debugMode: Boolean):Builder{
            this.debugMode = debugMode
            return this
        }

        /**
         * Each call makes a new config, but configs built from one builder share its interceptor
         * list.
         */
        fun build(): HttpRequestGlobalConfig {
            val config = HttpRequestGlobalConfig()
            config.converter = converter ?: MoshiConverterFactory.create()
            // With no pre-parser set, the response body passes through unchanged.
            config.jsonPreParse = jsonPreParse ?: object : JsonPreParse {
                override fun convert(result: String): String {
                    return result
                }
            }
            config.exceptionGlobalHandle = exceptionGlobalHandle
            config.connectTimeout= connectTimeout
            config.writeTimeout= writeTimeout
            config.readTimeout= readTimeout
            config.baseUrl= baseUrl?:""

            // Assigns the same MutableList object, so interceptors added to the builder later also
            // reach this config.
            config.interceptors = interceptors
            config.cookieJar = cookieJar
            config.application = application
            config.cacheManager = cacheManager ?: CacheManager()
            config.debugMode = debugMode
            return config
        }
    }

    companion object {
        /**
         * HttpRequestGlobalConfig.builder().build()
         */
        fun builder(): Builder {
            return Builder()
        }
    }
}
