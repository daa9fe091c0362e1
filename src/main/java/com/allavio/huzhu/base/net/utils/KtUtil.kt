/*
 * Holds shared coroutine scopes, launch helpers, debug-only logging and one lazily built Moshi
 * instance for the HTTP layer. Each launch helper runs its block in one of three process-wide
 * scopes built on SupervisorJob, so one failing child does not cancel the others; two of these
 * scopes send uncaught failures to errorHandler.
 */
package com.allavio.huzhu.base.net.utils

import android.util.Log
import com.allavio.huzhu.base.net.convert.MoshiArrayListJsonAdapter
import com.allavio.huzhu.base.net.request.HttpRequest
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus

/**
 * Logs only in debug mode, showing the message and the first two stack frames; the catch covers a
 * trace shorter than two frames, where indexing throws.
 */
val errorHandler = CoroutineExceptionHandler { context, throwable ->
    if (HttpRequest.requestGlobalConfig.debugMode) {
        try {
            val message = throwable.message
            val exceptions = throwable.stackTrace
            Log.e("HttpRequest", "APM发生异常 $message\n${exceptions[0]}\n${exceptions[1]})")
        } catch (e: Exception) {
            Log.e("HttpRequest", "异常：输出日志错误\n ${e.stackTraceToString()}")
        }
    }
}

val mainScopeCatch by lazy { (CoroutineScope(Dispatchers.Main + SupervisorJob() + errorHandler) + CoroutineName("HttpRequest")) } //全局主线程

val threadScopeCatch by lazy { (CoroutineScope(Dispatchers.Default + SupervisorJob() + errorHandler) + CoroutineName("HttpRequest")) } //全局子线程

/**
 * Lacks errorHandler, so an uncaught failure goes to the thread's uncaught-exception handler.
 */
val threadScope by lazy { (CoroutineScope(Dispatchers.Default + SupervisorJob()) + CoroutineName("HttpRequest")) } //全局子线程

fun mainLaunchCatch(block: suspend CoroutineScope.() -> Unit) {
    mainScopeCatch.launch {
        block()
    }
}

fun threadLaunchCatch(block: suspend CoroutineScope.() -> Unit) {
    threadScopeCatch.launch {
        block()
    }
}

fun threadLaunch(block: suspend CoroutineScope.() -> Unit) {
    threadScope.launch {
        block()
    }
}

/**
 * Builds the message only in debug mode; an exception thrown by block is logged, not passed to the
 * caller.
 */
fun printLog(logE: Boolean = false, tag: String = "HttpRequest", block: () -> String) {
    if (!HttpRequest.requestGlobalConfig.debugMode) return
    try {
        if (logE) {
            Log.e(tag, block())
        } else {
            Log.d(tag, block())
        }
    } catch (e: Exception) {
        if (logE) {
            Log.e(tag, "异常：输出日志错误\n ${e.stackTraceToString()}")
        } else {
            Log.d(tag, "异常：输出日志错误\n ${e.stackTraceToString()}")
        }
    }
}

/**
 * Moshi asks factories in the order they were added, so MoshiArrayListJsonAdapter.FACTORY is
 * checked before the Kotlin adapter.
 */
private val moshi by lazy {
    Moshi.Builder()
        .add(MoshiArrayListJsonAdapter.FACTORY)
        // The beans are Kotlin classes, which Moshi reads only through the Kotlin adapter.
        .add(KotlinJsonAdapterFactory())
        .build()
}

fun moshi(): Moshi {
    return moshi
}

/**
 * Only the raw class reaches Moshi, so the type arguments of T are dropped; List<Foo> becomes an
 * adapter for plain List.
 */
inline fun <reified T> Moshi.adapter(): JsonAdapter<T> = adapter(T::class.java)
