/*
 * A serializable user record where goodAt, id, password and token can't be null and every other
 * field can, so callers must handle those.
 */
package com.allavio.huzhu.ui.invite.bean

import java.io.Serializable

data class UserInfoResponseDto(
    val affiliation: String?,
    val goodAt: String,
    val goodAtDes: String?,
    val grade: String?,
    val headPicture: String?,
    val id: String,
    val nickName: String?,
    val password: String,
    val role: String?,
    val token: String,
    val username: String?
) : Serializable {
}
