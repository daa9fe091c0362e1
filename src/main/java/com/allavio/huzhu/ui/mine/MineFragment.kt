/*
 * Shows the signed-in user's profile, counters and balances, and wires its buttons to other
 * screens and to account actions. Each data load is a coroutine in lifecycleScope that calls
 * AppApiService through HttpRequest.request and writes into binding views only on success;
 * failures are ignored or shown as a toast of the exception message. Loads run from onResume, from
 * onHiddenChanged when the fragment is shown again, and from a "login" event on LiveEventBus.
 * initData copies role, id, phone and grade into the shared Constants object. Changing the avatar
 * goes through a permission check, the PictureSelector gallery with ImageFileCompressEngine,
 * onActivityResult, uploadImg and finally upDateUserHeader.
 */
package com.allavio.huzhu.ui.mine

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.gyf.immersionbar.ImmersionBar
import com.allavio.huzhu.AppApiService
import com.allavio.huzhu.R
import com.allavio.huzhu.base.ext.gone
import com.allavio.huzhu.base.ext.setOnThrottleClickListener
import com.allavio.huzhu.base.ext.visible
import com.allavio.huzhu.base.net.request.HttpRequest
import com.allavio.huzhu.base.ui.BaseBindingFragment
import com.allavio.huzhu.base.ui.BaseViewModel
import com.allavio.huzhu.base.utils.CustomerDialog
import com.allavio.huzhu.base.utils.StringFilteringSerializer
import com.allavio.huzhu.constants.Constants
import com.allavio.huzhu.databinding.FragmentMineBinding
import com.allavio.huzhu.ui.WebViewActivity
import com.allavio.huzhu.ui.invite.InvitePeopleListActivity
import com.allavio.huzhu.ui.invite.InviteShenHeActivity
import com.allavio.huzhu.ui.login.LoginActivity
import com.allavio.huzhu.ui.login.bean.LoginBean
import com.allavio.huzhu.ui.message.MessageActivity
import com.allavio.huzhu.ui.pay.PayActivity
import com.allavio.huzhu.ui.pay.WithdrawActivity
import com.allavio.huzhu.ui.push.GlideEngine
import com.allavio.huzhu.ui.push.PushFragment
import com.allavio.huzhu.utils.GradeUtil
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
import com.tencent.android.tpush.XGPushConfig
import com.tencent.mmkv.MMKV
import com.yanzhenjie.permission.AndPermission
import com.yanzhenjie.permission.runtime.Permission
import java.io.File
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import top.zibin.luban.Luban
import top.zibin.luban.OnNewCompressListener

class MineFragment : BaseBindingFragment<FragmentMineBinding, BaseViewModel>() {
    override fun getLayoutId(): Int {
        return R.layout.fragment_mine
    }

    /**
     * Pushes tvMain below the status bar, attaches the click handlers and then lets initView
     * attach the four list entries.
     */
    override fun onInit() {
        super.onInit()
        // The cast requires tvMain to sit directly in a ConstraintLayout; any other parent throws
        // ClassCastException here.
        val layoutParams = binding.tvMain.layoutParams as ConstraintLayout.LayoutParams

        // 获取状态栏高度
        val statusBarHeight = ImmersionBar.getStatusBarHeight(this)

        // 设置顶部 margin 值
        layoutParams.topMargin = statusBarHeight
        // 更新控件的布局参数
        binding.tvMain.layoutParams = layoutParams
        // The edit screen receives the name exactly as currently displayed, so it matches the last
        // successful getUserInfo.
        binding.tvName.setOnThrottleClickListener(onClick = View.OnClickListener {
            val bundle = Bundle()
            bundle.putString("name", binding.tvName.text.toString())
            jumpTo(UserInfoEditActivity::class.java, bundle = bundle)
        })
        binding.ivMessage.setOnThrottleClickListener(onClick = View.OnClickListener {
            jumpTo(MessageActivity::class.java)
        })
        binding.tvQuit.setOnThrottleClickListener(onClick = View.OnClickListener {
            loginOut()
        })
        // bzjje is only filled by getBailInfo, so tapping before that request succeeds passes an
        // empty string.
        binding.tvPay.setOnThrottleClickListener(onClick = View.OnClickListener {
            val bundle = Bundle()
            bundle.putString("bzjje", bzjje)
            jumpTo(PayActivity::class.java, bundle = bundle)
        })
        binding.clYue.setOnThrottleClickListener(onClick = View.OnClickListener {
            jumpTo(WithdrawActivity::class.java)
        })
        binding.tvClear.setOnThrottleClickListener(onClick = View.OnClickListener {
            unsubscribe()
        })
        binding.tvGoodEdit.setOnThrottleClickListener(onClick = View.OnClickListener {
            showGoodAtDialog()
        })
        // ACTION_DIAL only opens the dialer with the number filled in, so no call permission is
        // needed.
        binding.tvKefuPhone.setOnThrottleClickListener(onClick = View.OnClickListener {
            val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:400-000-0000"))
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
        })
        binding.tvCaozuo.setOnThrottleClickListener(onClick = View.OnClickListener {
            val bundle = Bundle()
            bundle.putString(
                "WEB_TITLE",
                "操作手册"
            )
            bundle.putString(
                "WebURL",
                "https://manual.example/sms/sms.html"
            )
            jumpTo(WebViewActivity::class.java, bundle)
        })
        binding.clInvite.setOnThrottleClickListener(onClick = View.OnClickListener {
            if (Constants.role == "1" || Constants.role == "2") {
                // 这两种角色暂无额外处理
            }
            jumpTo(InvitePeopleListActivity::class.java)
        })
        binding.clYaoqingshenhe.setOnThrottleClickListener(onClick = View.OnClickListener {
            jumpTo(InviteShenHeActivity::class.java)
        })
        // Without both permission groups an explanation dialog comes first; otherwise
        // reqPermission runs directly and its onGranted opens the gallery.
        binding.ivHead.setOnThrottleClickListener(onClick = View.OnClickListener {
            if (!AndPermission.hasPermissions(
                    context,
                    Permission.Group.CAMERA + Permission.Group.STORAGE
                )
            ) {
                showPerDialog()
            } else {
                reqPermission()
            }
        })
        initView()
    }

