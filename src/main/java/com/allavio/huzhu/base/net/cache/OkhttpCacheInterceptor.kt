/*
 * Rewrites each request with a Cache-Control max-age of ten minutes before passing it on, so a
 * configured OkHttp cache may serve stored responses up to that age.
 */
package com.allavio.huzhu.base.net.cache

import java.util.concurrent.TimeUnit
import okhttp3.CacheControl
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class OkhttpCacheInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        val builder: Request.Builder = request.newBuilder()
        // This replaces any Cache-Control the caller had already set on the request.
        builder.cacheControl(
            CacheControl.Builder()
                .maxAge(10, TimeUnit.MINUTES).build()
        )
        request = builder.build()
        return chain.proceed(request)
    }
}
