/*
 * Lets the user edit an existing order passed in the intent under "orderBean" and send it back to
 * the server. The title, content and the fixed reward amount come from that order. The area grid
 * is loaded from the server with the order's area preselected. The image grid starts with the
 * order's stored URLs. Picked images go through ImageFileCompressEngine and are uploaded one by
 * one. imageHashMap maps each image's original path to its uploaded URL, and checkData reads that
 * map to build the picUrl list. On success the form is reset and MainActivity opens; users whose
 * grade is empty or "0" get a dialog leading to PayActivity instead.
 */
package com.allavio.huzhu.ui.push

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.util.Log
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.gson.Gson
import com.gyf.immersionbar.ImmersionBar
import com.allavio.huzhu.AppApiService
import com.allavio.huzhu.R
import com.allavio.huzhu.base.ext.setOnThrottleClickListener
import com.allavio.huzhu.base.net.request.HttpRequest
import com.allavio.huzhu.base.ui.BaseBindingActivity
import com.allavio.huzhu.base.ui.BaseViewModel
import com.allavio.huzhu.base.utils.CustomerDialog
import com.allavio.huzhu.base.view.roundcorners.RoundTextView
import com.allavio.huzhu.constants.ColorsConstants
import com.allavio.huzhu.constants.Constants
import com.allavio.huzhu.databinding.ActivityPushDetailBinding
import com.allavio.huzhu.ui.MainActivity
import com.allavio.huzhu.ui.login.bean.ListByCodeBean
import com.allavio.huzhu.ui.main.bean.OrderBean
import com.allavio.huzhu.ui.pay.PayActivity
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
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import top.zibin.luban.Luban
import top.zibin.luban.OnNewCompressListener
import java.io.File

class PushDetailActivity : BaseBindingActivity<ActivityPushDetailBinding, BaseViewModel>() {
    /**
     * Passed to forResult when the gallery opens and matched again in onActivityResult, so both
     * places must use this same value.
     */
    val REQUEST_CODE_LOCAL = 1234

    /**
     * Built fresh inside checkData just before commit, so it must not be read before a successful
     * validation.
     */
    lateinit var req: ReqAddOrder
    lateinit var orderBean: OrderBean
    /**
     * Every list this adapter is given in initImageUp, postImg and onSubmitSuccess ends with an
     * empty LocalMedia, and the click handler treats that last position as the add slot.
     */
    val upImageAdapter = UpImageAdapter()
    val taskAreaAdapter: TaskAreaAdapter = TaskAreaAdapter()


    override fun onInit() {
        super.onInit()
        ImmersionBar.with(this).barColor(R.color.white).fitsSystemWindows(true).init()
        binding.tvCommit.setOnThrottleClickListener {
            // Validation and submission only run when Constants.grade holds a value other than
            // "0"; otherwise the dialog is shown and nothing is sent.
            if (Constants.grade.isEmpty() || Constants.grade == "0") {
                showJiaoNaBZJDialog()
            } else {
                checkData()
            }
        }
        binding.edtTaskType.setOnClickListener {
        }
        // The cast throws if the extra is absent, so callers must always supply a serialized
        // OrderBean.
        orderBean = intent.getSerializableExtra("orderBean") as OrderBean
        // The price field cannot be edited, so checkData sends the order's own rewardAmount back
        // unchanged.
        binding.edtPrice.isEnabled = false
        binding.edtPrice.setText(orderBean.rewardAmount.toString())
        binding.edtTitle.setText(orderBean.taskTitle)
        binding.edtContent.setText(orderBean.description)
        initAreaData()
        initImageUp()
    }

    override fun initObserver() {
        super.initObserver()
    }

