package com.allavio.huzhu.ui.pay

/**
 * createOrder 返回的支付参数：支付宝用 orderStr，微信用其余字段
 */
data class OrderPayBean(
    val orderStr: String?,
    val partnerid: String?,
    val prepayId: String?,
    val nonceStr: String?,
    val timeStamp: String?,
    val sign: String?
)
