package com.allavio.huzhu.ui.pay

/**
 * 用户金额统计
 */
data class AmountCountsBean(
    val bail: String?,//已缴会员费
    val total: String?,//总收益
    val withdraw: String?,//可提现
    val amount: String?,//余额
)
