/*
 * Lets the user withdraw earnings to an Alipay account. onInit wires the back button, keeps the
 * Alipay and WeChat checkboxes exclusive, and disables the WeChat row. It validates the form on
 * submit, then fetches a preset amount into tvNum. A valid submit posts a JSON order through
 * createOrder and shows the outcome as a toast. initObserver turns Alipay status codes delivered
 * to alipayResult into toast messages.
 */
package com.allavio.huzhu.ui.pay

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import com.google.gson.Gson
import com.gyf.immersionbar.ImmersionBar
import com.allavio.huzhu.AppApiService
import com.allavio.huzhu.R
import com.allavio.huzhu.base.ext.setOnThrottleClickListener
import com.allavio.huzhu.base.net.request.HttpRequest
import com.allavio.huzhu.base.ui.BaseBindingActivity
import com.allavio.huzhu.base.ui.BaseViewModel
import com.allavio.huzhu.databinding.ActivityWithdrawDetailBinding
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

class WithdrawActivity : BaseBindingActivity<ActivityWithdrawDetailBinding, BaseViewModel>() {
    /**
     * The observer reads the keys memo, resultStatus and result, and any of their values may be
     * null.
     */
    private val alipayResult = MutableLiveData<Map<String, String?>>()
    override fun getLayoutId(): Int {
        return R.layout.activity_withdraw_detail
    }

    override fun onInit() {
        super.onInit()
        ImmersionBar.with(this).barColor(R.color.white).fitsSystemWindows(true).init()
        binding.tvBack.setOnThrottleClickListener { finish() }
        // Checking Alipay clears WeChat, but unchecking it changes nothing, so both boxes can end
        // up unchecked.
        binding.cbAlipaySelect.setOnCheckedChangeListener{_,isChecked->
            if(isChecked){
                binding.cbWxSelect.isChecked=false
            }
        }
        // The WeChat row is shown at half opacity and cannot be used, so Alipay is the only payout
        // route.
        binding.llWx.alpha=0.5f
        binding.llWx.isEnabled=false
        binding.cbWxSelect.isEnabled=false
        binding.tvCommit.setOnThrottleClickListener {
            // The checks run in order and stop at the first one that fails, so only one toast
            // appears per tap.
            if (binding.tvNum.text.isNullOrEmpty()) {
                toast("请输入提现金额")
                return@setOnThrottleClickListener
            }
            if (binding.edtAlipayAccount.text.isNullOrEmpty()) {
                toast("请输入支付宝提现收款方账户")
                return@setOnThrottleClickListener
            }
            if (binding.edtAlipayName.text.isNullOrEmpty()) {
                toast("请输入支付宝提现收款方真实姓名")
                return@setOnThrottleClickListener
            }
            // Text that does not parse as a number counts as 0.0, so "abc" is rejected the same
            // way as "0.5", while "1" passes.
            if((binding.tvNum.text.toString().toDoubleOrNull() ?: 0.0)<1.0){
                toast("最低提现金额为1元")
                return@setOnThrottleClickListener
            }
            createWithdrawOrder(binding.edtAlipayName.text.toString(),binding.edtAlipayAccount.text.toString())
        }
        // This runs after the listeners are set up, and a successful response overwrites whatever
        // the user typed into tvNum.
        getWithdrawAmount()
    }
    private fun getWithdrawAmount() {
        lifecycleScope.launch {
            val result = HttpRequest.request(AppApiService::class) {
                queryByCode("withdraw")
            }
            // On failure, tvNum keeps its current text.
            if (result.isSuccess) {
                binding.tvNum.setText(result.data?.name)
            }
        }
    }

    override fun initObserver() {
        super.initObserver()
        alipayResult.observe(this) { result ->
            val memo = result["memo"]         // 提示信息
            val resultStatus = result["resultStatus"] // 状态码
            val resultData = result["result"]  // 返回数据

            // 处理支付结果
            when (resultStatus) {
                "9000" -> {
                    toast("订单支付成功")
                }
                "8000" -> {
                    toast("正在处理中，支付结果未知（有可能已经支付成功），请查询商家订单列表中订单的支付状态。")
                }
                "4000" -> {
                    toast("订单支付失败。")
                }
                "5000" -> {
                    toast("重复请求。")
                }
                "6001" -> {
                    toast("用户中途取消。")
                }
                "6002" -> {
                    toast("网络连接出错。")
                }
                "6004" -> {
                    toast("支付结果未知（有可能已经支付成功），请查询商家订单列表中订单的支付状态。")
                }
                else -> {
                    toast("订单支付失败。")
                }
            }
        }
    }
    private fun createWithdrawOrder(realName:String,account:String){
        lifecycleScope.launch {
            // The price is sent as the raw field text, so "12.50" goes out as a JSON string, not a
            // number.
            val map= HashMap<String,String>()
            map["goodsName"]="订单收益提现"
            map["orderType"]="withdraw"
            map["payType"]="aliPay"
            // The amount is read when the coroutine runs, not when the button was tapped.
            map["price"]=binding.tvNum.text.toString()
            map["payeeAccount"]=account
            map["payeeRealName"]=realName
            val mediaType = "application/json; charset=utf-8".toMediaTypeOrNull()
            val jsonString = Gson().toJson(map)
            val requestBody = jsonString.toRequestBody(mediaType)
            val result=HttpRequest.request(AppApiService::class) { createOrder(requestBody) }
            if (result.isSuccess){
                toast("提现成功")
            }else{
                // If the error carries no message, a generic failure text is shown instead.
                toast(result.exception?.msg?:"提现失败")
            }
        }
    }
    /**
     * Each field defaults to an empty string, and as an inner class it holds a reference to the
     * activity.
     */
    inner class AlipayResult {
        var out_trade_no: String = ""
        var trade_no: String = ""
        var app_id: String = ""
        var total_amount: String = ""
        var seller_id: String = ""
        var msg: String = ""
        var charset: String = ""
        var timestamp: String = ""
        var code: String = ""

    }
}
