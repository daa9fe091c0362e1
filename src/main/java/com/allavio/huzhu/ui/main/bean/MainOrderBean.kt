package com.allavio.huzhu.ui.main.bean

/**
 * 订单列表实体类
 */

data class MainOrderBean(
    val list: List<OrderBean>?,
    val totalPage: Int,
    val total: Int,
    val pageSize: Int,
    val pageNum: Int,
    val countF: Int,
    val countI: Int,
    val ifPage: Boolean
)
