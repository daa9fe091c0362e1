package com.allavio.huzhu.ui.invite.bean

/**
 * An empty class with no fields, members or state.
 */
class InviteBean {
}
