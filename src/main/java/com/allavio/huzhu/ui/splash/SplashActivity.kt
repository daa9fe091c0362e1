/*
 * Decides at launch whether to show the first-run agreement dialog or to try restoring the
 * signed-in user, and both paths end by opening MainActivity and finishing this screen. A
 * "firstInit" flag in the default MMKV store picks the branch in onInit, and only agreeing to the
 * dialog clears it. The dialog body is built from styled SpannableString pieces, with a second
 * line of two clickable titles that open WebViewActivity with a "WebURL" and "WEB_TITLE" bundle.
 * The user lookup runs as a coroutine on lifecycleScope and copies the returned fields into
 * Constants before navigating.
 */
package com.allavio.huzhu.ui.splash

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import com.google.gson.Gson
import com.gyf.immersionbar.ImmersionBar
import com.allavio.huzhu.AppApiService
import com.allavio.huzhu.R
import com.allavio.huzhu.base.ext.setMidBold
import com.allavio.huzhu.base.net.request.HttpRequest
import com.allavio.huzhu.base.ui.BaseBindingActivity
import com.allavio.huzhu.base.ui.BaseViewModel
import com.allavio.huzhu.constants.ColorsConstants
import com.allavio.huzhu.constants.Constants
import com.allavio.huzhu.databinding.ActivitySplashBinding
import com.allavio.huzhu.ui.MainActivity
import com.allavio.huzhu.ui.WebViewActivity
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.launch

class SplashActivity : BaseBindingActivity<ActivitySplashBinding, BaseViewModel>() {

    override fun getLayoutId(): Int {
        return R.layout.activity_splash
    }

    /**
     * MMKV.initialize has to run before any defaultMMKV() call, so it comes first here.
     */
    override fun onInit() {
        super.onInit()
        ImmersionBar.with(this).init()
        MMKV.initialize(this)
        // The default of true makes a fresh install, with nothing stored, show the dialog. Only
        // agreeing writes false, so declining shows it again on every launch.
        if(MMKV.defaultMMKV().decodeBool("firstInit",true)){
            showPrivacyAgreementDialog()
        }else{
            getUserInfo()
        }
    }

    /**
     * Runs only when the agreement was accepted on an earlier launch. Success and failure both
     * open MainActivity; only the values left in Constants, above all isLogin, record which case
     * happened.
     */
    private fun getUserInfo() {
        lifecycleScope.launch {
            // Because the coroutine is tied to lifecycleScope, it is cancelled if the activity is
            // destroyed first, and then neither branch runs.
            val requestData = HttpRequest.request(AppApiService::class) { it.loginUser() }
            if(requestData.isSuccess){
                Constants.isLogin = true
                // The whole user object is kept as JSON under "userInfo". The four Constants below
                // each fall back when data or the field is null, so a missing role becomes "3" and
                // a missing grade becomes "0".
                MMKV.defaultMMKV().encode("userInfo", Gson().toJson(requestData.data))
                Constants.role = requestData.data?.role ?: "3"
                Constants.userID = requestData.data?.id ?: ""
                Constants.phone = requestData.data?.username ?: ""
                Constants.grade = requestData.data?.grade ?: "0"
                jumpTo(MainActivity::class.java)
                finish()
            }else{
                // A failed lookup only clears the login flag; any "userInfo" JSON stored on an
                // earlier run is not removed here.
                Constants.isLogin = false
                jumpTo(MainActivity::class.java)
                finish()
            }

        }
    }


