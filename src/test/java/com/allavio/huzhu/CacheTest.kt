/*
 * Checks the response cache: CacheManager's memory and disk entries, their expiry and broken-entry
 * handling, and how CacheInterceptor builds keys and serves hits. Lookups go through the private
 * lookup helper, which records each no-cache status in statuses. Each test clears that list before
 * the checks whose order it asserts.
 */
package com.allavio.huzhu

import com.allavio.huzhu.base.net.cache.CACHE_EMPTY
import com.allavio.huzhu.base.net.cache.CACHE_ERROR
import com.allavio.huzhu.base.net.cache.CACHE_EXPIRE
import com.allavio.huzhu.base.net.cache.Cache
import com.allavio.huzhu.base.net.cache.CacheConfig
import com.allavio.huzhu.base.net.cache.CacheInterceptor
import com.allavio.huzhu.base.net.cache.CacheManager
import com.allavio.huzhu.base.net.cache.CacheType
import com.allavio.huzhu.base.net.dataprocess.DataWrapper
import com.allavio.huzhu.base.net.request.HttpRequest
import com.squareup.moshi.Types
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment

class CacheTest : AppTest() {
    /**
     * Shared by lookup and the interceptor callbacks; assertions compare it in arrival order.
     */
    private val statuses = mutableListOf<Int>()

    /** A lookup runs off the main thread; its no-cache statuses are reported on the main looper. */
    private fun CacheManager.lookup(key: String?, config: CacheConfig?): String? {
        // get runs on the IO dispatcher. Its status callback reaches the main looper, which
        // waitUntil keeps idling until the job ends.
        val job = CoroutineScope(Dispatchers.IO).async { get(key, config) { statuses += it } }
        waitUntil { job.isCompleted }
        // The job has already completed, so await returns at once.
        return runBlocking { job.await() }
    }

    @Test
    fun memoryAndDiskEntriesExpireAndBreak() {
        // maxAge 1 is one second: after the 1.1 s sleep below, entries under this manager count as
        // expired.
        val manager = CacheManager(maxAge = 1)
        val memory = CacheConfig(1, CacheType.MEMORY)
        val cache = Cache()
        manager.put("k", "a--b", String::class.java, cache, memory)
        // A null config stores to disk; the memory put above used a separate Cache holder.
        manager.put("k", "a--b", String::class.java, Cache(), null)
        val json = "\"a--b\""
        // put records the JSON form in the holder, so the string "a--b" becomes the quoted
        // "\"a--b\"".
        assertEquals(json, cache.netStr)
        assertEquals(json, manager.lookup("k", memory))
        // the disk write lands in the background
        waitUntil { manager.lookup("k", null) == json }
        statuses.clear()
        assertNull(manager.lookup(null, memory))
        assertNull(manager.lookup("none", memory))
        assertNull(manager.lookup("none", null))
        // A null key, and a missing key in memory or on disk, each report CACHE_EMPTY once.
        assertEquals(listOf(CACHE_EMPTY, CACHE_EMPTY, CACHE_EMPTY), statuses)

        Thread.sleep(1100)
        statuses.clear()
        // maxAge 0 keeps an entry for good
        assertEquals(json, manager.lookup("k", CacheConfig(0, CacheType.MEMORY)))
        assertEquals(json, manager.lookup("k", CacheConfig(0)))
        // The first expired read reports CACHE_EXPIRE and drops the entry; the second then finds
        // nothing and reports CACHE_EMPTY.
        repeat(2) { assertNull(manager.lookup("k", memory)) }
        repeat(2) { assertNull(manager.lookup("k", null)) }
        // Memory and disk show the same order: expire, then empty.
        assertEquals(listOf(CACHE_EXPIRE, CACHE_EMPTY, CACHE_EXPIRE, CACHE_EMPTY), statuses)

        manager.put("bad", "x", String::class.java, Cache(), null)
        waitUntil { manager.lookup("bad", null) != null }
        // Overwrites the disk file for key "bad" under cacheDir/response-cache with text that is
        // not JSON.
        File(RuntimeEnvironment.getApplication().cacheDir, "response-cache/bad.0").writeText("garbage")
        statuses.clear()
        repeat(2) { assertNull(manager.lookup("bad", null)) }
        // The unparsable entry reports CACHE_ERROR and is gone on the next read, which reports
        // CACHE_EMPTY.
        assertEquals(listOf(CACHE_ERROR, CACHE_EMPTY), statuses)
    }

    @Test
    fun interceptorKeysIgnoreOrderAndExcludedParamsAndServeTheCache() {
        val type = Types.newParameterizedType(List::class.java, String::class.java)
        val hits = mutableListOf<DataWrapper<List<String>?>>()
        val memory = CacheConfig(0, CacheType.MEMORY)
        fun request(query: String, token: String = "a"): String {
            val cache = Cache()
            // Hits go to hits and miss statuses go to statuses. The interceptor fills cache.key,
            // which request waits for.
            val interceptor = CacheInterceptor<List<String>>(cache, memory, type, { hits += it }, { statuses += it })
            val client = OkHttpClient.Builder().addInterceptor(interceptor).build()
            val url = server.baseUrl() + "login/dic/listByCode?" + query
            client.newCall(Request.Builder().url(url).header("token", token).build()).execute().close()
            waitUntil { cache.key != null }
            return cache.key!!
        }

        val key = request("code=AREA&page=1&request_ts=1")
        // Reordered parameters and a changed request_ts give the same key.
        assertEquals(key, request("page=1&request_ts=2&code=AREA"))
        // A different page value changes the key.
        assertNotEquals(key, request("code=AREA&page=2&request_ts=1"))
        val otherUser = request("code=AREA&page=1&request_ts=1", token = "b")
        // The token header is part of the key, so two users never share an entry.
        assertNotEquals(key, otherUser)
        waitUntil { statuses.size == 4 }
        // None of the four requests found an entry.
        assertEquals(List(4) { CACHE_EMPTY }, statuses)

        // This seeds the global manager that CacheInterceptor reads, not a fresh one.
        val manager = HttpRequest.requestGlobalConfig.cacheManager
        manager.put(key, listOf("法律"), type, Cache(), memory)
        request("request_ts=3&code=AREA&page=1")
        waitUntil { hits.isNotEmpty() }
        // A hit arrives as a DataWrapper flagged isCache, holding the seeded list.
        assertEquals(listOf("法律"), hits.single().data)
        assertTrue(hits.single().isCache)

        // A string stored where the interceptor expects List<String> cannot be read back as that
        // type.
        manager.put(otherUser, "not a list", String::class.java, Cache(), memory)
        statuses.clear()
        request("code=AREA&page=1&request_ts=4", token = "b")
        waitUntil { statuses.isNotEmpty() }
        assertEquals(listOf(CACHE_ERROR), statuses)
        // The broken entry reports CACHE_ERROR and adds no hit.
        assertEquals(1, hits.size)
    }
}
