/*
 * Turns a ListByCodeBean into its code value as a CharSequence.
 */
package com.allavio.huzhu.ui.mine

import com.allavio.huzhu.ui.login.bean.ListByCodeBean

internal val MineFragmentGoodsCode: (ListByCodeBean) -> CharSequence = { it.code }
