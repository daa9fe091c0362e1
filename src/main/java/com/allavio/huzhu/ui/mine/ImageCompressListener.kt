/*
 * Passes Luban compression results on to a PictureSelector key-value callback, keyed by the source
 * path, or does nothing if no listener was given.
 */
package com.allavio.huzhu.ui.mine

import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener
import top.zibin.luban.OnNewCompressListener
import java.io.File

class ImageCompressListener(private val listener: OnKeyValueResultCallbackListener?) : OnNewCompressListener {
    override fun onStart() {

    }

    override fun onSuccess(source: String, compressFile: File) {
        listener?.onCallback(source, compressFile.absolutePath)
    }

    override fun onError(source: String, e: Throwable) {
        // A failed source still gets a callback, with null in place of the compressed file path.
        listener?.onCallback(source, null)
    }
}
