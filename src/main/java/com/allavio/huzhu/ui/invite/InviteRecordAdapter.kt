/*
 * Binds each StimulateRecordDto into a list row showing its user name, creation time, amount and
 * one of three status layouts. Rows with status 0 show two throttled click views that send the
 * record id with a new status, 1 from tongguo or 2 from jujue, as a JSON body to
 * updateStimulateRecord. Each request runs in the activity's lifecycleScope between
 * showLoadingView and dismissLoadingView. On success the new status is written into the item, so a
 * later convert draws it, and the visible row is patched; on failure a toast shows the exception
 * message.
 */
package com.allavio.huzhu.ui.invite

import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.google.gson.GsonBuilder
import com.allavio.huzhu.AppApiService
import com.allavio.huzhu.R
import com.allavio.huzhu.base.ext.gone
import com.allavio.huzhu.base.ext.setOnThrottleClickListener
import com.allavio.huzhu.base.ext.visible
import com.allavio.huzhu.base.net.request.HttpRequest
import com.allavio.huzhu.base.ui.SuperBaseActivity
import com.allavio.huzhu.base.utils.StringFilteringSerializer
import com.allavio.huzhu.databinding.ItemInviteRecordBinding
import com.allavio.huzhu.ui.invite.bean.StimulateRecordDto
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * The activity supplies the coroutine scope, the loading view and the toast context for the status
 * requests.
 */
class InviteRecordAdapter (val activity: SuperBaseActivity) : BaseQuickAdapter<StimulateRecordDto, BaseDataBindingHolder<ItemInviteRecordBinding>>(R.layout.item_invite_record) {


    /**
     * Holders are reused, so each known status sets all four status views explicitly; an unknown
     * status falls to the empty else branch and keeps whatever visibility the previous item left.
     */
    override fun convert(holder: BaseDataBindingHolder<ItemInviteRecordBinding>, item: StimulateRecordDto) {
        holder.dataBinding?.let { binding ->
            binding.tvTitle.text = item.userName
            binding.tvTime.text = "申请时间："+item.createTime
            binding.tvJl.text = "申请奖励：金币"+item.amount + "元"
            Glide.with(context).load("11").error(R.mipmap.test_head).into(binding.ivImg);

            // status: 0 pending, 1 approved, 2 rejected
            when(item.status){
                0 -> {
                    binding.tvWeitongguo.gone()
                    binding.tvYitongguo.gone()
                    binding.tvTg.visible()
                    binding.tvJujue.visible()
                }
                1 -> {
                    binding.tvWeitongguo.gone()
                    binding.tvYitongguo.visible()
                    binding.tvTg.gone()
                    binding.tvJujue.gone()
                }
                2 -> {
                    binding.tvWeitongguo.visible()
                    binding.tvYitongguo.gone()
                    binding.tvTg.gone()
                    binding.tvJujue.gone()
                }
                else -> {

                }
            }

            // Listeners are set again on every bind, so each closure captures the item and holder
            // currently bound rather than an item the row showed earlier.
            binding.tvTg.setOnThrottleClickListener {
                tongguo(item,holder)
            }
            binding.tvJujue.setOnThrottleClickListener {
                jujue(item,holder)
            }
        }
    }

    /**
     * The row changes only after the server reports success, so a failed request leaves it pending
     * with both buttons visible.
     */
    private fun jujue(item: StimulateRecordDto, holder: BaseDataBindingHolder<ItemInviteRecordBinding>) {
        activity.showLoadingView()
        activity.lifecycleScope.launch {
            val params = HashMap<String, Any>()
            params["id"] = item.id
            params["status"] = 2

            val mediaType = "application/json; charset=utf-8".toMediaTypeOrNull()
            // A new Gson is built per request, and any String values placed in params pass through
            // StringFilteringSerializer.
            val gson = GsonBuilder()
                .registerTypeHierarchyAdapter(String::class.java, StringFilteringSerializer())
                .create()

            val requestBody: RequestBody = gson.toJson(params).toRequestBody(mediaType)

            // The branches below read isSuccess and exception from the returned result instead of
            // catching an exception here.
            val result = HttpRequest.request(AppApiService::class){
                it.updateStimulateRecord(requestBody)
            }
            // Dismissing before the branch closes the loading view on both success and failure.
            activity.dismissLoadingView()
            if (result.isSuccess){
                Toast.makeText(activity,"已拒绝",Toast.LENGTH_SHORT).show()
                // Updating the data object lets convert redraw the rejected state if the row
                // scrolls away and is bound again.
                item.status = 2
                // The views are updated only while the holder still shows this item; a recycled
                // holder gets the new status from convert when the item is bound again.
                if (holder.bindingAdapterPosition == getItemPosition(item)) holder.dataBinding?.let { binding ->
                    binding.tvWeitongguo.visible()
                    binding.tvYitongguo.gone()
                    binding.tvTg.gone()
                    binding.tvJujue.gone()
                }

            }else{
                Toast.makeText(activity,result.exception?.msg,Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Differs from jujue only in the status value sent, the toast text and which result view
     * becomes visible.
     */
    private fun tongguo(item: StimulateRecordDto, holder: BaseDataBindingHolder<ItemInviteRecordBinding>) {
        activity.showLoadingView()
        activity.lifecycleScope.launch {
            val params = HashMap<String, Any>()
            params["id"] = item.id
            params["status"] = 1

            val mediaType = "application/json; charset=utf-8".toMediaTypeOrNull()
            val gson = GsonBuilder()
                .registerTypeHierarchyAdapter(String::class.java, StringFilteringSerializer())
                .create()

            val requestBody: RequestBody = gson.toJson(params).toRequestBody(mediaType)

            val result = HttpRequest.request(AppApiService::class){
                it.updateStimulateRecord(requestBody)
            }
            activity.dismissLoadingView()
            if (result.isSuccess){
                Toast.makeText(activity,"已通过",Toast.LENGTH_SHORT).show()
                item.status = 1
                // The same position check as in jujue keeps a recycled holder from showing this
                // item's approved state.
                if (holder.bindingAdapterPosition == getItemPosition(item)) holder.dataBinding?.let { binding ->
                    binding.tvWeitongguo.gone()
                    binding.tvYitongguo.visible()
                    binding.tvTg.gone()
                    binding.tvJujue.gone()
                }

            }else{
                Toast.makeText(activity,result.exception?.msg,Toast.LENGTH_SHORT).show()
            }
        }
    }

}
