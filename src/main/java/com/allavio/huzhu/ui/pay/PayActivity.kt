/*
 * Sets up the membership-fee pay screen on top of BasePayActivity. The base onInit runs first.
 * initPay then takes this layout's back, title, amount, pay-method checkboxes, agreement and
 * submit views. The amount in tvNum comes either straight from the intent or from a server call
 * started here.
 */
package com.allavio.huzhu.ui.pay

import androidx.lifecycle.lifecycleScope
import com.allavio.huzhu.AppApiService
import com.allavio.huzhu.R
import com.allavio.huzhu.base.ext.setOnThrottleClickListener
import com.allavio.huzhu.base.net.request.HttpRequest
import com.allavio.huzhu.constants.Constants
import com.allavio.huzhu.databinding.ActivityPayDetailBinding
import com.allavio.huzhu.ui.mine.bailInfoData
import kotlinx.coroutines.launch

/**
 * Pays the membership fee. The amount comes from the "bzjje" extra; without one (the grade
 * dialogs) it is asked from the server.
 */
class PayActivity : BasePayActivity<ActivityPayDetailBinding>() {
    /**
     * The order type sent with the order; PushPayActivity uses "push" for its own payments.
     */
    override val orderType = "bail"
    override val goodsName = "缴纳会员费"

    override fun getLayoutId(): Int = R.layout.activity_pay_detail

    override fun onInit() {
        super.onInit()
        initPay(binding.tvBack, binding.tvMain, binding.tvNum, binding.cbAlipaySelect, binding.cbWxSelect, binding.tvProxy, binding.tvCommit)
        binding.tvYinsi.setOnThrottleClickListener { openWeb(Constants.PRIVACY_POLICY_URL, "隐私协议") }
        val bzjje = intent.getStringExtra("bzjje")
        // A null extra and an empty extra both fall back to the server. Any other string is shown
        // as is, with no check that it is a number.
        if (bzjje.isNullOrEmpty()) getBailInfo() else binding.tvNum.text = bzjje
    }

    private fun getBailInfo() {
        // lifecycleScope cancels the request if the activity is destroyed before the answer
        // arrives.
        lifecycleScope.launch {
            val result = HttpRequest.request(AppApiService::class) { bailInfoData(it) }
            // On failure tvNum keeps the layout's text. On success with null data or value, the
            // text becomes empty.
            if (result.isSuccess) {
                binding.tvNum.text = result.data?.value
            }
        }
    }
}
