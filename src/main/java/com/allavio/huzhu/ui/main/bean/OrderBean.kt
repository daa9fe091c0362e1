package com.allavio.huzhu.ui.main.bean

import java.io.Serializable

/**
 * 订单实体类
 */

data class OrderBean(
    val createTime: String?,
    val description: String?,
    val id: String?,
    val kickback: String?,
    val picUrl: String?,
    val profitAmount: String?,
    val ratio: String?,
    val result: String?,
    val rewardAmount: String?,
    val settleAmount: String?,
    val status: String?,
    val taskArea: String?,
    val taskTitle: String?,
    val type: String?,
    val unit: String?,
    val updateTime: String?,
    val userId: String?,
    val phone: String?,
    val answerPhone: String?
) : Serializable
