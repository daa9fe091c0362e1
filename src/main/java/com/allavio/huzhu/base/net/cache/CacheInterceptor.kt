/*
 * Looks up a locally stored response for a request while the real network call goes ahead. It
 * builds a key from the URL without its query, the query and form parameters, the app version and
 * selected headers. It hashes that key into cache.key and asks the global cache manager for a
 * string. A successfully parsed value is sent to onCache on the main thread. Empty or unparsable
 * data reports a CACHE_ code to onNoCache instead.
 */
package com.allavio.huzhu.base.net.cache

import com.allavio.huzhu.base.net.dataprocess.DataWrapper
import com.allavio.huzhu.base.net.request.HttpRequest
import com.allavio.huzhu.base.net.utils.moshi
import com.allavio.huzhu.base.net.utils.threadScope
import java.lang.reflect.Type
import java.net.URI
import java.net.URLDecoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.Response
import okio.ByteString.Companion.encodeUtf8

class CacheInterceptor<Data>(
    private val cache: Cache,
    private val cacheConfig: CacheConfig?,
    private val dataType: Type,
    private val onCache: ((DataWrapper<Data?>) -> Unit)?,
    private val onNoCache: ((Int) -> Unit)?
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        threadScope.launch {
            val cacheManager = HttpRequest.requestGlobalConfig.cacheManager
            val url = request.url
            val preKey = URI(url.scheme, url.host, url.encodedPath, null).toString()

            //将请求参数加入md5
            val params = mutableMapOf<String, String?>()
            url.queryParameterNames.forEach {
                params[it] = url.queryParameter(it)
            }
            val body = request.body
            if (body != null && body is FormBody) {
                for (i in 0 until body.size) {
                    // Only the names are decoded; the values stay URL-encoded in the key.
                    val name = URLDecoder.decode(body.encodedName(i), "UTF-8")
                    params[name] = body.encodedValue(i)
                }
            }

            cacheManager.appVersion?.let { params["appVersion"] = it }
            // Exclusion runs after appVersion is added and before the headers, so it can drop
            // appVersion but never an included header.
            cacheManager.excludeRequestParams?.forEach {
                params.remove(it)
            }
            cacheManager.includeHeaderParams?.forEach {
                val v = request.header(it)
                if (v != null) {
                    params[it] = v
                }
            }

            val stringBuilder = StringBuilder(preKey)
            // Sorting makes the key independent of parameter order, giving text such as {a=1, b=2}
            // after the path.
            stringBuilder.append(params.toSortedMap())
            cache.key = stringBuilder.toString().encodeUtf8().md5().hex()

            val cacheString = cacheManager.get(cache.key, cacheConfig, onNoCache) ?: kotlin.run {
                return@launch
            }
            try {
                val data = moshi().adapter<Data?>(dataType).fromJson(cacheString)
                // A null parse result, or a missing onCache listener, is reported as CACHE_EMPTY.
                if (data != null && onCache != null) {
                    cache.cacheStr = cacheString
                    withContext(Dispatchers.Main) {
                        onCache(DataWrapper(data, true))
                    }
                } else {
                    withContext(Dispatchers.Main) {
                        onNoCache?.invoke(CACHE_EMPTY)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                withContext(Dispatchers.Main) {
                    onNoCache?.invoke(CACHE_ERROR)
                }
            }

        }
        // The network call proceeds without waiting for the cache lookup, so the cached value and
        // the network response arrive independently.
        return chain.proceed(request)
    }
}
