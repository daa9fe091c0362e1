package com.allavio.huzhu.base.net.request

import com.allavio.huzhu.base.net.config.HttpRequestGlobalConfig
import com.allavio.huzhu.base.net.config.RequestConfig
import com.allavio.huzhu.base.net.dataprocess.DataWrapper
import com.allavio.huzhu.base.net.dataprocess.ExceptionEngine
import kotlin.reflect.KClass
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 接口请求入口，App.initHttp 中调用 init 后使用
 */
object HttpRequest {
    /**
     * lateinit in an object is a static field, which ExceptionEngine reads from Java.
     */
    lateinit var requestGlobalConfig: HttpRequestGlobalConfig

    /**
     * Must run before any request. Until then, reading requestGlobalConfig throws
     * UninitializedPropertyAccessException.
     */
    fun init(config: HttpRequestGlobalConfig) {
        requestGlobalConfig = config
    }

    /**
     * Runs apiRequest on the IO dispatcher with the service as both receiver and argument, and
     * resumes on the caller's dispatcher. A failure never reaches the caller: it comes back as the
     * wrapper's exception, mapped by ExceptionEngine.
     */
    suspend fun <A : Any, T> request(api: KClass<A>, apiRequest: suspend A.(A) -> T): DataWrapper<T> {
        return withContext(Dispatchers.IO) {
            try {
                // A new RequestConfig is built on every call.
                val service = RequestConfig().create(api.java)
                // A null result from apiRequest still counts as success.
                DataWrapper<T>(service.apiRequest(service))
            } catch (e: Exception) {
                // Whatever Exception is thrown, including one from creating the service, ends up
                // in the wrapper.
                DataWrapper<T>(ExceptionEngine.handleException(e))
            }
        }
    }
}
