/*
 * Pairs a number with a mutable select flag, initially false.
 */
package com.allavio.huzhu.ui.login.bean

data class InviteDxNum(val num: Int, var select:Boolean = false)
