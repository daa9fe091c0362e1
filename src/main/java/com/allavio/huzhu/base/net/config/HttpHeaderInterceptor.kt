/*
 * OkHttp interceptor that copies each outgoing request and adds headers: deviceSource 1 while the
 * shared usePrivacyHeader flag is on, and always the token stored in default MMKV.
 */
package com.allavio.huzhu.base.net.config

import com.tencent.mmkv.MMKV
import okhttp3.Interceptor
import okhttp3.Response

/**
 *   desc  : 属于拦截Http请求，主要是动态拼接Header
 */
class HttpHeaderInterceptor : Interceptor {
    companion object {
        var usePrivacyHeader = false
    }
    override fun intercept(chain: Interceptor.Chain): Response {
        val originRequest = chain.request()
        val requestBuilder = originRequest.newBuilder()
        if (usePrivacyHeader){
            requestBuilder.addHeader("deviceSource", "1")
        }
        // When no token is stored, the token header is still sent, with an empty value.
        val token = MMKV.defaultMMKV().decodeString("token","")?:""
        requestBuilder.addHeader("token", token)
        return chain.proceed(requestBuilder.build())
    }
}
