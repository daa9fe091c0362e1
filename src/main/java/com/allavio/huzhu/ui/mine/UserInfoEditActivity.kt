/*
 * Prefills the nickname box from the intent. On commit it rejects an empty box, then sends the
 * text as a JSON body to updateUser inside lifecycleScope. A success result closes the screen; a
 * failure shows the error message, or a fallback toast if there is none.
 */
package com.allavio.huzhu.ui.mine

import androidx.lifecycle.lifecycleScope
import com.google.gson.GsonBuilder
import com.gyf.immersionbar.ImmersionBar
import com.allavio.huzhu.AppApiService
import com.allavio.huzhu.R
import com.allavio.huzhu.base.ext.setOnThrottleClickListener
import com.allavio.huzhu.base.net.request.HttpRequest
import com.allavio.huzhu.base.ui.BaseBindingActivity
import com.allavio.huzhu.base.ui.BaseViewModel
import com.allavio.huzhu.base.utils.StringFilteringSerializer
import com.allavio.huzhu.databinding.ActivityEditUserInfoBinding
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Edits the nickname passed as the "name" extra. After a save it closes, and MineFragment reloads
 * the profile when it resumes.
 */
class UserInfoEditActivity : BaseBindingActivity<ActivityEditUserInfoBinding, BaseViewModel>() {
    override fun getLayoutId(): Int = R.layout.activity_edit_user_info

    override fun onInit() {
        super.onInit()
        ImmersionBar.with(this).barColor(R.color.white).fitsSystemWindows(true).init()
        binding.tvMain.text = "修改昵称"
        binding.tvBack.setOnThrottleClickListener { finish() }
        // A missing extra gives null, which the EditText shows as empty.
        binding.edtName.setText(intent.getStringExtra("name"))
        binding.tvCommit.setOnThrottleClickListener {
            // Only empty text is rejected, so a name made of spaces passes.
            if (binding.edtName.text.isNullOrEmpty()) {
                toast("请输入昵称")
                return@setOnThrottleClickListener
            }
            updateName(binding.edtName.text.toString())
        }
    }

    private fun updateName(name: String) {
        lifecycleScope.launch {
            // The map becomes {"nickName": name}. StringFilteringSerializer is registered for
            // String and its subtypes, so it handles the name value.
            val body = GsonBuilder()
                .registerTypeHierarchyAdapter(String::class.java, StringFilteringSerializer())
                .create().toJson(hashMapOf("nickName" to name))
                .toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
            // This runs on lifecycleScope, so the request is cancelled if the activity is
            // destroyed first.
            val result = HttpRequest.request(AppApiService::class) { updateUser(body) }
            if (result.isSuccess) {
                finish()
            } else {
                toast(result.exception?.msg ?: "修改失败")
            }
        }
    }
}
