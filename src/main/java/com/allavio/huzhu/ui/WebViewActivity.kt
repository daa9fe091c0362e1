package com.allavio.huzhu.ui

import android.webkit.WebViewClient
import com.gyf.immersionbar.ImmersionBar
import com.allavio.huzhu.R
import com.allavio.huzhu.base.ext.setOnThrottleClickListener
import com.allavio.huzhu.base.ui.BaseBindingActivity
import com.allavio.huzhu.base.ui.BaseViewModel
import com.allavio.huzhu.databinding.ActivityWebViewBinding

/**
 * Shows the page of the "WebURL" extra under the "WEB_TITLE" title.
 */
class WebViewActivity : BaseBindingActivity<ActivityWebViewBinding, BaseViewModel>() {
    override fun getLayoutId(): Int = R.layout.activity_web_view

    override fun onInit() {
        super.onInit()
        ImmersionBar.with(this).barColor(R.color.white).fitsSystemWindows(true).init()
        binding.tvBack.setOnThrottleClickListener { finish() }
        // A missing "WEB_TITLE" extra gives null, which TextView shows as empty text.
        binding.tvMain.text = intent.getStringExtra("WEB_TITLE")
        // Links and redirects stay in this page instead of opening a browser.
        binding.webView.webViewClient = WebViewClient()
        // A missing "WebURL" extra loads an empty URL instead of failing on null.
        binding.webView.loadUrl(intent.getStringExtra("WebURL") ?: "")
    }
}
