/*
 * Immutable record of a single message, holding its text, title, timestamps and owning user.
 */
package com.allavio.huzhu.ui.message

data class MessageBean(
    val content: String,
    val createTime: String,
    val falg: String,
    val id: String,
    val pushType: String,
    val source: String,
    val title: String,
    val updateTime: String,
    val userId: String
)
