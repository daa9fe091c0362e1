package com.allavio.huzhu.ui.pay

import com.allavio.huzhu.R
import com.allavio.huzhu.databinding.ActivityPushPayDetailBinding
import com.jeremyliao.liveeventbus.LiveEventBus

/**
 * Pays for publishing a task; the amount is the reward passed as the "push" extra. When paid,
 * "push_pay" tells PushFragment to send the task.
 */
class PushPayActivity : BasePayActivity<ActivityPushPayDetailBinding>() {
    override val orderType = "push"
    override val goodsName = "发布任务"

    override fun getLayoutId(): Int = R.layout.activity_push_pay_detail

    override fun onInit() {
        super.onInit()
        initPay(binding.tvBack, binding.tvMain, binding.tvNum, binding.cbAlipaySelect, binding.cbWxSelect, binding.tvProxy, binding.tvCommit)
        binding.tvNum.text = intent.getStringExtra("push")
    }

    override fun onPaid() {
        // Posted before super.onPaid(), so PushFragment's observer is reached before the base
        // class's paid handling runs.
        LiveEventBus.get<String>("push_pay").post("success")
        super.onPaid()
    }
}
