/*
 * Sends a caller-built request body to updateUser and returns the service's string response.
 */
package com.allavio.huzhu.ui.mine

import com.allavio.huzhu.AppApiService

import okhttp3.RequestBody

internal class MineFragmentUpdateHeaderData(val body: RequestBody) {
    suspend operator fun invoke(receiver: AppApiService, serve:AppApiService):String = serve.updateUser(body)
}
