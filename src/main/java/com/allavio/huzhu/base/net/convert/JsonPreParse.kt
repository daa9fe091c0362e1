package com.allavio.huzhu.base.net.convert

/**
 * 数据体 json 解析前的预处理，返回交给转换器解析的字符串
 */
interface JsonPreParse {
    /**
     * Also applied when the target type is String; the returned text is then what the caller
     * receives.
     */
    fun convert(result: String): String
}
