/*
 * Caches response JSON under a string key, either in an in-memory LruCache or in a DiskLruCache
 * under the app's cache directory. Each value is stored as the write time in milliseconds, the
 * "--" delimiter, then the JSON. put serializes the data with Moshi, hands the JSON back through
 * cache.netStr, and picks a backend from the per-request CacheConfig or this manager's default.
 * get reads the entry back, checks its age against maxAge, and reports a miss, an expired entry or
 * an error through onNoCache on the main thread.
 */
package com.allavio.huzhu.base.net.cache

import android.util.Log
import android.util.LruCache
import com.allavio.huzhu.base.net.request.HttpRequest
import com.allavio.huzhu.base.net.utils.moshi
import com.allavio.huzhu.base.net.utils.threadScope
import com.jakewharton.disklrucache.DiskLruCache
import java.io.File
import java.io.IOException
import java.lang.reflect.Type
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Holds the cache settings; both stores are created lazily on first use. Being a data class,
 * equality and copy() use only the constructor properties, so a copy opens its own stores.
 */
data class CacheManager(
    /**缓存有效期（秒），0 表示永久有效 */
    val maxAge: Int = 0,

    /**默认使用【磁盘】缓存 */
    val cacheType: CacheType = CacheType.DISK,

    val diskCacheSize: Int = 10,

    val memoryCacheSize: Int = 100,

    val includeHeaderParams: List<String>? = null,
    val excludeRequestParams: List<String>? = null,
    val appVersion: String? = null,

    var cacheEnable: Boolean = false,
) {
    /**缓存内容的分割符 */
    private val cacheDelimiters = "--"

    private val lruCache: LruCache<String, String> by lazy {
        // Entries are counted one per key, not by size.
        LruCache(memoryCacheSize)
    } // 最大容量

    /**
     * Null when no application is configured or opening fails; then disk saves are skipped and
     * disk reads return null.
     */
    private val diskLruCache: DiskLruCache? by lazy {
        HttpRequest.requestGlobalConfig.application?.run {
            try {
                // Uses one value per key (index 0) and a size limit of diskCacheSize megabytes, so
                // the default of 10 gives 10 * 1024 * 1024 bytes.
                DiskLruCache.open(
                    File(cacheDir, "response-cache"),
                    1,
                    1,
                    diskCacheSize * 1024 * 1024L
                )
            } catch (ex: Exception) {
                if (HttpRequest.requestGlobalConfig.debugMode) {
                    try {
                        Log.d("HttpRequest", "磁盘缓存，初始化失败")
                    } catch (ex: Exception) {
                        Log.d("HttpRequest", "异常：输出日志错误\n ${ex.stackTraceToString()}")
                    }
                }
                // Returning null lets the lazy value settle on "no disk cache" rather than
                // throwing on every access.
                null
            }
        }
    }

    @Throws(IOException::class)
    fun <Data> put(key: String, data: Data, clsType: Type, cache: Cache, cacheConfig: CacheConfig?) {
        // A per-request cacheType takes precedence over the manager's default; any type other than
        // DISK goes to memory.
        val cacheType = cacheConfig?.cacheType ?: this@CacheManager.cacheType

        if (cacheType == CacheType.DISK) {
            putCacheToDisk(key, data, clsType, cache)
        } else {
            putCacheToMemory(key, data, clsType, cache)
        }
    }

    /**
     * Returns the cached JSON, or null after telling onNoCache why. The callback is switched to
     * Dispatchers.Main, and this call waits for it to finish.
     */
    @Throws(IOException::class)
    suspend fun get(key: String?, cacheConfig: CacheConfig?, onNoCache:((status: Int) -> Unit)?): String? {
        // Both branches of the let return, so the block after ?: runs only when the key is null.
        key?.let {
            val cacheType = cacheConfig?.cacheType ?: this@CacheManager.cacheType

            if (cacheType == CacheType.DISK) {
                val maxAge = cacheConfig?.maxAge ?: this@CacheManager.maxAge
                return getCacheFromDisk(key, maxAge, onNoCache)
            } else {
                val maxAge = cacheConfig?.maxAge ?: this@CacheManager.maxAge
                return getCacheFromMemory(key, maxAge, onNoCache)
            }
        }?:let {
            withContext(Dispatchers.Main) {
                // 缓存异常：不存在！
                onNoCache?.invoke(CACHE_EMPTY)
            }
            return null
        }
    }

    /**
     * Runs synchronously. Null data and a null toJson result store nothing and leave cache.netStr
     * unchanged.
     */
    private fun<Data> putCacheToMemory(key: String, data: Data, clsType: Type, cache: Cache) {
        if(data == null) return
        try {
            // Any serialization failure is caught below and only logged, so the caller sees no
            // error.
            val jsonStr = moshi().adapter<Data>(clsType).toJson(data) ?: return
            // The caller receives the freshly serialized JSON even though it is the cache that
            // stores it.
            cache.netStr = jsonStr

            // Stored form, for example "1000--{\"a\":1}": the timestamp first, so reads can judge
            // age without parsing the JSON.
            val cacheSaveStr: String = StringBuilder(System.currentTimeMillis().toString())
                .append(cacheDelimiters)
                .append(jsonStr)
                .toString()
            lruCache.put(key, cacheSaveStr)

            if (HttpRequest.requestGlobalConfig.debugMode) {
                try {
                    Log.d("HttpRequest", "内存缓存，保存成功")
                } catch (ex: Exception) {
                    Log.d("HttpRequest", "异常：输出日志错误\n ${ex.stackTraceToString()}")
                }
            }
        } catch (ex: Exception) {
            if (HttpRequest.requestGlobalConfig.debugMode) {
                try {
                    Log.d("HttpRequest", "内存缓存，保存异常，${ex.message}")
                } catch (ex: Exception) {
                    Log.d("HttpRequest", "异常：输出日志错误\n ${ex.stackTraceToString()}")
                }
            }
        }
    }

    @Throws(IOException::class)
    private fun<Data> putCacheToDisk(key: String, data: Data, clsType: Type, cache: Cache) {
        if(data == null) return
        // With no disk store the data is not serialized and cache.netStr is left as it was.
        val diskLruCache = diskLruCache ?: return

        var editor: DiskLruCache.Editor? = null
        try {
            // 转成json字符串
            val jsonStr = moshi().adapter<Data>(clsType).toJson(data) ?: return

            cache.netStr = jsonStr
            // The disk write runs later on threadScope, so it has its own catch and abort: the
            // surrounding ones do not see failures inside this block. cache.netStr is already set
            // before the write happens, so the caller has the JSON even if the disk write never lands.
            threadScope.launch {
                try {
                    // DiskLruCache allows one editor per key; when another edit is open, edit
                    // returns null and this save writes nothing.
                    editor = diskLruCache.edit(key)
                    val out = editor?.newOutputStream(0)

                    // 【加时间戳】
                    val cacheSaveStr = StringBuilder(System.currentTimeMillis().toString()).append(cacheDelimiters).append(jsonStr)
                    out?.write(cacheSaveStr.toString().toByteArray())
                    out?.close()
                    // Only commit publishes the value; until then readers still see the previous
                    // entry for this key.
                    editor?.commit()

                    if (HttpRequest.requestGlobalConfig.debugMode) {
                        try {
                            Log.d("HttpRequest", "磁盘缓存，保存成功")
                        } catch (ex: Exception) {
                            Log.d("HttpRequest", "异常：输出日志错误\n ${ex.stackTraceToString()}")
                        }
                    }
                } catch (ex: Exception) {
                    // An unfinished entry is aborted, so the key is not left locked for later saves.
                    editor?.abort()
                }
            }
        } catch (ex: Exception) {
            editor?.abort()
            if (HttpRequest.requestGlobalConfig.debugMode) {
                try {
                    Log.d("HttpRequest", "磁盘缓存，保存异常，${ex.message}")
                } catch (ex: Exception) {
                    Log.d("HttpRequest", "异常：输出日志错误\n ${ex.stackTraceToString()}")
                }
            }
        }
    }

    /**
     * A missing or empty entry reports CACHE_EMPTY. An expired entry is evicted and reports
     * CACHE_EXPIRE. An unparsable entry is evicted and reports CACHE_ERROR.
     */
    private suspend fun getCacheFromMemory(key: String, maxAge: Int, onNoCache:((status: Int) -> Unit)?): String? {
        try {
            val timeStamp_data = lruCache.get(key) // 时间戳--json字符串
            if (timeStamp_data.isNullOrEmpty()) {
                withContext(Dispatchers.Main) {
                    // 缓存异常：不存在！
                    onNoCache?.invoke(CACHE_EMPTY)
                }
                return null
            } else {
                if (HttpRequest.requestGlobalConfig.debugMode) {
                    try {
                        Log.d("HttpRequest", "内存缓存，有效期：$maxAge")
                    } catch (ex: Exception) {
                        Log.d("HttpRequest", "异常：输出日志错误\n ${ex.stackTraceToString()}")
                    }
                }
                // The limit of 2 splits only at the first "--", so JSON such as
                // "1000--{\"s\":\"a--b\"}" keeps its own "a--b" intact.
                val strArr = timeStamp_data.split(cacheDelimiters, limit = 2) // “--”分割为数组，第一项是时间戳，第二项是json字符串
                // A missing delimiter makes strArr[1] fail and a non-numeric prefix fails here;
                // both land in the catch.
                val cacheTime = strArr[0].toLong() // 缓存的时间
                val nowTime = System.currentTimeMillis() // 当前时间
                // With maxAge 60, a value saved at 1000 ms is returned up to 61000 ms (a 60000 ms
                // gap) and expires at 61001. A negative maxAge expires every entry.
                if(0 == maxAge){    // 缓存永久有效
                    return strArr[1]
                } else if( (nowTime - cacheTime) <= (maxAge * 1000L)) { // 缓存没过期
                    return strArr[1]
                } else { // 过期了
                    // Evicting the stale entry means the next read reports CACHE_EMPTY rather than
                    // CACHE_EXPIRE.
                    lruCache.remove(key)
                    withContext(Dispatchers.Main) {
                        // 缓存过期
                        onNoCache?.invoke(CACHE_EXPIRE)
                    }
                }
            }

            if (HttpRequest.requestGlobalConfig.debugMode) {
                try {
                    Log.d("HttpRequest", "内存缓存，失效")
                } catch (ex: Exception) {
                    Log.d("HttpRequest", "异常：输出日志错误\n ${ex.stackTraceToString()}")
                }
            }
            // Reached only by the expired path; the fresh and empty paths have already returned.
            return null
        }catch (e: Exception){
            // A corrupt entry is dropped so it cannot fail again on the next read.
            lruCache.remove(key)
            if (HttpRequest.requestGlobalConfig.debugMode) {
                try {
                    Log.d("HttpRequest", "内存缓存，异常：${e.message}")
                } catch (ex: Exception) {
                    Log.d("HttpRequest", "异常：输出日志错误\n ${ex.stackTraceToString()}")
                }
            }
            withContext(Dispatchers.Main) {
                // 缓存异常：出错！
                onNoCache?.invoke(CACHE_ERROR)
            }
            return null
        }
    }

    /**
     * Follows the same expiry and callback rules as the memory path. The snapshot is closed in
     * finally on every path after it is obtained.
     */
    @Throws(IOException::class)
    private suspend fun getCacheFromDisk(key: String, maxAge: Int, onNoCache:((status: Int) -> Unit)?): String? {
        // Without a disk store this returns null without calling onNoCache.
        val diskLruCache = diskLruCache ?: return null
        // This lookup sits outside the try, so an IOException or a key DiskLruCache rejects
        // propagates to the caller.
        val snapshot: DiskLruCache.Snapshot? = diskLruCache.get(key)

        if (snapshot == null) {
            withContext(Dispatchers.Main) {
                // 缓存异常：不存在！
                onNoCache?.invoke(CACHE_EMPTY)
            }
            return null
        }
        if (HttpRequest.requestGlobalConfig.debugMode) {
            try {
                Log.d("HttpRequest", "磁盘缓存，有效期：$maxAge")
            } catch (ex: Exception) {
                Log.d("HttpRequest", "异常：输出日志错误\n ${ex.stackTraceToString()}")
            }
        }
        try {
            val inputStream = snapshot.getInputStream(0)

            // 时间戳--json字符串
            val strArr = inputStream.bufferedReader().use { it.readText() }
                .split(cacheDelimiters, limit = 2) // “--”分割为数组，第一项是时间戳，第二项是json字符串
            inputStream.close()

            val cacheTime = strArr[0].toLong() // 缓存的时间
            val nowTime = System.currentTimeMillis() // 当前时间
            // A single condition for "expired": maxAge 0 never expires, and otherwise a gap larger
            // than maxAge * 1000 ms does. This gives the same boundary as the memory check.
            if(0!=maxAge && (nowTime - cacheTime) > (maxAge * 1000L)) {// 过期了
                // Removing the expired entry frees its space and makes later reads report
                // CACHE_EMPTY.
                diskLruCache.remove(key)
                // 缓存过期
                if (HttpRequest.requestGlobalConfig.debugMode) {
                    try {
                        Log.d("HttpRequest", "磁盘缓存，失效")
                    } catch (ex: Exception) {
                        Log.d("HttpRequest", "异常：输出日志错误\n ${ex.stackTraceToString()}")
                    }
                }
                withContext(Dispatchers.Main){
                    onNoCache?.invoke(CACHE_EXPIRE)
                }
                return null
            }
            // 没过期
            return strArr[1]// json字符串
        } catch (ex: Exception) {
            // 缓存异常：出错！
            diskLruCache.remove(key)
            if (HttpRequest.requestGlobalConfig.debugMode) {
                try {
                    Log.d("HttpRequest", "磁盘缓存，异常：${ex.message}")
                } catch (ex: Exception) {
                    Log.d("HttpRequest", "异常：输出日志错误\n ${ex.stackTraceToString()}")
                }
            }
            withContext(Dispatchers.Main) {
                // 缓存异常：出错！
                onNoCache?.invoke(CACHE_ERROR)
            }
            return null
        } finally {
            // Closing releases the snapshot's file streams, including on the early returns above.
            snapshot.close()
        }
    }
}
