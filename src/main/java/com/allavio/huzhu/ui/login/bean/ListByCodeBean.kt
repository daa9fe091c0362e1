/*
 * Holds nine non-null string fields set through the constructor.
 */
package com.allavio.huzhu.ui.login.bean

data class ListByCodeBean(
    val code: String,
    val createTime: String,
    val id: String,
    val name: String,
    val mark: String,
    val parentId: String,
    val sort: String,
    val status: String,
    val value: String
) {
    /**
     * Declared outside the constructor, so equals, hashCode and copy ignore it.
     */
    var select:Boolean = false
}
