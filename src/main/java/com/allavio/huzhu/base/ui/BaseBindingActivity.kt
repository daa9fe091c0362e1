/*
 * Base for data-bound activities: a subclass supplies the layout id and overrides the two hooks,
 * and it gets short toasts and a helper that starts another activity.
 */
package com.allavio.huzhu.base.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

/**
 * onCreate sets the layout through data binding, then calls onInit and initObserver in that order.
 */
abstract class BaseBindingActivity<VB : ViewDataBinding, VM : BaseViewModel> : SuperBaseActivity() {
    lateinit var binding: VB
    lateinit var mContext: Context

    abstract fun getLayoutId(): Int

    open fun onInit() {}

    open fun initObserver() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mContext = this
        // binding is lateinit, so nothing may read it before this line; onInit and initObserver
        // already can.
        binding = DataBindingUtil.setContentView(this, getLayoutId())
        onInit()
        initObserver()
    }

    fun toast(msg: String) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
    }

    fun jumpTo(cls: Class<*>, bundle: Bundle? = null) {
        val intent = Intent(this, cls)
        // A null bundle starts the activity with no extras.
        if (bundle != null) {
            intent.putExtras(bundle)
        }
        startActivity(intent)
    }
}
