/*
 * Collects app-wide helpers: cached lookups of version name, version code, install channel and a
 * device id, checks for installed packages, and two ways of opening links. Version, channel and id
 * results are kept in object fields, so a lookup that succeeds once is reused for the rest of the
 * process. linkJump loads http links in a WebView whose client hands any non-http redirect to
 * schemaJump and reports a single result code. Other links go straight to schemaJump.
 * loadWebViewResource loads a page in a zero-size WebView and destroys it through closeWebView
 * when loading ends, fails, or the page asks through the JavaScript bridge.
 */
package com.allavio.huzhu.base.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.net.http.SslError
import android.provider.Settings
import android.text.TextUtils
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import java.net.URISyntaxException

object AppUtils {

    /**
     * Filled on the first call of getAndroidId. Null means not looked up yet, and a lookup that
     * finds nothing is stored as empty so it is not repeated.
     */
    private var androidId: String? = null
    private var imei: String? = null

    /**
     * Empty means not loaded yet. If the package lookup yields nothing, the value stays empty and
     * the lookup is repeated on every call.
     */
    var versionName: String = ""
    var versionCode: String = ""

    // 记录channel
    private var appChannel: String = ""


    @JvmStatic
    fun getAppVersionName(context: Context): String {
        if (!TextUtils.isEmpty(versionName)) {
            return versionName
        }
        // Any failure is swallowed and leaves the cached value empty, including an unknown
        // package.
        try {
            versionName = context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
        } catch (e: Exception) { }
        return versionName
    }

    @JvmStatic
    fun getAppVersionCode(context: Context): String {
        if (!TextUtils.isEmpty(versionCode)) {
            return versionCode
        }
        try {
            // The integer version code is stored as text, e.g. 12 becomes "12".
            versionCode = context.packageManager.getPackageInfo(context.packageName, 0).versionCode.toString()
        } catch (e: Exception) { }
        return versionCode
    }

    @JvmStatic
    fun getAppChannel(context: Context?): String {
        // The result is kept only once it is non-empty, so if the install_channel meta-data entry
        // is absent, every call reads the meta-data again.
        return if (!TextUtils.isEmpty(appChannel)) {
            appChannel
        } else {
            appChannel = getAppMetaData(context, "install_channel")
            appChannel
        }
    }

