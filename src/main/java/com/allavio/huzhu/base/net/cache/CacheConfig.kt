package com.allavio.huzhu.base.net.cache

/**
 * @param maxAge 缓存的有效时长 默认：0
 * @param cacheType  缓存类型 默认：DISK
 */
data class CacheConfig(val maxAge: Int = 0, val cacheType: CacheType = CacheType.DISK)
