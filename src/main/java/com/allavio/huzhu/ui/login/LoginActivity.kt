/*
 * Runs a phone-number login screen that uses an SMS code. Tapping tvGetCode sends the phone number
 * to sendMessage, and on success the button is locked while a 60-second countdown runs. Tapping
 * tvLogin checks the inputs and posts them to login. A successful login stores the token, adds a
 * header interceptor, marks Constants.isLogin, then fetches the profile. The profile is cached and
 * copied into Constants, the push token is bound, a "login_event" is posted, and MainActivity
 * opens.
 */
package com.allavio.huzhu.ui.login

import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import androidx.lifecycle.lifecycleScope
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.gyf.immersionbar.ImmersionBar
import com.allavio.huzhu.AppApiService
import com.allavio.huzhu.R
import com.allavio.huzhu.base.ext.setOnThrottleClickListener
import com.allavio.huzhu.base.net.config.HttpHeaderInterceptor
import com.allavio.huzhu.base.net.dataprocess.DataWrapper
import com.allavio.huzhu.base.net.request.HttpRequest
import com.allavio.huzhu.base.ui.BaseBindingActivity
import com.allavio.huzhu.base.ui.BaseViewModel
import com.allavio.huzhu.base.utils.StringFilteringSerializer
import com.allavio.huzhu.constants.Constants
import com.allavio.huzhu.databinding.ActivityLoginBinding
import com.allavio.huzhu.ui.MainActivity
import com.allavio.huzhu.ui.WebViewActivity
import com.allavio.huzhu.ui.login.bean.LoginBean
import com.jeremyliao.liveeventbus.LiveEventBus
import com.tencent.android.tpush.XGPushConfig
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Has no view model logic of its own; every request runs in lifecycleScope, so it is cancelled
 * when the activity is destroyed.
 */
class LoginActivity : BaseBindingActivity<ActivityLoginBinding, BaseViewModel>() {
    override fun getLayoutId(): Int = R.layout.activity_login

    override fun onInit() {
        super.onInit()
        ImmersionBar.with(this).init()
        binding.apply {
            tvGetCode.setOnThrottleClickListener {
                // Only emptiness is checked here, so a phone field holding just spaces still
                // reaches getCode.
                if (edtPhone.text.isNullOrEmpty()) {
                    toast("请输入手机号")
                    return@setOnThrottleClickListener
                }
                getCode(edtPhone.text.toString())
            }
            // Both agreement links open WebViewActivity with the same two keys, "WebURL" and
            // "WEB_TITLE", and differ only in their values.
            tvProxy.setOnThrottleClickListener {
                val bundle = Bundle()
                bundle.putString("WebURL", "https://www.mutualaid.example/index2.html")
                bundle.putString("WEB_TITLE", "隐私协议")
                jumpTo(WebViewActivity::class.java, bundle)
            }
            tvProxy11.setOnThrottleClickListener {
                val bundle = Bundle()
                bundle.putString("WebURL", "https://www.mutualaid.example/index3.html")
                bundle.putString("WEB_TITLE", "平台服务协议")
                jumpTo(WebViewActivity::class.java, bundle)
            }
            // The checks run in order: phone, then code, then agreement checkbox. The first one
            // that fails shows its toast and stops, so at most one toast appears per tap.
            tvLogin.setOnThrottleClickListener {
                if (edtPhone.text.isNullOrEmpty()) {
                    toast("请输入手机号")
                    return@setOnThrottleClickListener
                }
                if (edtCode.text.isNullOrEmpty()) {
                    toast("请输入验证码")
                    return@setOnThrottleClickListener
                }
                if (!cbProxy.isChecked) {
                    toast("请同意使用协议 / 隐私协议")
                    return@setOnThrottleClickListener
                }
                // The SMS code is passed as the password and the phone number as the username. The
                // invite text is sent even when empty.
                login(edtCode.text.toString(), edtPhone.text.toString(), edtInvite.text.toString())
            }
        }

    }

