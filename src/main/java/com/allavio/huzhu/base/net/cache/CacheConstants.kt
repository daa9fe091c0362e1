/*
 * Integer reason codes passed to the no-cache callback that explain why no cached value was
 * delivered.
 */
package com.allavio.huzhu.base.net.cache

const val CACHE_EXPIRE = 0

const val CACHE_EMPTY = 1

const val CACHE_ERROR = 2

//没有开启本地缓存
const val CACHE_DISABLE = 3
