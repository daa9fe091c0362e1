/*
 * Callback that receives an error code, a code-kind flag and a message.
 */
package com.allavio.huzhu.base.net.convert

/**
 * 请求异常全局回调
 */
interface ExceptionGlobalHandle {
    fun onError(code: Int, isHttpCode: Boolean, msg: String)
}
