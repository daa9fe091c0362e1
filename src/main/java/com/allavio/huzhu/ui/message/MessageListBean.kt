/*
 * One page of message results, with paging counts and the messages themselves.
 */
package com.allavio.huzhu.ui.message

data class MessageListBean(
    val ifPage: Boolean,
    val list: List<MessageBean>,
    val pageNum: Int,
    val pageSize: Int,
    val total: Int,
    val totalPage: Int
)
