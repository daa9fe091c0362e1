/*
 * Displays one image chosen by the caller: after the base setup it gives the status bar a white
 * background with content kept below it, closes when the back view is tapped, and loads the image
 * with Glide.
 */
package com.allavio.huzhu.ui.main

import com.bumptech.glide.Glide
import com.gyf.immersionbar.ImmersionBar
import com.allavio.huzhu.R
import com.allavio.huzhu.base.ui.BaseBindingActivity
import com.allavio.huzhu.base.ui.BaseViewModel
import com.allavio.huzhu.databinding.ActivityBigPictureBinding

class BigPictureActivity : BaseBindingActivity<ActivityBigPictureBinding, BaseViewModel>() {
    override fun getLayoutId(): Int {
        return R.layout.activity_big_picture
    }

    override fun onInit() {
        super.onInit()
        ImmersionBar.with(this)
            .barColor(R.color.white)  // 设置状态栏背景色为白色
            .fitsSystemWindows(true)   // 让内容不重叠状态栏
            .init()
        binding.tvBack.setOnClickListener {
            finish()
        }
        // The caller passes the image address under the key "url"; if that extra is absent, the
        // value is null.
        var url = intent.getStringExtra("url")
        Glide.with(this).load(url)
            .into(binding.iv);
    }
}
