package com.allavio.huzhu.ui.main.bean

/**
 * Banner实体类
 */

data class BannerBean(
    val attachmentName: String? = "",
    val attachmentSort: Int? = -1,
    val attachmentType: String? = "",
    val attachmentUrl: String = "",
    val businessId: String? = "",
    val createTime: String? = "",
    val id: String? = "",
    val updateTime: String? = ""
)