    private fun initAreaData() {
        binding.rvTaskType.apply {
            layoutManager = GridLayoutManager(this@PushDetailActivity, 4)
            addItemDecoration(
                GridSpacingItemDecoration(
                    4, DensityUtil.dip2px(
                        this@PushDetailActivity, 8f
                    ), false
                )
            )
            adapter = taskAreaAdapter
        }
        // Clears every item's flag before marking the tapped one, so a tap leaves exactly one
        // selected area, whose name fills edtTaskType.
        taskAreaAdapter.setOnItemClickListener { adapter, view, position ->
            taskAreaAdapter.data.forEach {
                it.select = false
            }
            taskAreaAdapter.data[position].select = true
            taskAreaAdapter.notifyDataSetChanged()
            binding.edtTaskType.setText(taskAreaAdapter.data[position].name)
        }
        // Items whose code equals the order's taskArea are marked and named before setList, so the
        // grid first draws them highlighted; if the request fails, the grid stays empty.
        lifecycleScope.launch {
            val result = HttpRequest.request(AppApiService::class) {
                listByCode("AREA")
            }
            if (result.isSuccess()) {
                result.data?.forEach {
                    if (it.code == orderBean.taskArea) {
                        it.select = true
                        binding.edtTaskType.setText(it.name)
                    }
                }
                taskAreaAdapter.setList(result.data)
            }
        }

    }

    private fun initImageUp() {
        binding.rvImg.apply {
            layoutManager = GridLayoutManager(this@PushDetailActivity, 4)
            addItemDecoration(
                GridSpacingItemDecoration(
                    4, DensityUtil.dip2px(
                        this@PushDetailActivity, 8f
                    ), false
                )
            )
        }
        val images = arrayListOf<LocalMedia>()
        // Each stored URL becomes an item whose path and compressPath are the URL itself and maps
        // to itself, so postImg keeps it without uploading and checkData finds it. For example
        // "u1,u2" gives u1, u2 and then the add slot.
        orderBean.picUrl?.split(",")?.forEach {
            val localMedia = LocalMedia()
            localMedia.path = it
            localMedia.compressPath = it
            imageHashMap[it] = it
            images.add(localMedia)
        }
        images.add(LocalMedia())
        upImageAdapter.setList(images)
        binding.rvImg.adapter = upImageAdapter

        // Both branches need the camera and storage permission groups; on denial only a toast is
        // shown.
        upImageAdapter.setOnItemClickListener { adapter, view, position ->
            AndPermission.with(this).runtime().permission(Permission.Group.CAMERA + Permission.Group.STORAGE)
                .onDenied {
                    toast("请设置相机、相册权限")
                }.onGranted {
                    // A tap on the last position opens the gallery with the current images, minus
                    // the add slot, preselected, allowing up to 9 in total.
                    if (position == upImageAdapter.data.size - 1) {
                        val temp = arrayListOf<LocalMedia>()
                        if (upImageAdapter.data.size > 1) {
                            upImageAdapter.data.subList(0, upImageAdapter.data.size - 1)
                                .forEach { bean ->
                                    temp.add(bean)
                                }
                        }
                        PictureSelector.create(this).openGallery(SelectMimeType.ofImage())
                            .setMaxSelectNum(9)//最大图片选择数量
                            .setMinSelectNum(1)//最小选择数量
                            .setImageSpanCount(4)//每行显示个数
                            .setSelectionMode(SelectModeConfig.MULTIPLE)
                            .isGif(false)//不显示gif
                            .isSyncCover(true)
                            .setSelectedData(temp)
                            .setCompressEngine(ImageFileCompressEngine())
                            .setImageEngine(GlideEngine.createGlideEngine())
                            .forResult(REQUEST_CODE_LOCAL)
                    } else {
                        // Any other tap previews the images without the add slot, starting at the
                        // tapped index; the add slot is last, so indexes still line up.
                        val temp = arrayListOf<LocalMedia>()
                        if (upImageAdapter.data.size > 1) {
                            upImageAdapter.data.subList(0, upImageAdapter.data.size - 1)
                                .forEach { bean ->
                                    temp.add(bean)
                                }
                        }
                        PictureSelector.create(this)
                            .openPreview()
                            .setImageEngine(GlideEngine.createGlideEngine()) // 外部传入图片加载引擎，必传项
                            .startFragmentPreview(position, true, temp)
                    }

                }.start()


        }
    }


