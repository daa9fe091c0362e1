/*
 * Builds the screen for publishing a paid task: a title, a reward amount, a description, a task
 * area picked from a grid loaded from the server, and up to nine uploaded images. Picked images
 * are compressed and uploaded one after another. Each returned URL is kept in imageHashMap under
 * the image's local path, and checkData later reads that map to build picUrl. Submitting first
 * checks Constants.grade, then validates the form, stores a ReqAddOrder in req and opens
 * PushPayActivity with the reward amount. Only when a "success" string arrives on the "push_pay"
 * event bus is req sent to the add endpoint, after which the form is reset.
 */
package com.allavio.huzhu.ui.push

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.widget.TextView

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.gyf.immersionbar.ImmersionBar
import com.allavio.huzhu.AppApiService
import com.allavio.huzhu.R
import com.allavio.huzhu.base.ext.setOnThrottleClickListener
import com.allavio.huzhu.base.net.request.HttpRequest
import com.allavio.huzhu.base.ui.BaseBindingFragment
import com.allavio.huzhu.base.ui.BaseViewModel
import com.allavio.huzhu.base.utils.CustomerDialog
import com.allavio.huzhu.base.view.roundcorners.RoundTextView
import com.allavio.huzhu.constants.ColorsConstants
import com.allavio.huzhu.constants.Constants
import com.allavio.huzhu.databinding.FragmentPushBinding
import com.allavio.huzhu.ui.login.bean.ListByCodeBean
import com.allavio.huzhu.ui.pay.PayActivity
import com.allavio.huzhu.ui.pay.PushPayActivity
import com.google.gson.Gson
import com.jeremyliao.liveeventbus.LiveEventBus
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.config.SelectModeConfig
import com.luck.picture.lib.decoration.GridSpacingItemDecoration
import com.luck.picture.lib.engine.CompressFileEngine
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener
import com.luck.picture.lib.thread.PictureThreadUtils
import com.luck.picture.lib.utils.DateUtils
import com.luck.picture.lib.utils.DensityUtil
import com.yanzhenjie.permission.AndPermission
import com.yanzhenjie.permission.runtime.Permission

import java.io.File

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

import top.zibin.luban.Luban
import top.zibin.luban.OnNewCompressListener

import kotlinx.coroutines.launch

class PushFragment : BaseBindingFragment<FragmentPushBinding, BaseViewModel>() {
    /**
     * Request code passed to the gallery's forResult and matched in onActivityResult to recognise
     * that result.
     */
    val REQUEST_CODE_LOCAL = 1234
    /**
     * Its list always ends with one blank LocalMedia that acts as the add tile, with every real
     * image before it; this is why several methods take subList(0, size - 1).
     */
    val upImageAdapter = UpImageAdapter();
    val taskAreaAdapter = TaskAreaAdapter();
    /**
     * Working list that postImg and uploadImg fill during an upload round; it is cleared at the
     * start of each round and handed to upImageAdapter once the add tile is appended.
     */
    val temp = mutableListOf<LocalMedia>()
    /**
     * Maps a LocalMedia path to the URL returned by the upload endpoint. Entries are only ever
     * added, so an image picked again is reused instead of being uploaded a second time.
     */
    val imageHashMap = hashMapOf<String, String>()

    override fun getLayoutId(): Int {
        return R.layout.fragment_push
    }

    override fun onInit() {
        super.onInit()
        binding.vvv.layoutParams.height = ImmersionBar.getStatusBarHeight(this)
        // The grade check runs on every tap, so a user without a grade never reaches validation.
        binding.tvCommit.setOnThrottleClickListener {
            //等级为空或为0时先弹出缴纳保证金对话框
            if (Constants.grade.isEmpty() || Constants.grade == "0") {
                showJiaoNaBZJDialog()
            } else {
                checkData()
            }
        }
        binding.edtTaskType.setOnClickListener {

        }
        initAreaData()
        initImageUp()
    }

    override fun initObserver() {
        super.initObserver()
        // Observes for this fragment's lifecycle. The order is sent only here, after the payment
        // screen posts "success", using the req that checkData stored before opening that screen.
        LiveEventBus.get<String>("push_pay").observe(this) {
            if (it == "success") {
                commit(req)
            }
        }
    }

