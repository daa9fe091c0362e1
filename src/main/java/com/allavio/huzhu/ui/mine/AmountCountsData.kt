/*
 * Forwards one getAmountCounts call on the given service and returns its result unchanged.
 */
package com.allavio.huzhu.ui.mine

import com.allavio.huzhu.AppApiService
import com.allavio.huzhu.ui.pay.AmountCountsBean

internal suspend fun amountCountsData(service: AppApiService): AmountCountsBean? {
    return service.getAmountCounts()
}
