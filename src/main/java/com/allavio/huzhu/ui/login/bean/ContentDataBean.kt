package com.allavio.huzhu.ui.login.bean

/**
 *  首页数据统计
 */
data class ContentDataBean(
    val examine: String?,//审核中内容
    val pay: String?,//可支付订单
    val receive: String?,//在接收订单
    val release: String?,//在发布订单
    val invite: String?,//邀约中
)