    /**
     * The dialog's views exist only inside the setOnCustomerViewCreated callback, so every lookup
     * and listener is set up there before showDlg.
     */
    private fun showGoodAtDialog() {
        val dialog = CustomerDialog(activity, R.layout.dialog_edit_goodat)
        dialog.setOnCustomerViewCreated { window, _ ->
            val tv_commit = window.findViewById<TextView>(R.id.tv_commit)
            val tv_cancel = window.findViewById<TextView>(R.id.tv_cancel)
            val rv = window.findViewById<RecyclerView>(R.id.rv)

            tv_cancel.setOnThrottleClickListener { dialog.dismissDlg() }
            tv_commit.setOnThrottleClickListener {
                // The dialog is dismissed before the request, and nothing is sent when logged out.
                dialog.dismissDlg()
                // Only the selected areas are sent, as their codes, e.g. "A,C".
                if (Constants.isLogin) lifecycleScope.launch {
                    editGoodAt(taskAreaAdapter.data.filter { it.select }.joinToString(",", transform = MineFragmentGoodsCode))
                }
            }
            // Runs each time the dialog is built, so the area list is fetched again and another
            // spacing decoration is added to this dialog's list.
            initAreaData(rv)

        }
        dialog.showDlg()
    }

    /**
     * Kept as a field, so the adapter and its select flags outlive each dialog until setList
     * replaces the data with a fresh server list.
     */
    val taskAreaAdapter = PushFragment.TaskAreaAdapter()
    private fun initAreaData(rv: RecyclerView) {
        // Four columns with an 8 dp gap converted to pixels for this screen's density.
        rv.layoutManager = GridLayoutManager(requireActivity(), 4)
        rv.addItemDecoration(
            GridSpacingItemDecoration(
                4, DensityUtil.dip2px(context, 8f), false
            )
        )
        rv.adapter = taskAreaAdapter
        // Tapping flips only that item's select flag; notifyDataSetChanged redraws the whole grid
        // to show it.
        taskAreaAdapter.setOnItemClickListener { adapter, view, position ->
            taskAreaAdapter.data[position].select = !taskAreaAdapter.data[position].select
            taskAreaAdapter.notifyDataSetChanged()
        }
        lifecycleScope.launch {
            val bean =
                HttpRequest.request(AppApiService::class) { areaListData(it) }
            // On failure the adapter keeps whatever list and selections it held before.
            if (bean.isSuccess) {
                val result = bean.data
                taskAreaAdapter.setList(result)
            }
        }
    }

