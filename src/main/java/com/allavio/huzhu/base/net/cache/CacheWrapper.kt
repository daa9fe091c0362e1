/*
 * Holds either cached data or an ApiException; success means only that no exception was set, even
 * when data is null.
 */
package com.allavio.huzhu.base.net.cache

import com.allavio.huzhu.base.net.dataprocess.ApiException

class CacheWrapper<T>(var data: T?) {

    constructor(exception: ApiException) : this(null) {
        this.exception = exception
    }

    var exception: ApiException? = null

    fun isSuccess() = exception == null
}
