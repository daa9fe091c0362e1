/*
 * A serializable record in which only status is var, so holders can change it in place.
 */
package com.allavio.huzhu.ui.invite.bean

import java.io.Serializable

data class StimulateRecordDto(
    val amount: String,
    val createTime: String,
    val id: String,
    val phone: String?,
    var status: Int,
    val userName: String
) : Serializable {
}