    private fun initAreaData() {
        binding.rvTaskType.layoutManager = GridLayoutManager(requireActivity(), 4)
        binding.rvTaskType.addItemDecoration(
            GridSpacingItemDecoration(
                4,
                DensityUtil.dip2px(
                    context, 8f
                ), false
            )
        )
        binding.rvTaskType.adapter = taskAreaAdapter
        // Clears every flag and then sets only the tapped one, so at most one area is selected.
        // checkData relies on this when it takes the code of the first selected item.
        taskAreaAdapter.setOnItemClickListener { adapter, view, position ->
            taskAreaAdapter.data.forEach {
                it.select = false
            }
            taskAreaAdapter.data[position].select = true
            taskAreaAdapter.notifyDataSetChanged()
            binding.edtTaskType.setText(taskAreaAdapter.data[position].name)
        }
        // If this request fails, the grid stays empty and no area can be chosen.
        lifecycleScope.launch {
            val wrapper = HttpRequest.request(AppApiService::class) {
                listByCode("AREA")
            }
            if (wrapper.isSuccess) {
                taskAreaAdapter.setList(wrapper.data)
            }
        }

    }

    private fun initImageUp() {
        binding.rvImg.layoutManager = GridLayoutManager(requireActivity(), 4)
        binding.rvImg.addItemDecoration(
            GridSpacingItemDecoration(
                4, DensityUtil.dip2px(context, 8f), false
            )
        )
        // Starts with only the add tile, so position 0 opens the gallery.
        upImageAdapter.setList(arrayListOf<LocalMedia>(LocalMedia()))
        binding.rvImg.adapter = upImageAdapter
        // When the permissions are missing, an explanation dialog is shown first and its confirm
        // button calls reqPermission; otherwise reqPermission runs at once.
        upImageAdapter.setOnItemClickListener { adapter, view, position ->
            val hasPermissions =
                AndPermission.hasPermissions(context, Permission.Group.CAMERA + Permission.Group.STORAGE)
            if (!hasPermissions) {
                showPerDialog(position)
            } else {
                reqPermission(position)
            }
        }
    }