    private fun login(password: String, username: String, invitationCode: String) {
        lifecycleScope.launch {
            val hashMap = HashMap<String, String>()
            hashMap["password"] = password
            hashMap["username"] = username
            hashMap["invitationCode"] = invitationCode
            val body =
                Gson().toJson(hashMap).toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
            // request suspends this coroutine until the call finishes and returns a wrapper, so
            // success and failure are both handled below.
            val result: DataWrapper<String?> =
                HttpRequest.request(AppApiService::class) { it.login(body) }
            if (result.isSuccess()) {
                MMKV.defaultMMKV().encode("token", result.data)
                //增加头Interceptor
                HttpRequest.requestGlobalConfig.interceptors?.add(HttpHeaderInterceptor())
                // Must be set before getUserInfo, because bindTpnsToken only sends anything while
                // isLogin is true.
                Constants.isLogin = true
                getUserInfo(result.data)
            } else {
                result.exception?.msg?.let { msg -> toast(msg) }
            }

        }

    }

    fun getUserInfo(token: String?) {
        lifecycleScope.launch {
            val result: DataWrapper<LoginBean?> =
                HttpRequest.request(AppApiService::class) { it.loginUser() }
            if (result.isSuccess()) {
                MMKV.defaultMMKV().encode("userInfo", Gson().toJson(result.data))
                // Missing fields fall back to defaults: role "3", grade "0", and empty strings for
                // the ID and phone.
                Constants.role = result.data?.role ?: "3"
                Constants.userID = result.data?.id ?: ""
                Constants.phone = result.data?.username ?: ""
                Constants.grade = result.data?.grade ?: "0"
                // bindTpnsToken starts its own coroutine and is not awaited, so the event and
                // navigation below happen without waiting for it.
                bindTpnsToken()
                LiveEventBus.get<String>("login_event").post("login")
                jumpTo(MainActivity::class.java)
            } else {
                result.exception?.msg?.let { msg -> toast(msg) }
            }

        }
    }

    /**
     * The update response is ignored, so a failed binding goes unnoticed.
     */
    private fun bindTpnsToken() {
        if (Constants.isLogin) {
            lifecycleScope.launch {
                val hashMap = HashMap<String, String>()
                hashMap["tpnsToken"] = XGPushConfig.getToken(this@LoginActivity)
                hashMap["source"] = "1"
                // The StringFilteringSerializer is registered for the whole String type hierarchy,
                // so both the push token and the fixed source "1" go through it.
                val body =
                    GsonBuilder()
                        .registerTypeHierarchyAdapter(
                            String::class.java,
                            StringFilteringSerializer()
                        )
                        .create().toJson(hashMap)
                        .toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
                HttpRequest.request(AppApiService::class) {
                    it.updateUser(
                        body
                    )
                }
            }
        }
    }

    private fun getCode(phoneNum: String) {
        lifecycleScope.launch {
            val hashMap = HashMap<String, Any>()
            hashMap["code"] = Any()
            hashMap["phoneNum"] = phoneNum
            hashMap["templateCode"] = "validate"
            val body =
                Gson().toJson(
                    hashMap
                ).toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
            val result: DataWrapper<String?> =
                HttpRequest.request(AppApiService::class) { it.sendMessage(body) }
            // Both isClickable and isEnabled are cleared, which blocks another request until
            // onFinish runs.
            if (result.isSuccess) {
                binding.tvGetCode.isClickable = false
                binding.tvGetCode.isEnabled = false
                codeTimer.start()
            } else {
                result.exception?.msg?.let { msg -> toast(msg) }
            }
        }
    }

    /**
     * Counts down 60000 ms in 1000 ms ticks. The label uses integer division, so 59400 ms
     * remaining shows as 59s. The field is created when the activity is constructed, so it already
     * exists before any click can start it.
     */
    private val codeTimer = object : CountDownTimer(60 * 1000, 1000) {
        override fun onTick(millisUntilFinished: Long) {
            binding.tvGetCode.text = "${millisUntilFinished / 1000}s后重新获取"

        }

        override fun onFinish() {
            // Restores the clickable state, enabled state, label and white text colour after the
            // countdown ends.
            binding.tvGetCode.isClickable = true //倒计时结束时重新启用按钮
            binding.tvGetCode.isEnabled = true
            binding.tvGetCode.text = "获取验证码"
            binding.tvGetCode.setTextColor(Color.WHITE)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops further ticks from writing to the binding after the activity is gone.
        codeTimer.cancel()
    }
}
