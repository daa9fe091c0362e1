/*
 * Calls the service's unsubscribe endpoint and returns its string result.
 */
package com.allavio.huzhu.ui.mine

import com.allavio.huzhu.AppApiService

internal class MineFragmentUnsubscribeData {
    suspend operator fun invoke(receiver: AppApiService, serve:AppApiService):String = serve.unsubscribe()
}
