/*
 * Sets up the Logger library with a pretty format and routes messages to it by LoggerType, either
 * as plain text or as any object's toString().
 */
package com.allavio.huzhu.base.utils

import com.orhanobut.logger.AndroidLogAdapter
import com.orhanobut.logger.Logger
import com.orhanobut.logger.PrettyFormatStrategy

fun initLoggerUtils() {

    // Each message shows the thread and two stack frames, with no frames skipped, under a fixed
    // tag.
    val formatStrategy = PrettyFormatStrategy.newBuilder()
        .showThreadInfo(true)
        .methodCount(2)
        .methodOffset(0)
        .tag("Whatime_Log ")
        .build()

    // isLoggable returns false for every priority and tag, so this adapter prints nothing. Each
    // call of initLoggerUtils also adds one more adapter.
    Logger.addLogAdapter(object : AndroidLogAdapter(formatStrategy) {
        override fun isLoggable(priority: Int, tag: String?): Boolean {
            return false
        }
    })

}

/**
 * JSON and XML hand the text to Logger to be parsed and pretty-printed rather than printed as is.
 */
private fun logger(message: String, type: LoggerType = LoggerType.INFORMATION) = when (type) {
    LoggerType.DEBUG -> Logger.d(message)
    LoggerType.ERROR -> Logger.e(message)
    LoggerType.WARNING -> Logger.w(message)
    LoggerType.VERBOSE -> Logger.v(message)
    LoggerType.INFORMATION -> Logger.i(message)
    LoggerType.WTF -> Logger.wtf(message)
    LoggerType.JSON -> Logger.json(message)
    LoggerType.XML -> Logger.xml(message)
}

/**
 * Logs the receiver's toString(), e.g. a map holding key to value logs {key=value}.
 */
fun Any.logger(type: LoggerType = LoggerType.INFORMATION, tag: String = "") {
    logger(this.toString(), type)
}

fun loggerTest() {

    logger("test111")
    logger("test02", LoggerType.DEBUG)
    val map = hashMapOf<String, String>()
    map["key"] = "value"
    map.logger()

    val array = mutableListOf("A", "B", "C")
    array.logger()

    // HashSet order is not fixed, so the three entries may print in any order.
    val set = hashSetOf<String>()
    set.add("set01")
    set.add("set02")
    set.add("set03")
    set.logger()

}