    private fun reqPermission(position: Int) {
        AndPermission.with(context).runtime().permission(Permission.Group.CAMERA + Permission.Group.STORAGE)
            .onDenied {
                toast("请设置相机、相册权限")
            }.onGranted {
                // Only the last cell is the add tile. Tapping it opens the gallery, and tapping
                // any other cell previews the image at that position.
                if (position == upImageAdapter.data.size - 1) {
                    // Drops the add tile so the gallery opens with the current images already
                    // ticked. For example, with 3 images the list has size 4 and subList(0, 3)
                    // keeps all three, while a list holding only the tile gives an empty
                    // selection.
                    val selectList = if (upImageAdapter.data.size > 1) {
                        ArrayList(upImageAdapter.data.subList(0, upImageAdapter.data.size - 1));
                    } else {
                        arrayListOf()
                    }
                    PictureSelector.create(this@PushFragment)
                        .openGallery(SelectMimeType.ofImage())
                        .setMaxSelectNum(9)
                        .setMinSelectNum(1)
                        .setImageSpanCount(4)
                        .setSelectionMode(SelectModeConfig.MULTIPLE)
                        .isGif(false)
                        .isSyncCover(true)
                        .setSelectedData(selectList)
                        .setCompressEngine(ImageFileCompressEngine())
                        .setImageEngine(GlideEngine.createGlideEngine())
                        .forResult(REQUEST_CODE_LOCAL)
                } else {
                    val selectList = if (upImageAdapter.data.size > 1) {
                        ArrayList(upImageAdapter.data.subList(0, upImageAdapter.data.size - 1));
                    } else {
                        arrayListOf()
                    }
                    // Previews the real images only; position still indexes the same items because
                    // the tile is last.
                    PictureSelector.create(this@PushFragment)
                        .openPreview()
                        .setImageEngine(GlideEngine.createGlideEngine())
                        .startFragmentPreview(position, true, selectList)
                }
            }.start()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // 结果回调
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_LOCAL) {
                // The returned list is the whole new selection, including images kept from before,
                // so the adapter is emptied and rebuilt rather than appended to.
                val selectList = PictureSelector.obtainSelectorList(intent)
                PictureThreadUtils.runOnUiThread {
                    upImageAdapter.setList(arrayListOf())
                    postImg(selectList)
                }
            }
        }
    }

    /**
     * Uploads run one after another inside a single coroutine, so temp keeps the selection order.
     * A path already in imageHashMap is reused without a request. An image whose upload fails or
     * returns no data is left out of the new list.
     */
    private fun postImg(list: MutableList<LocalMedia>) {
        showLoadingDialog()
        temp.clear()
        lifecycleScope.launch {
            for (i in list) {
                val imgPath = imageHashMap[i.path];
                if (imgPath.isNullOrEmpty()) {
                    uploadImg(i)
                } else {
                    temp.add(i)
                }
            }
            // Re-adds the add tile so the list keeps the image-then-tile layout that the click
            // handler relies on.
            temp.add(LocalMedia())
            upImageAdapter.setList(temp)
            hideLoadingDialog()
        }

    }

    private suspend fun uploadImg(item: LocalMedia) {
        // Uploads the compressed file, or the original when compression failed, while the map key
        // stays the original path so later lookups match what the gallery returns.
        val f = File(item.compressPath ?: item.realPath)
        val body = f
            .asRequestBody("multipart/form-data".toMediaType())
        val formData = MultipartBody.Part.createFormData("file", f.name, body)
        val wrapper = HttpRequest.request(AppApiService::class) {
            uploadFile(formData)
        }
        if (wrapper.isSuccess) {
            wrapper.data?.let {
                // Only a successful response with data both records the URL and keeps the image in
                // temp; otherwise the image drops out of the grid without a message.
                imageHashMap[item.path] = it
                temp.add(item)
            }
        }
    }

    /**
     * Checks the fields in order and stops with a toast at the first empty one. Nothing is sent
     * here: the order is only prepared, and it is paid for on the next screen.
     */
    private fun checkData() {
        if (binding.edtTitle.text.isNullOrEmpty()) {
            toast("请输入标题")
            return
        }
        if (binding.edtPrice.text.isNullOrEmpty()) {
            toast("请输入悬赏金额")
            return
        }
        if (binding.edtContent.text.isNullOrEmpty()) {
            toast("请输入详细描述")
            return
        }
        if (binding.edtTaskType.text.isNullOrEmpty()) {
            toast("请选择任务领域")
            return
        }
        val imgUrl = mutableListOf<String>()
        // The add tile's blank path has no entry in the map, so it adds nothing. Only images with
        // a non-empty recorded URL are counted.
        for (i in upImageAdapter.data) {
            Log.e("push", imageHashMap[i.path] ?: "")
            imageHashMap[i.path]?.let {
                if (it.isNotEmpty()) {
                    imgUrl.add(it)
                }
            }
        }
        if (imgUrl.isEmpty()) {
            toast("请上传图片")
            return
        }
        req = ReqAddOrder()
        req.description = binding.edtContent.text.toString()
        req.taskTitle = binding.edtTitle.text.toString()
        val taskArea = taskAreaAdapter.data.filter {
            it.select
        }
        // Uses the first selected area; the tap handler keeps at most one selected.
        req.taskArea = taskArea[0].code
        req.rewardAmount = binding.edtPrice.text.toString()
        // Joins the URLs with commas in grid order; for example, two images give "url1,url2".
        req.picUrl = imgUrl.joinToString(",")
        // Only the reward amount is passed to PushPayActivity. The full request stays in req until
        // the push_pay event comes back.
        jumpTo(PushPayActivity::class.java, Bundle().apply {
            putString("push", req.rewardAmount)
        })

    }

    /**
     * Set by checkData and passed to commit from the push_pay observer.
     */
    lateinit var req: ReqAddOrder
    private fun commit(req: ReqAddOrder) {
        lifecycleScope.launch {
            // Gson writes the request as JSON. By default it leaves out fields that are still
            // null, so only the fields checkData filled in are sent.
            val wrapper = HttpRequest.request(AppApiService::class) {
                add(
                    Gson().toJson(req).toRequestBody(
                        "application/json; charset=utf-8".toMediaTypeOrNull()
                    )
                )
            }
            if (wrapper.isSuccess) {
                onSubmitSuccess()
            } else {
                // On failure only the exception's message, if any, is shown, and the form is left
                // filled in.
                wrapper.exception?.msg?.let {
                    toast(it)
                }
            }

        }
    }

    /**
     * Resets the form to its empty state, leaving a single "add" tile and no area selected.
     */
    private fun onSubmitSuccess() {
        binding.edtPrice.text.clear()
        binding.edtContent.text.clear()
        binding.edtTitle.text.clear()
        binding.edtTaskType.setText("")
        upImageAdapter.setList(arrayListOf<LocalMedia>(LocalMedia()))
        taskAreaAdapter.data.forEach {
            it.select = false
        }
        taskAreaAdapter.notifyDataSetChanged()
    }


    /**
     * Shown when the grade is empty or "0". Confirming opens PayActivity and closes the dialog,
     * cancel only closes it, and neither path continues the submission.
     */
    private fun showJiaoNaBZJDialog() {
        val dialog = CustomerDialog(
            activity,
            R.layout.dialog_jiaona_baozhengjin
        )
        dialog.setOnCustomerViewCreated { window, _ ->
            val tvCommit = window.findViewById<TextView>(R.id.tv_commit)
            val tvCancel = window.findViewById<TextView>(R.id.tv_cancel)
            tvCancel.setOnThrottleClickListener {
                dialog.dismissDlg()
            }
            tvCommit.setOnThrottleClickListener {
                startActivity(Intent(activity, PayActivity::class.java))
                dialog.dismissDlg()
            }
        }
        dialog.showDlg()
    }

    /**
     * 申请权限
     */
    private fun showPerDialog(position: Int) {
        val dialog = CustomerDialog(
            activity,
            R.layout.dialog_push_per
        )
        dialog.setOnCustomerViewCreated { window, _ ->
            val tvCommit = window.findViewById<TextView>(R.id.tv_commit)
            val cancel = window.findViewById<TextView>(R.id.tv_cancel)
            cancel.setOnThrottleClickListener {
                dialog.dismissDlg()
            }
            // Starts the actual permission request for the tapped position, so a granted result
            // goes straight on to the gallery or the preview.
            tvCommit.setOnThrottleClickListener {
                reqPermission(position)
                dialog.dismissDlg()
            }
        }
        dialog.showDlg()
    }

    class TaskAreaAdapter : BaseQuickAdapter<ListByCodeBean, BaseViewHolder>(
        R.layout.item_task_area_tag
    ) {
        /**
         * Colours follow item.select, which the fragment's tap handler sets before
         * notifyDataSetChanged redraws every tag.
         */
        override fun convert(holder: BaseViewHolder, item: ListByCodeBean) {
            val v = holder.getView<RoundTextView>(R.id.tv_tag)
            v.text = item.name
            if (item.select) {
                v.setBackgroundColor((Color.parseColor("#FFE7F1FF")))
                v.setTextColor(Color.parseColor("#FF0060DF"))
            } else {
                v.setBackgroundColor((Color.parseColor("#FFEEEEEE")))
                v.setTextColor(ColorsConstants.txt666Color)
            }
        }
    }

    /**
     * Used by the gallery to compress picked images. Each source is reported back through call
     * with its compressed path, or with null on error.
     */
    private class ImageFileCompressEngine : CompressFileEngine {
        override fun onStartCompress(
            context: Context,
            source: ArrayList<Uri>,
            call: OnKeyValueResultCallbackListener
        ) {
            // Luban's ignoreBy(100) leaves files under 100 KB uncompressed.
            Luban.with(context).load(source).ignoreBy(100).setRenameListener { filePath ->
                var indexOf = filePath.lastIndexOf(".")
                val postfix =
                    if (indexOf != -1) filePath.substring(indexOf) else ".jpg"
                DateUtils.getCreateFileName("CMP_") + postfix
            }.filter { path ->
                if (PictureMimeType.isUrlHasImage(path) && !PictureMimeType.isHasHttp(
                        path
                    )
                ) {
                    return@filter true
                }
                return@filter !PictureMimeType.isUrlHasGif(path)
            }.setCompressListener(object : OnNewCompressListener {
                override fun onStart() {
                }

                override fun onSuccess(source: String, compressFile: File) {
                    call.onCallback(source, compressFile.absolutePath)
                }

                override fun onError(source: String, e: Throwable) {
                    // Passing null instead of a path marks this source as not compressed.
                    call.onCallback(source, null)
                }
            }).launch()
        }

    }

    /**
     * Body of the add request. This screen fills only description, taskTitle, taskArea,
     * rewardAmount and picUrl; the remaining fields keep their default values.
     */
    class ReqAddOrder {
        var description: String = ""
        var id: String? = null
        var kickback: String? = null
        var picUrl: String? = null
        var profitAmount: String? = null
        var ratio: String? = null
        var result: String? = null
        var rewardAmount: String? = null
        var settleAmount: String? = null//结单金额
        var status: String? = null
        var taskArea: String? = null
        var taskTitle: String? = null
        var unit: String? = null
        var userId: String? = null
    }

}
