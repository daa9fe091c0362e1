package com.allavio.huzhu.base.ext

import android.graphics.Color
import com.allavio.huzhu.base.utils.LoggerType
import com.allavio.huzhu.base.utils.logger

/**
 *  统一日志输出
 */
fun String.logs(type: String = "i", tag: String = "LogUtils:") = when (type) {
    "d" -> logger(LoggerType.DEBUG, tag)
    "i" -> logger(LoggerType.INFORMATION, tag)
    "v" -> logger(LoggerType.VERBOSE, tag)
    "e" -> logger(LoggerType.ERROR, tag)
    else -> {}
}

/**
 * 16进制字符串 转 color 如#ffffff
 * @param defaultColor 默认值
 */
fun String.parseColors(defaultColor: String = "#ffffff"): Int {
    var color = 0
    try {
        if (isNotEmpty()) {
            // A value without "#" is parsed with it prefixed first, then as a color name.
            color = if (startsWith("#")) Color.parseColor(replace(" ", ""))
            else runCatching { Color.parseColor("#" + replace(" ", "")) }.getOrElse { Color.parseColor(replace(" ", "")) }
        } else {
            color = Color.parseColor(defaultColor)
        }
    } catch (e: Exception) {
        e.printStackTrace()
        color = Color.parseColor(defaultColor)
    }
    return color
}

/**
 * 限制字符数量
 * @param counts 字符数量 超过字符数量用 "…" 结尾
 */
fun String.maxChars(counts: Int = 0): String {
    var str = ""
    try {
        if (isNotEmpty()) {
            // Example: "abcdef" with counts 3 gives "abc…". An empty string stays empty; a
            // negative count returns "".
            str =
                if (length > counts) subSequence(0, counts).toString() + "…"
                else this
        }
    } catch (e: Exception) {
    }
    return str
}
