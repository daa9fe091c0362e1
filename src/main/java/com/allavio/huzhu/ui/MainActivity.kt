package com.allavio.huzhu.ui

import android.graphics.Color
import android.util.Log
import androidx.lifecycle.lifecycleScope
import com.google.gson.GsonBuilder
import com.gyf.immersionbar.ImmersionBar
import com.allavio.huzhu.AppApiService
import com.allavio.huzhu.R
import com.allavio.huzhu.base.ext.setOnThrottleClickListener
import com.allavio.huzhu.base.net.dataprocess.ExceptionEngine
import com.allavio.huzhu.base.net.request.HttpRequest
import com.allavio.huzhu.base.ui.BaseBindingActivity
import com.allavio.huzhu.base.ui.BaseViewModel
import com.allavio.huzhu.base.utils.StringFilteringSerializer
import com.allavio.huzhu.constants.ColorsConstants
import com.allavio.huzhu.constants.Constants
import com.allavio.huzhu.databinding.ActivityMainBinding
import com.allavio.huzhu.ui.login.LoginActivity
import com.allavio.huzhu.ui.main.MainFragment
import com.allavio.huzhu.ui.mine.MineFragment
import com.allavio.huzhu.ui.push.PushFragment
import com.jeremyliao.liveeventbus.LiveEventBus
import com.tencent.android.tpush.XGPushConfig
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

class MainActivity : BaseBindingActivity<ActivityMainBinding, BaseViewModel>() {

    // 缓存颜色，避免重复 parseColor
    private val selectColor by lazy { Color.parseColor("#1D1E24") }
    private val normalColor by lazy { ColorsConstants.txt666Color }


    // 缓存 Fragment 实例，使用 by lazy 延迟初始化
    private val mainFragment by lazy { MainFragment() }
    private val pushFragment by lazy { PushFragment() }
    private val mineFragment by lazy { MineFragment() }

    // 缓存图片资源
    private val selectTabImg = mutableListOf(
        R.mipmap.icon_main_s, R.mipmap.icon_push_s, R.mipmap.icon_mine_s
    )

    private val normalTabImg = mutableListOf(
        R.mipmap.icon_main, R.mipmap.icon_push, R.mipmap.icon_mine
    )

    override fun getLayoutId(): Int {
        return R.layout.activity_main
    }

    override fun onInit() {
        super.onInit()

        ImmersionBar.with(this).init()
        bindTpnsToken()
        getAreaType()
        selectRadioUI(0)
        addFragments()
        // This must follow addFragments: show and hide act only on fragments already added to the
        // manager.
        switchFragment(0)
        initBottomTab()

        binding.llMain.setOnThrottleClickListener {
            switchFragment(0)
        }
        // The Push and Mine tabs need a login; when logged out they open LoginActivity and leave
        // the current tab selected.
        binding.llPush.setOnThrottleClickListener {
            if (Constants.isLogin) {
                switchFragment(1)
            } else {
                jumpTo(LoginActivity::class.java)
            }

        }
        binding.llMine.setOnThrottleClickListener {
            if (Constants.isLogin) {
                switchFragment(2)
            } else {
                jumpTo(LoginActivity::class.java)
            }
        }
    }


    /**
     * The push token is sent only when logged in. The body is built as JSON through the filtering
     * String serializer, and any failure or response is left to HttpRequest.
     */
    private fun bindTpnsToken() {
        if (Constants.isLogin) {
            lifecycleScope.launch {
                val map =
                    hashMapOf(
                        "tpnsToken" to XGPushConfig.getToken(this@MainActivity),
                        "source" to "1",
                    )
                val content = GsonBuilder()
                    .registerTypeHierarchyAdapter(String::class.java, StringFilteringSerializer())
                    .create()
                    .toJson(map)
                val requestBody =
                    content.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
                HttpRequest.request(AppApiService::class) {
                    it.updateUser(requestBody)
                }
            }

        }
    }

