/*
 * Forwards the given body to updateUser, the same call bindTpnsUpdate makes.
 */
package com.allavio.huzhu.ui.mine

import com.allavio.huzhu.AppApiService
import okhttp3.RequestBody

internal suspend fun editGoodAtUpdate(service: AppApiService, body: RequestBody): String? {
    return service.updateUser(body)
}
