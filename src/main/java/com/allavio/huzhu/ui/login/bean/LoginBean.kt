/*
 * Holds eleven string fields, all nullable, so any may be null.
 */
package com.allavio.huzhu.ui.login.bean

/**
 * Equality and hashCode compare all eleven fields, password and token included.
 */
data class LoginBean(
    val affiliation: String?,
    val grade: String?,
    val id: String?,
    val password: String?,
    val role: String?,
    val token: String?,
    val username: String?,
    val nickName: String?,
    val headPicture: String?,
    val goodAt: String?,
    val goodAtDes: String?
)
