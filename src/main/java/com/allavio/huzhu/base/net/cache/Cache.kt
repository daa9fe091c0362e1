/*
 * Holds a cache key, its saved time, and the cached and network strings.
 */
package com.allavio.huzhu.base.net.cache

class Cache {
    var key: String? = null
    var savedTime: Long = 0
    var cacheStr: String? = null
    var netStr: String? = null
}