    override fun initObserver() {
        super.initObserver()
        // "-101" hides the badge; any other value shows it with that value as its text.
        LiveEventBus.get<String>("unreadCount").observe(this) {
            binding.tvMessageNum.visibility = if (it != "-101") View.VISIBLE else View.GONE
            binding.tvMessageNum.text = it
        }
        // A "login" event reloads everything and rebinds the push token, even while the fragment
        // is hidden.
        LiveEventBus.get<String>("login_event").observe(this){
            if (it=="login"){
                getUserInfo()
                getCount()
                getAmountCounts()
                bindTpnsToken()
            }
        }
    }


    /**
     * Refreshes only when becoming visible while logged in; unlike onResume, the push token is not
     * rebound here.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (Constants.isLogin && !hidden) {
            getUserInfo()
            getCount()
            getAmountCounts()
        }
    }

    override fun onResume() {
        super.onResume()
        // Logged out, the user endpoints answer 5002, which would send the home screen to login.
        if (!Constants.isLogin) return
        getUserInfo()
        getCount()
        getAmountCounts()
        bindTpnsToken()
    }

    /**
     * Sends {"tpnsToken": <token>, "source": "1"} as JSON; every String value first passes through
     * StringFilteringSerializer because it is registered for the whole String hierarchy. The
     * response is not checked.
     */
    private fun bindTpnsToken() {
        if (!Constants.isLogin)return
        lifecycleScope.launch {
            val hashMap = hashMapOf<String, String>()
                hashMap["tpnsToken"] =
                    XGPushConfig.getToken(requireActivity())
                hashMap["source"]="1"
            val tpnsBody = GsonBuilder()
                .registerTypeHierarchyAdapter(String::class.java, StringFilteringSerializer())
                .create().toJson(hashMap).toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())

            HttpRequest.request(AppApiService::class) { bindTpnsUpdate(it, tpnsBody) }
        }
    }

    /**
     * Holds the value returned by bailInfoData, forwarded to PayActivity under "bzjje".
     */
    private var bzjje = ""
    /**
     * Fills the money fields, then picks the paid or unpaid state from bail. Example: bail "200"
     * shows "200元" and hides tvPay; bail "0" or empty shows tvPay and calls getBailInfo, whose
     * reply then overwrites tvMoneyNum.
     */
    private fun getAmountCounts() {
        lifecycleScope.launch {
            val bean =
                HttpRequest.request(AppApiService::class) { amountCountsData(it) }
            if (bean.isSuccess) {
                val result = bean.data
                if (result != null) {
                    binding.tvMoneyNum.text = result.bail + "元"

                    binding.tvShoyi1.text = result.total
                    binding.tvJinbi.text = result.withdraw
                    binding.tvShoyi.text = result.amount
                    if (result.bail.isNullOrEmpty() || result.bail == "0") {
                        binding.tv.text = "会员费未缴纳"
                        binding.tvPay.visible()
                        getBailInfo()
                    } else {
                        binding.tv.text = "会员费已缴纳"

                        binding.tvPay.gone()
                    }
                }

            }
        }
    }

    /**
     * Runs only from the unpaid branch of getAmountCounts; its value replaces the shown amount and
     * is remembered in bzjje, falling back to "" when data is null.
     */
    private fun getBailInfo() {
        lifecycleScope.launch {
            val bean =
                HttpRequest.request(AppApiService::class) { bailInfoData(it) }
            if (bean.isSuccess) {
                binding.tvMoneyNum.text = "${bean.data?.value}元"
                bzjje =bean.data?.value ?:""
            }
        }
    }

    /**
     * Copies the five server counters (release, pay, receive, examine, invite) into their views as
     * returned, with no formatting.
     */
    private fun getCount() {
        lifecycleScope.launch {
            val bean =
                HttpRequest.request(AppApiService::class) { countData(it) }
            if (bean.isSuccess) {
                val result = bean.data
                if (result != null) {
                    binding.tvPushNum.text = result.release
                    binding.tvBackNum.text = result.pay
                    binding.tvOrderNum.text = result.receive
                    binding.tvShenheNum.text = result.examine
                    binding.tvInviteNum.text = result.invite
                }

            }
        }
    }

    /**
     * Only after the server confirms does it blank the stored userInfo and token and clear
     * isLogin, so onResume and bindTpnsToken stop calling user endpoints; the login screen
     * follows.
     */
    private fun loginOut() {
        lifecycleScope.launch {
            val bean =
                HttpRequest.request(AppApiService::class) { loginOutData(it) }
            if (bean.isSuccess) {
                MMKV.defaultMMKV().encode("userInfo", "")
                MMKV.defaultMMKV().encode("token", "")
                Constants.isLogin = false

                jumpTo(LoginActivity::class.java)
            } else {
                bean.exception?.msg?.let { toast(it) }
            }
        }
    }


    /**
     * On success it clears the same local session state as loginOut and also goes to the login
     * screen; on failure the session is kept and the server message is toasted.
     */
    private fun unsubscribe() {
        lifecycleScope.launch {
            val bean =
                HttpRequest.request(AppApiService::class) { MineFragmentUnsubscribeData()(this, it) }
            if (bean.isSuccess) {
                MMKV.defaultMMKV().encode("userInfo", "")
                MMKV.defaultMMKV().encode("token", "")
                Constants.isLogin = false

                jumpTo(LoginActivity::class.java)
            } else {
                bean.exception?.msg?.let { toast(it) }
            }
        }
    }

    /**
     * Each entry simply opens its list screen; visibility of clBack and clShenhe is decided later
     * in initData.
     */
    private fun initView() {
        binding.apply {
            clPush.setOnThrottleClickListener { jumpTo(PushRecordListActivity::class.java) }
            clOrder.setOnThrottleClickListener { jumpTo(OrdersListActivity::class.java) }
            clShenhe.setOnThrottleClickListener { jumpTo(ReviewListActivity::class.java) }
            clBack.setOnThrottleClickListener { jumpTo(BackListActivity::class.java) }
        }


    }

    /**
     * The whole returned bean is stored as JSON under "userInfo" in MMKV before the views are
     * updated from it.
     */
    fun getUserInfo() {
        lifecycleScope.launch {
            val bean =
                HttpRequest.request(AppApiService::class) { userInfoData(it) }
            if (bean.isSuccess) {
                MMKV.defaultMMKV().encode("userInfo", Gson().toJson(bean.data))
                bean.data?.let {
                    initData(it)
                }

            } else {
                bean.exception?.msg?.let { toast(it) }
            }
        }
    }

    /**
     * Missing role defaults to "3", missing grade to "0", missing id and username to "". The three
     * role-gated entries show for role "1", "2" or a null or empty role; for example, role "3"
     * hides clBack, clShenhe and clYaoqingshenhe.
     */
    private fun initData(bean: LoginBean) {
        binding.apply {
            Constants.role = bean.role ?: "3"
            Constants.userID = bean.id ?: ""
            Constants.phone = bean.username ?: ""
            Constants.grade = bean?.grade ?: "0"
            // Crops the avatar to a circle; a failed load shows the test_head image instead.
            Glide.with(this@MineFragment).load(bean.headPicture).transform(
                CircleCrop()
            ).error(R.mipmap.test_head)
                .into(ivHead)
            tvVipLevel.text = GradeUtil.getGradeById(bean.grade)
            tvName.text = bean.nickName
            tvGood.text = if (bean.goodAtDes.isNullOrEmpty())"" else "擅长领域：${bean.goodAtDes}"
            clBack.visibility =
                if (bean?.role == "1" || bean?.role == "2" || bean?.role.isNullOrEmpty()) View.VISIBLE else View.GONE
            clShenhe.visibility =
                if (bean?.role == "1" || bean?.role == "2"||bean?.role.isNullOrEmpty()) View.VISIBLE else View.GONE
            clYaoqingshenhe.visibility =
                if (bean?.role == "1" || bean?.role == "2"||bean?.role.isNullOrEmpty()) View.VISIBLE else View.GONE
        }
    }

    /**
     * Confirm asks for the permissions and closes the dialog; cancel only closes it.
     */
    private fun showPerDialog() {
        val dialog = CustomerDialog(activity, R.layout.dialog_push_per)
        dialog.setOnCustomerViewCreated { window, _ ->
            val tv_commit = window.findViewById<TextView>(R.id.tv_commit)
            val tv_cancel = window.findViewById<TextView>(R.id.tv_cancel)
            tv_cancel.setOnThrottleClickListener { dialog.dismissDlg() }
            tv_commit.setOnThrottleClickListener {
                reqPermission()
                dialog.dismissDlg()
            }
        }
        dialog.showDlg()
    }

    /**
     * Asks for the camera and storage groups together; denial only toasts. When granted it opens a
     * single-image gallery (exactly one image, four columns, no GIFs) whose picks are compressed
     * by ImageFileCompressEngine and returned to this fragment's onActivityResult under
     * REQUEST_CODE_LOCAL.
     */
    private fun reqPermission() {
        AndPermission.with(context).runtime()
            .permission(Permission.Group.CAMERA + Permission.Group.STORAGE)
            .onDenied { toast("请设置相机、相册权限") }.onGranted {
                PictureSelector.create(this)
                    .openGallery(SelectMimeType.ofImage())
                    .setMaxSelectNum(1)
                    .setMinSelectNum(1)
                    .setImageSpanCount(4)
                    .setSelectionMode(SelectModeConfig.SINGLE)
                    .isGif(false)
                    .isSyncCover(true)
                    .setCompressEngine(ImageFileCompressEngine())
                    .setImageEngine(GlideEngine.createGlideEngine())
                    .forResult(REQUEST_CODE_LOCAL)
            }.start()
    }

    /**
     * Matched in onActivityResult; results with any other request code are ignored.
     */
    val REQUEST_CODE_LOCAL = 12345
    /**
     * Cancelled or failed picks (resultCode not RESULT_OK) change nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 结果回调
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                REQUEST_CODE_LOCAL -> {
                    val result: ArrayList<LocalMedia?> = PictureSelector.obtainSelectorList(data)
                    // The new avatar is shown locally from compressPath at once, before the upload
                    // finishes.
                    PictureThreadUtils.runOnUiThread {
                        if (result.isNotEmpty()) {
                            Glide.with(this)
                                .load(result[0]?.compressPath)
                                .transform(
                                    CircleCrop()
                                ).error(R.mipmap.test_head)
                                .into(binding.ivHead)
                            // uploadImg is a suspend function, so it needs a coroutine; only the
                            // first selected item is uploaded.
                            lifecycleScope.launch {
                                val files = result[0]
                                uploadImg(files!!)
                            }
                        }
                    }

                }
            }
        }
    }

    /**
     * Sends the file as one multipart part named "file" under its own file name. On success the
     * returned string is loaded as the avatar and passed to upDateUserHeader; on failure nothing
     * changes beyond the local preview.
     */
    suspend fun uploadImg(bean: LocalMedia) {
        // A failed compression (null compressPath) uploads the original file.
        val file = File(bean.compressPath ?: bean.realPath)
        val body: MultipartBody.Part =
            MultipartBody.Part.createFormData(
                "file",
                file.name,
                file.asRequestBody("multipart/form-data".toMediaType())
            )
        val avatarData = HttpRequest.request(AppApiService::class) { MineFragmentPostImgData(body)(this, it) }
        if (avatarData.isSuccess) {
            avatarData.data?.let {
                Glide.with(this)
                    .load(it)
                    .transform(
                        CircleCrop()
                    ).error(R.mipmap.test_head)
                    .into(binding.ivHead)
                upDateUserHeader(it)
            }

        }
    }

    /**
     * Does nothing when logged out, so an upload finished after logout does not update the
     * profile.
     */
    private fun upDateUserHeader(str:String) {
        if (!Constants.isLogin)return
        lifecycleScope.launch {
            MineFragmentUpdateHeader(str)(this)
        }
    }


    /**
     * Connects PictureSelector to Luban: each source Uri is compressed and reported back to
     * PictureSelector's callback with the compressed path, or null on failure.
     */
    class ImageFileCompressEngine : CompressFileEngine {
        override fun onStartCompress(
            context: Context,
            source: ArrayList<Uri>,
            call: OnKeyValueResultCallbackListener
        ) {
            // Luban's ignoreBy(100) leaves files under 100 KB uncompressed.
            Luban.with(context)
                .load(source)
                .ignoreBy(100)
                .setRenameListener { filePath ->
                    val indexOf = filePath.lastIndexOf(".")
                    // Keeps the text after the last dot in the path as the extension, e.g. ".png"
                    // for "photo.png"; ".jpg" is used only when the path has no dot at all. The
                    // name gets a "CMP_" prefix from DateUtils.getCreateFileName.
                    val postfix = if (indexOf != -1) filePath.substring(indexOf) else ".jpg"
                    DateUtils.getCreateFileName("CMP_") + postfix
                }
                .filter { path -> PictureMimeType.isUrlHasImage(path) && !PictureMimeType.isHasHttp(path) || !PictureMimeType.isUrlHasGif(path) }
                .setCompressListener(object : OnNewCompressListener {
                    override fun onStart() {}

                    // Reports the compressed file's absolute path under its source key, which
                    // PictureSelector then exposes as compressPath.
                    override fun onSuccess(source: String?, compressFile: File?) {
                        call.onCallback(source, compressFile?.absolutePath)
                    }

                    // On failure the source is reported with a null path instead of being dropped,
                    // which is why uploadImg must handle a null compressPath.
                    override fun onError(source: String?, e: Throwable?) {
                        call.onCallback(source, null)
                    }
                })
                .launch()
        }
    }
}