    private fun getAreaType() {
        lifecycleScope.launch {
            val res = HttpRequest.request(AppApiService::class) {
                it.listByCode("AREA")
            }
            // On failure the previous Constants.areaType is kept. A success with null data clears
            // it to an empty list.
            if (res.isSuccess) {
                Constants.areaType = res.data ?: arrayListOf()
            }

        }
    }


    override fun onResume() {
        super.onResume()
        Log.e(
            "tpns", "token--${XGPushConfig.getToken(this)}"
        )
        // The message badge of the home and mine tabs: "-101" hides it.
        if (Constants.isLogin) {
            lifecycleScope.launch {
                val res = HttpRequest.request(AppApiService::class) { unreadCount() }
                if (res.isSuccess) {
                    LiveEventBus.get<String>("unreadCount").post(if (res.data == "0") "-101" else res.data)
                }
            }
        }
    }

    override fun initObserver() {
        super.initObserver()

        // The session flag is cleared before leaving for login, so the Push and Mine tabs redirect
        // again on return, and the other requests of the expired session open no second login.
        LiveEventBus.get(ExceptionEngine.LOGOUT_EXCEPTION, Boolean::class.java).observe(this) {
            if (Constants.isLogin) {
                Constants.isLogin = false
                jumpTo(LoginActivity::class.java)
            }
        }
        // The event payload is ignored; any "refresh_mine" post moves to tab 2 without the login
        // check the tab click applies.
        LiveEventBus.get("refresh_mine", String::class.java).observe(this) {
            switchFragment(2)
        }
    }


    private fun initBottomTab() {


    }


    /**
     * Hides all three tabs in one transaction and shows the chosen one in a second. An index other
     * than 0, 1 or 2 still recolours the bar to all-normal but leaves the fragments as they were.
     */
    private fun switchFragment(index: Int) {
        selectRadioUI(index)
        when (index) {
            0 -> {
                hideFragments()
                supportFragmentManager.beginTransaction().show(mainFragment).commit()
            }

            1 -> {
                hideFragments()
                supportFragmentManager.beginTransaction().show(pushFragment)
                    .commit()
            }

            2 -> {
                hideFragments()
                supportFragmentManager.beginTransaction().show(mineFragment).commit()
            }
        }
    }

    private fun selectRadioUI(index: Int) {

        binding.tvMain.setTextColor(if (index == 0) selectColor else normalColor)
        binding.tvPush.setTextColor(if (index == 1) selectColor else normalColor)
        binding.tvMine.setTextColor(if (index == 2) selectColor else normalColor)


        // Each icon list is indexed by tab position, so both lists must keep the order main, push,
        // mine.
        val mainImg = if (index == 0) selectTabImg[0] else normalTabImg[0]
        binding.ivMain.setImageResource(mainImg)

        val pushImg = if (index == 1) selectTabImg[1] else normalTabImg[1]
        binding.ivPush.setImageResource(pushImg)

        val mineImg = if (index == 2) selectTabImg[2] else normalTabImg[2]
        binding.ivMine.setImageResource(mineImg)
    }


    /**
     * All three fragments are added to the container once, up front, and then only shown or
     * hidden. Their state is kept across tab switches, and the lazy instances are created here,
     * not on first click.
     */
    private fun addFragments() {
        supportFragmentManager.beginTransaction().add(R.id.fragment_container_view_tag, mainFragment)
            .add(R.id.fragment_container_view_tag, pushFragment)
            .add(R.id.fragment_container_view_tag, mineFragment)
            .commit()
    }

    /**
     * Hides every tab, including the one about to be shown, so the show that follows always leaves
     * exactly one visible.
     */
    private fun hideFragments() {
        supportFragmentManager.beginTransaction()
            .hide(mainFragment)
            .hide(pushFragment)
            .hide(mineFragment)
            .commit()
    }
}
