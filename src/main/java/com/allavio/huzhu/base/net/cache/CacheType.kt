/*
 * Where cached data is kept: on disk or in memory.
 */
package com.allavio.huzhu.base.net.cache

enum class CacheType {
    DISK,

    MEMORY
}
