/*
 * Uploads the first selected media item with the fragment's uploadImg.
 */
package com.allavio.huzhu.ui.mine

import com.luck.picture.lib.entity.LocalMedia
import java.util.ArrayList

private suspend fun MineFragment.postImgFromResult(result: ArrayList<LocalMedia>) {
    // An empty list throws here, and items after index 0 are ignored.
    val localMedia = result[0]
    this.uploadImg(localMedia)
}
