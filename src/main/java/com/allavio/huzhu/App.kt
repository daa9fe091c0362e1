/*
 * Sets up process-wide services when the app starts: it stores the Application in a static field,
 * initialises MMKV storage, builds the global HTTP configuration and registers the device for
 * Tencent push. onCreate fixes the order. MMKV is initialised first because the push success
 * callback writes the device token to the default MMKV instance. The HTTP setup joins a persistent
 * cookie jar, an ordered interceptor list, a disk cache manager and a Moshi-based converter into
 * one config, which HttpRequest.init takes.
 */
package com.allavio.huzhu

import android.annotation.SuppressLint
import android.app.Application
import android.util.Log
import com.franmontiel.persistentcookiejar.PersistentCookieJar
import com.franmontiel.persistentcookiejar.cache.SetCookieCache
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor
import com.allavio.huzhu.base.net.cache.CacheManager
import com.allavio.huzhu.base.net.cache.CacheType
import com.allavio.huzhu.base.net.config.CustomExceptionGlobalHandle
import com.allavio.huzhu.base.net.config.CustomJsonPreParse
import com.allavio.huzhu.base.net.config.HttpHeaderInterceptor
import com.allavio.huzhu.base.net.config.HttpRequestGlobalConfig
import com.allavio.huzhu.base.net.convert.CustomMoshiConverterFactory
import com.allavio.huzhu.base.net.request.HttpRequest
import com.allavio.huzhu.base.utils.AppUtils
import com.tencent.android.tpush.XGIOperateCallback
import com.tencent.android.tpush.XGPushConfig
import com.tencent.android.tpush.XGPushManager
import com.tencent.mmkv.MMKV
import okhttp3.Interceptor
import okhttp3.logging.HttpLoggingInterceptor

class App : Application() {
    companion object {
        /**
         * Set in onCreate and null before that, so callers must handle null. Lint's static-leak
         * warning is suppressed because the stored object is the Application itself.
         */
        @SuppressLint("StaticFieldLeak")
        @JvmStatic
        var appContext: App?=null
    }
    override fun onCreate() {
        super.onCreate()
        appContext = this
        // Must precede initTpns so that MMKV.defaultMMKV() in the push callback finds MMKV already
        // initialised.
        initSDK()
        initHttp()
        initTpns()

    }

    private fun initTpns() {
        XGPushConfig.enableDebug(this, false)
        // 推送注册
        XGPushManager.registerPush(this, object : XGIOperateCallback {
            // Kotlin's Any?.toString() turns a null token into the text "null", and that text is
            // what gets stored under "TPushToken".
            override fun onSuccess(data: Any?, flag: Int) {
                Log.d("TPush", "注册成功，设备token为：$data")
                MMKV.defaultMMKV().encode("TPushToken", data.toString())
            }

            // Failure is only logged: nothing is retried, and any token saved by an earlier
            // successful registration stays in MMKV.
            override fun onFail(data: Any?, errCode: Int, msg: String?) {
                Log.d("TPush", "注册失败，错误码：$errCode,错误信息：$msg")
            }
        })

        XGPushConfig.enablePullUpOtherApp(this, true)
    }

    fun initSDK() {
        MMKV.initialize(this)
    }

    private fun initHttp(){
        // This static flag is set before any HttpHeaderInterceptor instance is created here.
        HttpHeaderInterceptor.usePrivacyHeader = false
        // SetCookieCache keeps cookies in memory and SharedPrefsCookiePersistor writes them to
        // SharedPreferences, so cookies outlive a process restart.
        val cookieJar = PersistentCookieJar(SetCookieCache(), SharedPrefsCookiePersistor(this))
        // The list order is fixed: the header interceptor comes first and the logging interceptor
        // second.
        val interceptors = mutableListOf<Interceptor>().apply {
            add(HttpHeaderInterceptor())
            val logger = HttpLoggingInterceptor()
            // BODY level logs full request and response bodies, including any token values sent in
            // them, so it is on in debug builds only.
            logger.level = if (BuildConfig.DEBUG) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE
            add(logger)
        }
        // The cache manager receives the app version name, plus lists holding "token" and
        // "request_ts".
        val  mCacheManager = CacheManager(0,CacheType.DISK, 10, 100,
            listOf("token"), listOf("request_ts"), AppUtils.getAppVersionName(this),false)
        // The base URL can be overridden through the "huzhu.baseUrl" system property and falls
        // back to the literal default. Debug mode is passed true in every build, while only the
        // logger level follows BuildConfig.DEBUG.
        val config: HttpRequestGlobalConfig = HttpRequestGlobalConfig.builder()
            //必填    ApplicationContext
            .setApplication(this)
            //必填    基地址
            .setBaseUrl(System.getProperty("huzhu.baseUrl", "https://www.platform-host.example/helpother/platform/"))
            //非必填  ConverterFactory
            .setConverter(CustomMoshiConverterFactory.create())
            //非必填  拦截器
            .addInterceptors(interceptors)
            //请求返回的数据体json解析预处理
            .setJsonParse(CustomJsonPreParse())
            //请求异常处理全局回调
            .setExceptionGlobalHandle(CustomExceptionGlobalHandle())
            //非必填，缓存策略控制(管理)
            .setCacheManager(mCacheManager)
            //是否开启调试模式
            .setDebugMode(true)
            //连接超时
            .setConnectTimeout(50)
            //写入超时
            .setWriteTimeout(50)
            //读取超时
            .setReadTimeout(50)
            .setCookieJar(cookieJar).build()
        // Runs inside Application.onCreate, which Android calls before it creates any activity.
        HttpRequest.init(config)
    }
}
