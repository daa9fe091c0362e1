/*
 * Holds one multipart file part, uploads it through uploadFile, and returns the server's string
 * response.
 */
package com.allavio.huzhu.ui.mine

import com.allavio.huzhu.AppApiService

import okhttp3.MultipartBody

internal class MineFragmentPostImgData(val body: MultipartBody.Part) {
    suspend operator fun invoke(receiver: AppApiService, serve: AppApiService):String = serve.uploadFile(body)
}
