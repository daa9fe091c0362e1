/*
 * Binds order rows into a list and runs the flow for taking an order. convert fills each row from
 * an OrderBean: the title, the amount, the first picture, an area tag looked up in
 * Constants.areaType, and a take-order button. Tapping that button checks Constants.grade. A set
 * grade other than "0" opens a date dialog; its confirm posts the order as JSON through
 * HttpRequest, removes the row on success and shows a result dialog. Any other grade opens a
 * dialog that leads to PayActivity. Dialogs and requests use the given activity, and its
 * lifecycleScope cancels a pending request when that activity is destroyed.
 */
package com.allavio.huzhu.ui.main

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.DatePicker
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.google.gson.Gson
import com.allavio.huzhu.AppApiService
import com.allavio.huzhu.R
import com.allavio.huzhu.base.ext.setOnThrottleClickListener
import com.allavio.huzhu.base.net.request.HttpRequest
import com.allavio.huzhu.base.ui.SuperBaseActivity
import com.allavio.huzhu.base.utils.CustomerDialog
import com.allavio.huzhu.base.view.FlowLayout
import com.allavio.huzhu.constants.Constants
import com.allavio.huzhu.constants.DensityConstants
import com.allavio.huzhu.databinding.ItemRankBinding
import com.allavio.huzhu.ui.login.bean.ListByCodeBean
import com.allavio.huzhu.ui.main.bean.OrderBean
import com.allavio.huzhu.ui.pay.PayActivity
import com.youth.banner.util.LogUtils
import kotlinx.coroutines.launch
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.util.Calendar

/**
 * activity hosts every dialog and supplies the coroutine scope for requests; showJieDan decides
 * whether the take-order button can appear at all.
 */
