/*
 * Base for data-bound fragments: a subclass supplies the layout id and overrides the two hooks. It
 * also offers toasts, starting activities, and showing or hiding the loading dialog of a host
 * SuperBaseActivity.
 */
package com.allavio.huzhu.base.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment

/**
 * The view is inflated through data binding; onInit and initObserver run, in that order, once the
 * view is created.
 */
abstract class BaseBindingFragment<VB : ViewDataBinding, VM : BaseViewModel> : Fragment() {
    lateinit var binding: VB
    lateinit var mContext: Context

    abstract fun getLayoutId(): Int

    open fun onInit() {}

    open fun initObserver() {}

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // mContext is set only here, so toast and jumpTo must not run before the fragment is
        // attached.
        mContext = context
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onInit()
        initObserver()
    }

    fun toast(msg: String) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show()
    }

    fun jumpTo(cls: Class<*>, bundle: Bundle? = null) {
        val intent = Intent(mContext, cls)
        if (bundle != null) {
            intent.putExtras(bundle)
        }
        startActivity(intent)
    }

    /**
     * 加载框由宿主Activity显示
     */
    fun showLoadingDialog() {
        (activity as? SuperBaseActivity)?.showLoadingView()
    }

    /**
     * Does nothing when the host is not a SuperBaseActivity or the fragment has no activity.
     */
    fun hideLoadingDialog() {
        (activity as? SuperBaseActivity)?.dismissLoadingView()
    }
}
