/*
 * Selects which Logger method the logger helpers route a message to.
 */
package com.allavio.huzhu.base.utils

enum class LoggerType {

    DEBUG,
    ERROR,
    WARNING,
    VERBOSE,
    INFORMATION,
    WTF,
    JSON,
    XML

}
