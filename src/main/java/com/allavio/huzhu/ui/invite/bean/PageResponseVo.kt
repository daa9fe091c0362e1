/*
 * A serializable page of StimulateRecordDto entries with paging fields and three counters, where
 * the list can't be null.
 */
package com.allavio.huzhu.ui.invite.bean

import java.io.Serializable

data class PageResponseVo(
    val countA: Int,
    val countF: Int,
    val countI: Int,
    val ifPage: Boolean,
    val list: List<StimulateRecordDto>,
    val pageNum: Int,
    val pageSize: Int,
    val total: Int,
    val totalPage: Int
) : Serializable {
}