    /**
     * Only a successful result for REQUEST_CODE_LOCAL is handled, and the returned list replaces
     * the grid entirely. The grid is emptied first, and postImg then rebuilds it.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_LOCAL) {
                val selectList = PictureSelector.obtainSelectorList(data)
                PictureThreadUtils.runOnUiThread {
                    upImageAdapter.setList(arrayListOf())
                    postImg(selectList)
                }


            }
        }
    }

    /**
     * Shared by postImg and uploadImg: postImg clears it, and each upload that succeeds appends to
     * it during the same coroutine.
     */
    val temp = mutableListOf<LocalMedia>()
    /**
     * Original path to uploaded URL. It is never cleared, so an image picked again is not uploaded
     * a second time.
     */
    val imageHashMap = HashMap<String, String>()
    private fun postImg(selectList: List<LocalMedia>) {
        showLoadingView()
        temp.clear()
        // uploadImg suspends, so uploads run one after another in selection order. An item with a
        // known URL is appended directly. A failed upload simply leaves its item out of the
        // rebuilt grid.
        lifecycleScope.launch {
            selectList.forEach {
                val uploadedUrl = imageHashMap[it.path]
                if (uploadedUrl.isNullOrEmpty()) {
                    uploadImg(it)
                } else {
                    temp.add(it)
                }
            }
            // Appends the add slot again after all uploads, so it stays last.
            temp.add(LocalMedia())
            upImageAdapter.setList(temp)
            dismissLoadingView()
        }

    }

    /**
     * Uploads compressPath, or the original file when compression failed; the returned URL is
     * stored under the original path, which is the key checkData looks up.
     */
    private suspend fun uploadImg(bean: LocalMedia) {
        val file = File(bean.compressPath ?: bean.realPath)
        val requestFile: RequestBody = file.asRequestBody("multipart/form-data".toMediaType())
        // Sends the file as multipart form field "file" under its own file name.
        val filePart = MultipartBody.Part.createFormData("file", file.name, requestFile)
        val result = HttpRequest.request(AppApiService::class) {
            uploadFile(filePart)
        }
        if (result.isSuccess()) {
            result.data?.let {
                // Only a successful result with data records the URL and shows the item, keyed by
                // path so checkData can find it.
                imageHashMap[bean.path] = it
                temp.add(bean)
            }
        }
    }


    private fun checkData() {
        // Checks run in this order, and the first empty field shows its toast and stops the
        // submit.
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
        val picUrls = arrayListOf<String>()
        // Collects a URL for each grid item whose path is in imageHashMap, skipping empty values,
        // so at least one uploaded or stored image is required.
        upImageAdapter.data.forEach {
            Log.e("push", imageHashMap[it.path] ?: "")
            imageHashMap[it.path]?.let {
                if (it.isNotEmpty()) {
                    picUrls.add(it)
                }
            }
        }
        if (picUrls.isEmpty()) {
            toast("请上传图片")
            return
        }
        req = ReqAddOrder()
        req.id = orderBean.id
        req.description = binding.edtContent.text.toString()
        req.taskTitle = binding.edtTitle.text.toString()
        // Sends the code of the first area flagged as selected, which the grid's click handler
        // keeps unique.
        req.taskArea = taskAreaAdapter.data.filter { it.select }[0].code
        req.rewardAmount = binding.edtPrice.text.toString()
        // Joined with commas, the same separator initImageUp splits on when the order is loaded.
        req.picUrl = picUrls.joinToString(",")
        commit(req)
    }

    /**
     * The request is sent as a UTF-8 JSON body through releaseEdit. On failure, a toast shows the
     * error message only when one exists.
     */
    private fun commit(req: ReqAddOrder) {
        lifecycleScope.launch {
            val mediaType = "application/json; charset=utf-8".toMediaTypeOrNull()
            val json = Gson().toJson(req)
            val requestBody = json.toRequestBody(mediaType)

            val result = HttpRequest.request(AppApiService::class) {
                releaseEdit(requestBody)
            }
            if (result.isSuccess()) {
                onSubmitSuccess()
            } else {
                result.exception?.msg?.let {
                    toast(it)
                }
            }

        }
    }

