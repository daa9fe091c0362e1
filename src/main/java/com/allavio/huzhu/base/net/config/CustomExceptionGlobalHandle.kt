/*
 * Reacts to business-level errors (isHttpCode false). Code 403 is only logged, codes 5002 and 206
 * broadcast a logout event, and every other code is ignored, as is every HTTP-level error.
 */
package com.allavio.huzhu.base.net.config

import com.allavio.huzhu.base.net.convert.ExceptionGlobalHandle
import com.allavio.huzhu.base.net.dataprocess.ExceptionEngine
import com.jeremyliao.liveeventbus.LiveEventBus
import com.youth.banner.util.LogUtils

class CustomExceptionGlobalHandle : ExceptionGlobalHandle {
    override fun onError(code: Int, isHttpCode: Boolean, msg: String) {
        // 处理业务层错误（isHttpCode=false）
        if (!isHttpCode) {
            when (code) {
                403 -> LogUtils.d("CustomExceptionGlobalHandle::$msg")
                // Codes 5002 and 206 post true on LOGOUT_EXCEPTION so observers can force a
                // logout.
                5002, 206 -> {
                    // 通知退出登录
                    LiveEventBus.get<Any>(ExceptionEngine.LOGOUT_EXCEPTION).post(true)
                }
                else -> {}
            }
        }
    }
}
