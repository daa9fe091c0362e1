/*
 * Keeps at most one non-cancellable loading dialog per activity, built on first show. Repeated
 * show or dismiss calls change nothing once the dialog is already in that state.
 */
package com.allavio.huzhu.base.ui

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Window
import androidx.appcompat.app.AppCompatActivity
import com.allavio.huzhu.base.view.LoadingView

/**
 * 所有页面的基类，提供加载框
 */
open class SuperBaseActivity : AppCompatActivity() {
    private var loadingDialog: Dialog? = null

    fun showLoadingView() {
        // A dialog cannot be shown for a finishing or destroyed activity, so the call is skipped.
        if (isFinishing || isDestroyed) return
        // Built once per activity and reused.
        val dialog = loadingDialog ?: Dialog(this).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setContentView(LoadingView(this@SuperBaseActivity))
            setCancelable(false)
            // A transparent window background leaves only the LoadingView visible.
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }.also { loadingDialog = it }
        if (!dialog.isShowing) {
            dialog.show()
        }
    }

    fun dismissLoadingView() {
        loadingDialog?.let {
            if (it.isShowing) it.dismiss()
        }
    }
}
