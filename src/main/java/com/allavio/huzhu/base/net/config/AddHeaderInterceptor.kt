/*
 * Copies each outgoing request, appends every map entry with addHeader, so existing values of the
 * same name stay alongside, then proceeds down the chain.
 */
package com.allavio.huzhu.base.net.config

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds the given headers to every request it sees.
 */
class AddHeaderInterceptor(private val headers: Map<String, String>) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val requestBuilder = chain.request().newBuilder()
        headers.forEach { (name, value) ->
            requestBuilder.addHeader(name, value)
        }
        return chain.proceed(requestBuilder.build())
    }
}
