/*
 * A serializable page of UserInfoResponseDto entries with paging and invitation counters, where
 * only the list can be null.
 */
package com.allavio.huzhu.ui.invite.bean

import java.io.Serializable

data class InvitationResponse(
    val availableInvitation: Int,
    val ifPage: Boolean,
    val pageNum: Int,
    val pageSize: Int,
    val sumInvitation: Int,
    val total: Int,
    val totalPage: Int,
    val usedInvitation: Int,
    val userInfoResponseDtos: List<UserInfoResponseDto>?
) : Serializable {
}