    @JvmStatic
    fun getAppMetaData(ctx: Context?, key: String?): String {
        // Returns empty rather than null for a null context, an empty key, a missing meta-data
        // bundle, a missing key or an unknown package.
        if (ctx == null || TextUtils.isEmpty(key)) return ""
        var resultData: String? = null
        try {
            val packageManager = ctx.packageManager
            if (packageManager != null) {
                val applicationInfo = packageManager.getApplicationInfo(
                    ctx.packageName,
                    PackageManager.GET_META_DATA
                )
                if (applicationInfo.metaData != null) {
                    // getString yields null when the value under the key is not a string, and that
                    // also ends up as empty.
                    resultData = applicationInfo.metaData.getString(key)
                }
            }
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return resultData ?: ""
    }

    @JvmStatic
    fun getAppName(context: Context): String {
        val packageManager = context.packageManager
        // Unlike the other lookups, this one catches nothing, so a NameNotFoundException reaches
        // the caller.
        val packageInfo = packageManager.getPackageInfo(context.packageName, 0)
        return packageManager.getApplicationLabel(packageInfo.applicationInfo).toString()
    }

    @Deprecated("非必要不要调用")
    @JvmStatic
    fun getAndroidId(context: Context): String {
        // The lookup runs once per process. After that the cached value is returned, even if it is
        // empty.
        if (androidId == null) {
            androidId = Settings.System.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
            if (androidId == null) {
                androidId = ""
            }
        }
        return androidId ?: ""
    }

    @Deprecated("非必要不要调用")
    @JvmStatic
    fun getIMEI(context: Context): String {
        // Returns the same value as getAndroidId, not a separate identifier.
        return getAndroidId(context)
    }

    @JvmStatic
    fun checkWeChatIsHave(context: Context): Boolean {
        // Each of these three checks passes a fixed package name to checkInstalled.
        return checkInstalled(context, "com.tencent.mm")
    }

    @JvmStatic
    fun isQQClientAvailable(context: Context): Boolean {
        return checkInstalled(context, "com.tencent.mobileqq")
    }

    @JvmStatic
    fun isWeiboClientAvailable(context: Context): Boolean {
        return checkInstalled(context, "com.sina.weibo")
    }

    @JvmStatic
    fun checkInstalled(context: Context, pkgName: String?): Boolean {
        // A null or empty name counts as not installed, and the package manager is not queried.
        if (pkgName.isNullOrEmpty()) {
            return false
        }
        var installed = true
        try {
            // getPackageInfo throws NameNotFoundException for a package it cannot find, and the
            // catch turns that into false.
            installed = context.packageManager.getPackageInfo(pkgName, 0) != null
        } catch (e: Exception) {
            installed = false
        }
        return installed
    }

    /**
     * jumpResult:
     * 0,跳转成功
     * 1,没有可跳转的应用或跳转失败
     * 2,链接加载错误
     * 3,跳转过程发生异常
     */
    @JvmStatic
    fun linkJump(context: Activity, linkUrl: String?, jumpResult: (Int) -> Unit) {
        // An empty link returns without calling jumpResult, so the caller gets no result at all.
        if (linkUrl.isNullOrEmpty()) return
        if (linkUrl.startsWith("http")) {
            // The WebView is not added to any layout here; it only follows http redirects until
            // one lands on a non-http scheme.
            val view = WebView(context)
            view.settings.javaScriptEnabled = true
            view.webViewClient = object : WebViewClient() {
                // jumpResult gets the first result only.
                private var reported = false
                private fun report(result: Int) {
                    if (!reported) {
                        reported = true
                        jumpResult(result)
                    }
                }

                @Deprecated("Deprecated in Java")
                override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                    // Non-http navigations are diverted to schemaJump; http redirects keep loading
                    // normally.
                    return  if (!url.isNullOrEmpty() && !url.startsWith("http")) {
                        report(schemaJump(context, url))
                        true
                    } else {
                        super.shouldOverrideUrlLoading(view, url)
                    }
                }

                @SuppressLint("NewApi")
                override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
                    super.onReceivedError(view, request, error)
                    // Called for every failing resource; only the page itself failing is a result.
                    if (request.isForMainFrame) report(2)
                }

                override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
                    super.onReceivedSslError(view, handler, error)
                    // Any SSL error counts as a load failure and reports 2. The default handling
                    // in super cancels the load.
                    report(2)
                }
            }
            view.loadUrl(linkUrl)
        } else {
            jumpResult(schemaJump(context, linkUrl))
        }
    }

    /**
     * intent://及其它非http链接:跳转成功返回0,无法跳转返回1;http链接或发生异常返回3
     */
    @JvmStatic
    @JvmOverloads
    fun schemaJump(context: Activity, url: String, packageName: String? = null): Int {
        try {
            // The component and selector parsed from the URI are cleared, so the intent can only
            // resolve through intent filters. BROWSABLE limits matches to activities that accept
            // links from a browser.
            if (url.startsWith("intent://")) {
                return try {
                    val intent: Intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                    intent.addCategory(Intent.CATEGORY_BROWSABLE)
                    intent.component = null
                    intent.selector = null
                    val list = context.packageManager.queryIntentActivities(intent, 0)
                    // If no activity matches, 1 is returned and nothing is started.
                    if (list.size > 0) {
                        // A request code of -1 asks for no result. Exceptions other than
                        // URISyntaxException escape the inner try, and the outer catch turns them
                        // into 3.
                        context.startActivityIfNeeded(intent, -1)
                        0
                    } else {
                        1
                    }
                } catch (e: URISyntaxException) {
                    e.printStackTrace()
                    1
                }
            } else if (!url.startsWith("http")) {
                // Other non-http schemes are opened with ACTION_VIEW, pinned to packageName when
                // one is given. Any failure to start, such as no matching activity, returns 1.
                return try {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    if (!packageName.isNullOrEmpty()) {
                        intent.setPackage(packageName)
                    }
                    intent.flags =
                        Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP
                    context.startActivity(intent)
                    0
                } catch (e: Exception) {
                    e.printStackTrace()
                    1
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return 3
        }
        // Any url starting with "http" reaches here and returns 3.
        return 3
    }

    // 加载资源链接
    // 1,如果链接为空,直接返回
    // 2,创建WebView
    // 3,监听webview加载,如果加载完成或者异常,直接关闭
    fun loadWebViewResource(context: Context, url: String?) {
        if (url.isNullOrEmpty()) return
        val view = WebView(context)
        // Zero-size layout parameters. The view is never attached in this method, so it loads the
        // page without showing it.
        view.layoutParams = ViewGroup.LayoutParams(0, 0)
        view.settings.javaScriptEnabled = true
        view.settings.loadsImagesAutomatically = true
        // The first load uses normal caching; onPageFinished later switches the view to
        // cache-first.
        view.settings.cacheMode = WebSettings.LOAD_DEFAULT
        view.settings.domStorageEnabled = true
        view.settings.databaseEnabled = true

        // The view is closed from here and from onPageFinished, whichever fires first.
        view.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(webView: WebView?, newProgress: Int) {
                if (newProgress == 100) {
                    closeWebView(view)
                }
            }
        }
        view.webViewClient = object : WebViewClient() {
            @SuppressLint("NewApi")
            override fun onPageFinished(webView: WebView?, url: String?) {
                view.settings.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
                closeWebView(view)
            }
            // Unlike linkJump, there is no main-frame check here, so a failure of any resource
            // closes the view.
            override fun onReceivedError(webView: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                closeWebView(view)
            }
        }
        // Exposes WebAppInterface to the page's JavaScript as the global object android. The page
        // can then call android.closeWebView(...) to end the load early.
        view.addJavascriptInterface(WebAppInterface(context, view), "android")
        view.loadUrl(url)
    }

    /**
     * Bridge registered by loadWebViewResource. Its one exposed method ignores the message and
     * closes the WebView it was built with. The call inside resolves to
     * AppUtils.closeWebView(WebView), not to itself, because its argument is a WebView.
     */
    class WebAppInterface(private val mContext: Context, private val mWebView: WebView) {
        @JavascriptInterface
        fun closeWebView(message: String) {
            // JavascriptInterface methods run on a background thread, while WebView methods expect
            // the UI thread, so the close is posted to it.
            mWebView.post { closeWebView(mWebView) }
        }
    }

    /**
     * Loading is stopped and children are removed before destroy, because the WebView must not be
     * used once it is destroyed.
     */
    private fun closeWebView(webView: WebView) {
        webView.stopLoading()
        webView.removeAllViews()
        webView.destroy()
    }

}