    /**
     * Clears the form and resets the image grid to just the add slot before leaving for
     * MainActivity.
     */
    private fun onSubmitSuccess() {
        binding.edtPrice.text.clear()
        binding.edtContent.text.clear()
        binding.edtTitle.text.clear()
        binding.edtTaskType.text = ""
        upImageAdapter.setList(mutableListOf(LocalMedia()))
        taskAreaAdapter.data.forEach {
            it.select = false
        }
        taskAreaAdapter.notifyDataSetChanged()
        jumpTo(MainActivity::class.java)
    }


    /**
     * JSON body for the edit request. Gson writes only non-null fields by default, so unset fields
     * are omitted, while description always appears.
     */
    class ReqAddOrder {
        /**
         * checkData sets only id, description, taskTitle, taskArea, rewardAmount and picUrl; the
         * other fields remain null here.
         */
        var id: String? = null
        var kickback: String? = null
        var ratio: String? = null
        var result: String? = null
        var rewardAmount: String? = null
        var settleAmount: String? = null
        var unit: String? = null
        var taskArea: String? = null
        var taskTitle: String? = null
        var picUrl: String? = null
        var description: String = ""
        var profitAmount: String? = null
        var status: String? = null
        var userId: String? = null
    }

    /**
     * Compresses picked images with Luban and reports the result back to the picture selector
     * through the callback.
     */
    class ImageFileCompressEngine : CompressFileEngine {
        override fun onStartCompress(
            context: Context,
            source: ArrayList<Uri>,
            call: OnKeyValueResultCallbackListener
        ) {
            // Files below 100 KB are left uncompressed. Output names take a "CMP_" prefix plus the
            // source's extension, or ".jpg" when the path has no dot.
            Luban.with(context).load(source).ignoreBy(100).setRenameListener { filePath ->
                val indexOf = filePath.lastIndexOf(".")
                val postfix = if (indexOf != -1) filePath.substring(indexOf) else ".jpg"
                DateUtils.getCreateFileName("CMP_") + postfix
            }.filter { path ->
                (PictureMimeType.isUrlHasImage(path) && !PictureMimeType.isHasHttp(path)) || !PictureMimeType.isUrlHasGif(
                    path
                )
            }.setCompressListener(object : OnNewCompressListener {
                override fun onStart() {}
                override fun onSuccess(source: String, compressFile: File) {
                    call?.onCallback(source, compressFile.absolutePath)
                }

                override fun onError(source: String, e: Throwable) {
                    // Reporting null leaves compressPath empty, so uploadImg uploads realPath
                    // instead.
                    call?.onCallback(source, null)
                }
            }).launch()
        }

    }

    inner class TaskAreaAdapter :
        BaseQuickAdapter<ListByCodeBean, BaseViewHolder>(R.layout.item_task_area_tag) {
        /**
         * The selected area uses the highlight background and text colors; every other item uses
         * the default pair, so each rebind redraws from the select flag.
         */
        override fun convert(holder: BaseViewHolder, item: ListByCodeBean) {
            val tvTag = holder.getView<RoundTextView>(R.id.tv_tag)
            tvTag.text = item.name
            if (item.select) {
                tvTag.setBackgroundColor(Color.parseColor("#FFE7F1FF"))
                tvTag.setTextColor(Color.parseColor("#FF0060DF"))
            } else {
                tvTag.setBackgroundColor(Color.parseColor("#FFEEEEEE"))
                tvTag.setTextColor(ColorsConstants.txt666Color)
            }
        }

    }

    /**
     * Cancel just closes the dialog. Commit opens PayActivity and then closes it. The grade is
     * read again only on the next tap of tvCommit.
     */
    private fun showJiaoNaBZJDialog() = CustomerDialog(this, R.layout.dialog_jiaona_baozhengjin)
        .apply {
            setOnCustomerViewCreated { window, _ ->
                val tvCancel = window.findViewById<TextView>(R.id.tv_cancel)
                val tvCommit = window.findViewById<TextView>(R.id.tv_commit)
                tvCancel.setOnThrottleClickListener {
                    this.dismissDlg()
                }
                tvCommit.setOnThrottleClickListener {
                    startActivity(Intent(this@PushDetailActivity, PayActivity::class.java))
                    this.dismissDlg()
                }
            }
        }.showDlg()

    override fun getLayoutId(): Int = R.layout.activity_push_detail

}