class RankListAdapter(
    val activity: SuperBaseActivity,    val showJieDan: Boolean
) : BaseQuickAdapter<OrderBean, BaseDataBindingHolder<ItemRankBinding>>(R.layout.item_rank, null) {

    override fun convert(holder: BaseDataBindingHolder<ItemRankBinding>, item: OrderBean) {
        val binding = holder.dataBinding
        binding?.let {
            it.tvTitle.text = item.taskTitle
            // TextUtils.isEmpty treats null as empty, so a missing profitAmount shows rewardAmount
            // in 元; otherwise a profitAmount of "5" shows "+5布币".
            if (TextUtils.isEmpty(item.profitAmount)) it.tvNum.text =
                "+${item.rewardAmount}元" else it.tvNum.text = "+${item.profitAmount}布币"
            // picUrl holds comma-separated URLs and only the first is loaded; a null picUrl skips
            // loading and leaves the image view as it was.
            val urlArray = item.picUrl?.split(",")
            urlArray?.let {
                if (urlArray.size > 0) {
                    // Glide shows test_rank_img when the load fails.
                    Glide.with(context).load(urlArray[0]).error(R.mipmap.test_rank_img)
                        .into(binding.ivImg)
                }
            }
            // A row with no matching code clears the tags its recycled view showed before.
            if(Constants.areaType.isNotEmpty()){
                val areaTypeData = Constants.areaType.find { area -> area.code == item.taskArea }
                areaTypeData?.let {
                    setTag(binding.tags,context,mutableListOf(it.name))
                } ?: binding.tags.removeAllChild()
            }

            // The button shows only for status "2" and only when showJieDan is true.
            binding.tvTakeOrder.visibility = if(item.status == "2" && showJieDan) View.VISIBLE else View.GONE

            // The listener is set again on every bind, so it always captures the item of the row
            // currently shown.
            binding.tvTakeOrder.setOnThrottleClickListener {
                // A null, empty or "0" grade routes to the payment dialog instead of order taking.
                if(!Constants.grade.isNullOrEmpty() && Constants.grade != "0"){
                    showAcceptOrderDialog(item)
                }else{
                    showJiaoNaBZJDialog()
                }
            }
        }
    }
    /**
     * Cancel only closes this dialog; confirm opens PayActivity and then closes it.
     */
    private fun showJiaoNaBZJDialog() {
        val myDialog = CustomerDialog(activity, R.layout.dialog_jiaona_baozhengjin)
        myDialog.setOnCustomerViewCreated { window, _ ->
            val commit = window.findViewById<TextView>(R.id.tv_commit)
            val cancel = window.findViewById<TextView>(R.id.tv_cancel)
            cancel.setOnThrottleClickListener {
                myDialog.dismissDlg()
            }
            commit.setOnThrottleClickListener {
                activity.startActivity(Intent(activity,PayActivity::class.java))
                myDialog.dismissDlg()
            }
        }
        myDialog.showDlg()
    }
    /**
     * The picker starts at today's date from Calendar and its change callback is empty, so only
     * the value read at confirm matters.
     */
    private fun showAcceptOrderDialog( order: OrderBean) {
        val myDialog = CustomerDialog(activity, R.layout.dialog_order_time)
        myDialog.setOnCustomerViewCreated { window, _ ->
            val date = window.findViewById<DatePicker>(R.id.date_picker)
            val commit = window.findViewById<TextView>(R.id.tv_commit)
            val cancel = window.findViewById<TextView>(R.id.tv_cancel)
            cancel.setOnThrottleClickListener {
                myDialog.dismissDlg()
            }
            commit.setOnThrottleClickListener {
                // The dialog closes before the request starts, so the outcome appears in a new
                // dialog or a toast.
                myDialog.dismissDlg()
                // DatePicker months are zero-based
                acceptOrder(order,"${date.year}年${date.month + 1}月${date.dayOfMonth}日")
                LogUtils.d("${date.year}-${date.month + 1}-${date.dayOfMonth}")
            }
            val calendar = Calendar.getInstance()
            date.init(
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)
            ) { view, year, monthOfYear, dayOfMonth -> }
        }
        myDialog.showDlg()
    }
    /**
     * The request body combines the order's own fields with the chosen finish date, formatted as
     * year年month月day日. On success the order leaves the adapter's data so its row disappears; on
     * failure the exception message is shown as a toast.
     */
    private fun acceptOrder(order: OrderBean,time:String) {
        activity.lifecycleScope.launch {
            val params: MutableMap<String, Any?> = HashMap()
            params["finishTime"] = time
            params["id"] = order.id
            params["kickback"] = order.kickback
            params["profitAmount"] = order.profitAmount
            params["ratio"] = order.ratio
            params["result"] = order.result
            params["settleAmount"] = order.settleAmount
            params["status"] = order.status
            params["type"] = order.type
            params["unit"] = order.unit
            params["userId"] = order.userId
            val JSON: MediaType? = "application/json; charset=utf-8".toMediaTypeOrNull()
            val body: RequestBody = Gson().toJson(params).toRequestBody(JSON)
            val data = HttpRequest.request(AppApiService::class) { it.acceptOrder(body) }
            if (data.isSuccess) {
                // remove takes the item out of the adapter's list and notifies the list so the row
                // is removed.
                remove(order)
                showAcceptSuccessDialog()
            } else {
                Toast.makeText(activity, data.exception?.msg, Toast.LENGTH_SHORT).show()
            }
        }
    }
    private fun acceptOrderFinish(id:String){
        activity.lifecycleScope.launch {
            HttpRequest.request(AppApiService::class) { it.acceptOrderFinish(id) }
        }

    }

    /**
     * The result dialog has a single button that only closes it.
     */
    fun showAcceptSuccessDialog() {
        val myDialog = CustomerDialog(activity, R.layout.dialog_order_result)
        myDialog.setOnCustomerViewCreated { window, _ ->
            val commit = window.findViewById<TextView>(R.id.tv_commit)
            commit.setOnThrottleClickListener {
                myDialog.dismissDlg()
            }
        }
        myDialog.showDlg()
    }


    /**
     * The method clears the FlowLayout and inflates one tag view per string. max limits the line
     * count only when it is positive, with a default of 1. A null dp_4 falls back to zero spacing.
     */
    private fun setTag(mListFlow: FlowLayout, activity: Context, datas:List<String>, max:Int = 1){
        mListFlow.removeAllChild()
        if(max>0){
            mListFlow.setMaxLineNum(max)
        }
        mListFlow.horizontalSpace = DensityConstants.dp_4 ?: 0.0f
        datas.forEach {
            // The context is cast to Activity to get its inflater, so it must be an Activity;
            // convert passes the adapter's context.
            val tagView = (activity as Activity).layoutInflater.inflate(R.layout.item_rank_list_tag, null)
            val tvTag = tagView.findViewById<TextView>(R.id.tv_tag)
            tvTag.text = it
            mListFlow.addView(tagView)
        }

    }

}