    /**
     * The dialog cannot be cancelled, so its two buttons are the only way out. Agreeing stores
     * firstInit=false and goes straight to MainActivity without running getUserInfo; declining
     * finishes the activity and stores nothing.
     */
    fun showPrivacyAgreementDialog() {
        val builder = AlertDialog.Builder(this)
        val view = LayoutInflater.from(this).inflate(R.layout.dialog_agreement, null)
        builder.setView(view)
        val dialog = builder.create()
        dialog.setCancelable(false)

        //在根布局中查找控件
        val tvMyKnow = view.findViewById<TextView>(R.id.tv_my_know)
        val tvIDoNotAgree = view.findViewById<TextView>(R.id.i_do_not_agree)
        val tvAgreementContent = view.findViewById<TextView>(R.id.tv_agreement_content)
        // This assignment replaces any text from the layout, and every later piece is appended, so
        // the order of these calls is the order shown. Only the opening, second and closing pieces
        // go through getColorAndBoldText; the numbered points keep the TextView's own style.
        tvAgreementContent.text = getColorAndBoldText(
            "\n非常高兴您选择加入我们的社区。\n\n",
            this
        )

        // This piece contains both 《用户协议》 and 《隐私政策》 after its first character, so
        // getColorAndBoldText also makes those two titles tappable inside it.
        tvAgreementContent.append(
            getColorAndBoldText(
                "在开始使用相邦互市应用程序之前，我们依据最新的监管要求更新了《用户协议》和《隐私政策》，并向您进行说明，帮助您更好地了解我们的应用程序。\n\n",
                this
            )
        )

        tvAgreementContent.append(
            "1.为了丰富您的社交体验，我们会根据您的使用习惯推荐更优质的同伴和活动；\n\n"
        )

        tvAgreementContent.append(
            "2.为了更好地体验部分功能，您可以自行选择开启所需的权限，您可以在《权限说明》中了解到权限的详细应用说明;"
        )
        tvAgreementContent.append("\n\n")
        tvAgreementContent.append(
            "3.我们的社交应用程序致力于为用户提供一个友好、尊重和安全的环境。因此，请确保您的言行举止不会伤害其他用户的感情，尊重他人的隐私和意见；"
        )
        tvAgreementContent.append("\n\n")
        tvAgreementContent.append(
            "4.请不要分享您的密码和个人信息给任何人。如果您收到任何可疑的消息或行为，请立即向我们报告。"
        )
        tvAgreementContent.append("\n\n")

        tvAgreementContent.append(
            getColorAndBoldText(
            "谢谢您的加入，我们希望您能够在相邦互市 中享受到愉快的时光！\n", this
        )
        )
        tvAgreementContent.movementMethod = LinkMovementMethod.getInstance()//添加此属性后，TextView上的点击事件才能生效
        tvMyKnow.setMidBold()

        tvMyKnow.setOnClickListener {
            dialog.dismiss()
            // Writing false here is what stops the dialog from appearing on later launches.
            MMKV.defaultMMKV().encode("firstInit",false)
            jumpTo(MainActivity::class.java)
            finish()
        }

        tvIDoNotAgree.setMidBold()
        tvIDoNotAgree.setOnClickListener {
            dialog.dismiss()
            finish()
        }

        //获取底下的textview
        val tvAgreementPolicy = view.findViewById<TextView>(R.id.tv_agreement_policy)
        //创建需要点击的spannableString
        val yonghu = "《用户协议》"
        // Each title becomes its own SpannableString, with a single ClickableSpan covering all 6
        // of its characters, from 0 to length.
        val spannableStringYh = SpannableString(yonghu)
        val userClickableSpan: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {

                // Both links load the same page and differ only in the "WEB_TITLE" passed to
                // WebViewActivity.
                jumpTo(WebViewActivity::class.java, Bundle().apply {
                    putString("WebURL", "https://www.appsite.example/index2.html")
                    putString("WEB_TITLE", "用户协议")
                })
            }

            // Each time the span is drawn, it sets the link text to the yellow from
            // ColorsConstants, makes it bold and drops the default underline.
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = ColorsConstants.txtYellowColor
                ds.typeface = Typeface.DEFAULT_BOLD
                ds.isUnderlineText = false
            }
        }
        //设置点击事件
        spannableStringYh.setSpan(userClickableSpan, 0, spannableStringYh.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        //将spannableString设置到textview上
        tvAgreementPolicy.append(spannableStringYh)
        tvAgreementPolicy.movementMethod = LinkMovementMethod.getInstance()
        tvAgreementPolicy.append("及")

        val yinsi = "《隐私政策》"
        val spannableStringYs = SpannableString(yinsi)
        val userClickableSpanYs: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                jumpTo(WebViewActivity::class.java, Bundle().apply {
                    putString("WEB_TITLE", "隐私政策")
                    putString(
                        "WebURL",
                        "https://www.appsite.example/index2.html"
                    )
                })
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = ColorsConstants.txtYellowColor
                ds.typeface = Typeface.DEFAULT_BOLD
                ds.isUnderlineText = false
            }
        }
        //设置点击事件
        spannableStringYs.setSpan(
            userClickableSpanYs,
            0,
            spannableStringYs.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // A transparent highlight hides the coloured box that the TextView would otherwise draw
        // over a link while it is pressed.
        tvAgreementPolicy.highlightColor = ColorsConstants.transparentColor
        tvAgreementPolicy.append(spannableStringYs)
        tvAgreementPolicy.movementMethod = LinkMovementMethod.getInstance()


        // Order matters here: setCanceledOnTouchOutside(true) also makes the dialog cancelable, so
        // the setCancelable(false) after it is what keeps back presses and outside touches from
        // closing it.
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(false)
        val window = dialog.window
        if (window != null) {
            window.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
        if (window != null) {
            window.setGravity(Gravity.CENTER)
        }
        // Show is skipped if the activity is already finishing, and any exception from show is
        // dropped. A failure here leaves the splash screen open with no dialog and no navigation.
        if (!isFinishing) {
            try {
                dialog.show()
            } catch (ignored: Exception) {
            }
        }
    }

    /**
     * Returns content with bold, black and 1.05× size spans over its whole length, so a
     * 10-character string gets all three spans over 0..10. It also links each policy title found
     * in the text, using context.jumpTo to open WebViewActivity.
     */
    private fun getColorAndBoldText(content: String, context: BaseBindingActivity<*, *>): SpannableString {
        val spannableString = SpannableString(content)
        spannableString.setSpan(
            StyleSpan(Typeface.BOLD),//加粗
            0,//设置起始位置
            content.length,//设置结束位置
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE//不包含两端start,end范围
        )
        spannableString.setSpan(
            ForegroundColorSpan(Color.BLACK),//设置颜色
            0,//设置起始位置
            content.length,//设置结束位置
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE//不包含两端start,end范围
        )
        spannableString.setSpan(
            RelativeSizeSpan(1.05f),//设置字体大下
            0,//设置起始位置
            content.length,//设置结束位置
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE//不包含两端start,end范围
        )
        val index = content.indexOf("《用户协议》")
        // indexOf returns -1 when the title is absent, and a title found at index 0 also fails
        // this test, so only titles with text before them get a link.
        if (index > 0) {
            val userClickableSpan: ClickableSpan = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    context.jumpTo(WebViewActivity::class.java, Bundle().apply {
                        putString("WebURL", "https://www.appsite.example/index2.html")
                        putString("WEB_TITLE", "用户协议")
                    })
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = ColorsConstants.txtYellowColor
                    ds.typeface = Typeface.DEFAULT_BOLD
                    ds.isUnderlineText = false
                }
            }
            spannableString.setSpan(
                userClickableSpan,//设置点击文字
                index,//设置起始位置
                index + "《用户协议》".length,//设置结束位置
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE//不包含两端start,end范围
            )
        }
        // The same lookup for the privacy title attaches a second ClickableSpan that opens
        // WebViewActivity with its own "WEB_TITLE".
        val index2 = content.indexOf("《隐私政策》")
        if (index2 > 0) {
            val userClickableSpan: ClickableSpan = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    context.jumpTo(WebViewActivity::class.java, Bundle().apply {
                        putString("WebURL", "https://www.appsite.example/index2.html")
                        putString("WEB_TITLE", "隐私政策")
                    })
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = ColorsConstants.txtYellowColor
                    ds.typeface = Typeface.DEFAULT_BOLD
                    ds.isUnderlineText = false
                }
            }
            spannableString.setSpan(
                userClickableSpan,//设置点击文字
                index2,//设置起始位置
                index2 + "《用户协议》".length,//设置结束位置
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE//不包含两端start,end范围
            )
        }
        return spannableString
    }




}
