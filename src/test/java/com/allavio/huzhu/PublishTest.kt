package com.allavio.huzhu

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.view.View
import com.allavio.huzhu.constants.Constants
import com.allavio.huzhu.ui.MainActivity
import com.allavio.huzhu.ui.main.bean.OrderBean
import com.allavio.huzhu.ui.pay.PayActivity
import com.allavio.huzhu.ui.pay.PushPayActivity
import com.allavio.huzhu.ui.push.PushDetailActivity
import com.allavio.huzhu.ui.push.PushFragment
import com.allavio.huzhu.wxapi.WXPayEntryActivity
import com.google.gson.Gson
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.engine.CompressFileEngine
import com.luck.picture.lib.entity.LocalMedia
import com.tencent.mm.opensdk.modelpay.PayResp
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import kotlin.random.Random

class PublishTest : AppTest() {
    /** The gallery's media store: content://media/external/images/media/1 is the picked file. */
    class MediaStoreStandIn : ContentProvider() {
        override fun onCreate() = true
        /**
         * Ignores the URI and all query arguments and returns one row with a single _data column
         * holding picked's path, so any media lookup resolves to the file pick wrote.
         */
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) =
            MatrixCursor(arrayOf("_data")).apply { addRow(arrayOf(picked.path)) }
        /**
         * Opens picked read-only whatever the URI or mode; because picked is lateinit, a read
         * before pick assigns it throws.
         */
        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
            ParcelFileDescriptor.open(picked, ParcelFileDescriptor.MODE_READ_ONLY)
        /**
         * Matches the PNG format that pick writes.
         */
        override fun getType(uri: Uri) = "image/png"
        /**
         * Writes are not served: insert returns null, and delete and update report zero rows.
         */
        override fun insert(uri: Uri, values: ContentValues?) = null
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
    }

    companion object {
        /**
         * Kept in the companion because Robolectric builds the provider from its class, so the
         * provider can only reach the file through static state; each call to pick reassigns it.
         */
        lateinit var picked: File
    }

    /** What the gallery hands back for a picked photo: a noisy PNG (over Luban's 100 KB), compressed
     *  by the screen's own engine as PictureSelector does before it returns. */
    private fun pick(context: Context, engine: CompressFileEngine): LocalMedia {
        Robolectric.setupContentProvider(MediaStoreStandIn::class.java, "media")
        picked = File(context.cacheDir, "picked.png")
        val bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888)
        // Every pixel gets a random colour with its alpha byte forced to 0xFF. The raw data is 300
        // * 300 * 4 = 360,000 bytes, and noise gives PNG little to squeeze, so the file stays
        // large enough for the engine to compress.
        bitmap.setPixels(IntArray(300 * 300) { Random.nextInt() or (0xFF shl 24) }, 0, 300, 0, 0, 300, 300)
        // PNG is lossless, so compress ignores the quality of 100.
        picked.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val uri = Uri.parse("content://media/external/images/media/1")
        // path holds the content URI and realPath holds the file, as a gallery pick does; the
        // fragment later keys imageHashMap by this path.
        val media = LocalMedia().apply { path = uri.toString(); realPath = picked.path; mimeType = "image/png" }
        // The callback records the compressed file's path and sets isCompressed. The next line
        // waits on that flag because the engine may report back after onStartCompress returns.
        engine.onStartCompress(context, arrayListOf(uri)) { _, out -> media.compressPath = out; media.isCompressed = true }
        waitUntil { media.isCompressed }
        // until excludes the upper end, so the compressed file must be non-empty and strictly
        // smaller than the original.
        assertTrue(File(media.compressPath).length() in 1 until picked.length())
        return media
    }

    @Test
    fun publishPaysThenCreatesOrder() {
        // Grade "1" lets the commit button reach the form checks without the grade dialog, as
        // gradeGateOfPublish shows.
        val token = loginAs("13915000015", grade = "1")
        val main = open(MainActivity::class.java)
        main.binding.llPush.performClick()
        // single fails if no PushFragment, or more than one, is attached after the tab click.
        val push = main.supportFragmentManager.fragments.filterIsInstance<PushFragment>().single()
        // The area list must load before position 4 can be tapped below.
        waitUntil { push.taskAreaAdapter.data.isNotEmpty() }
        push.binding.edtTitle.setText("修电脑")
        push.binding.edtPrice.setText("50")
        push.binding.edtContent.setText("笔记本开不了机")
        // Title, price and content are set but no area is chosen, so the commit must stop at the
        // area check and raise the toast.
        push.binding.tvCommit.performClick()
        assertEquals("请选择任务领域", ShadowToast.getTextOfLatestToast())
        push.binding.rvTaskType.findViewHolderForAdapterPosition(4)!!.itemView.performClick()
        assertEquals("科技", push.binding.edtTaskType.text.toString())

        // The engine is a private nested class of PushFragment; reflection with isAccessible
        // builds it, so compression here runs the same code the screen uses.
        val engine = Class.forName("com.allavio.huzhu.ui.push.PushFragment\$ImageFileCompressEngine")
            .getDeclaredConstructor().apply { isAccessible = true }.newInstance() as CompressFileEngine
        val media = pick(main, engine)
        // Hands the fragment the result intent PictureSelector would return, with the compressed
        // media packed in by putIntentResult.
        push.onActivityResult(push.REQUEST_CODE_LOCAL, Activity.RESULT_OK, PictureSelector.putIntentResult(arrayListOf(media)))
        // The image adapter holds two entries once the picked image has been added.
        waitUntil { push.upImageAdapter.data.size == 2 }
        // imageHashMap maps the media's content URI to the uploaded URL; !! fails if the upload
        // recorded nothing.
        val url = push.imageHashMap[media.path]!!
        // Downloading the stored file and comparing it byte for byte with compressPath proves that
        // the compressed file was uploaded, not the original.
        val stored = OkHttpClient().newCall(Request.Builder().url(url).build()).execute().use { it.body!!.bytes() }
        assertTrue(stored.contentEquals(File(media.compressPath).readBytes()))

        // The commit button was already clicked above, so clickAfterThrottle keeps a throttled
        // listener from dropping this click.
        clickAfterThrottle(push.binding.tvCommit)
        val payIntent = shadowOf(main).nextStartedActivity
        assertEquals(PushPayActivity::class.java.name, payIntent.component!!.className)
        val pay = open(PushPayActivity::class.java, payIntent)
        // The price typed on the form, 50, carries over to the pay screen.
        assertEquals("50", pay.binding.tvNum.text.toString())
        pay.binding.cbWxSelect.isChecked = true
        pay.binding.tvCommit.performClick()
        // single then requires exactly one pay order for this phone number, so a second publish
        // attempt would fail here.
        waitUntil { server.payOrders("13915000015").isNotEmpty() }
        val payOrder = server.payOrders("13915000015").single()
        // One list comparison checks order type, pay type and price together and shows all three
        // on failure.
        assertEquals(listOf("push", "wxPay", "50"), listOf(payOrder.orderType, payOrder.payType, payOrder.price))

        // The user pays in WeChat: the server learns of it and WeChat answers the entry screen.
        server.markPaid(payOrder.id)
        val entry = open(WXPayEntryActivity::class.java)
        // An errCode of 0 is WeChat's success code.
        entry.onResp(PayResp().apply { errCode = 0 })
        // A successful payment finishes the pay screen and clears the push form's title.
        waitUntil { pay.isFinishing && push.binding.edtTitle.text.isEmpty() }
        // The newest release order comes first. Its area is stored as the code tech, and its
        // picture URL is the single uploaded one.
        val order = post("order/record/list", """{"source":"release"}""", token)
            .getJSONObject("data").getJSONArray("list").getJSONObject(0)
        assertEquals(listOf("修电脑", "50", "tech", url, "1", "release"),
            listOf("taskTitle", "rewardAmount", "taskArea", "picUrl", "status", "type").map { order.getString(it) })
    }

    @Test
    fun gradeGateOfPublish() {
        // The loop overrides the login grade by setting Constants.grade directly before each
        // click.
        loginAs("13915000016", grade = "0")
        val main = open(MainActivity::class.java)
        main.binding.llPush.performClick()
        val push = main.supportFragmentManager.fragments.filterIsInstance<PushFragment>().single()
        // Grades "" and "0" both get a dialog whose commit opens PayActivity. Grade "1" gets no
        // dialog and falls through to the form checks, where the empty title raises a toast.
        for (grade in listOf("", "0", "1")) {
            Constants.grade = grade
            // The same button is clicked on each pass, so each click waits out the throttle.
            clickAfterThrottle(push.binding.tvCommit)
            val dialog = ShadowDialog.getLatestDialog()
            if (grade == "1") {
                // Grade "1" raises no new dialog, so the latest dialog is the one from the
                // previous pass; it is already dismissed and must not be showing.
                assertFalse(dialog.isShowing)
                assertEquals("请输入标题", ShadowToast.getTextOfLatestToast())
            } else {
                dialog.findViewById<View>(R.id.tv_commit).performClick()
                assertFalse(dialog.isShowing)
                assertEquals(PayActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
            }
        }
    }

    @Test
    fun editRejectedTaskSendsItBackToReview() {
        // The reviewer's token is kept for rejectOrder; the second login makes the publisher the
        // current user for the screens below.
        val reviewer = loginAs("13915000017", role = "1", grade = "1")
        val token = loginAs("13915000018", grade = "1")
        // picUrl is a comma-separated list of two URLs.
        val id = publishOrder(token, "搬家", "life", "80", "周末搬家", "${server.baseUrl()}oss/file/x.png,${server.baseUrl()}oss/file/y.png")
        rejectOrder(reviewer, id, "描述不清")
        // Gson turns the order info into an OrderBean, which is passed as the orderBean extra the
        // edit screen reads.
        val bean = Gson().fromJson(post("order/record/info?id=$id", "{}", token).getJSONObject("data").toString(), OrderBean::class.java)

        val edit = open(PushDetailActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), PushDetailActivity::class.java).putExtra("orderBean", bean))
        // The area label is filled from the code life once the screen has its area data.
        waitUntil { edit.binding.edtTaskType.text.isNotEmpty() }
        assertEquals("生活", edit.binding.edtTaskType.text.toString())
        edit.binding.edtContent.setText("周末搬家，三楼无电梯")
        // Deleting row 1 drops the y.png picture and leaves two items in the list.
        row(edit.binding.rvImg, 1).findViewById<View>(R.id.iv_del).performClick()
        assertEquals(2, edit.binding.rvImg.adapter!!.itemCount)
        // A new picture whose compression failed (no compressed path) is uploaded as picked.
        val photo = File(edit.cacheDir, "photo.png").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        val failed = LocalMedia().apply { path = "content://media/external/images/media/2"; realPath = photo.path }
        // The result repeats the existing entry at position 0 and adds the failed pick; only the
        // new entry adds a row, taking the count to 3.
        shadowOf(edit).callOnActivityResult(edit.REQUEST_CODE_LOCAL, Activity.RESULT_OK,
            PictureSelector.putIntentResult(arrayListOf(edit.upImageAdapter.data[0], failed)))
        waitUntil { edit.binding.rvImg.adapter!!.itemCount == 3 }
        // The upload URL for the new picture is recorded under its content URI.
        val photoUrl = edit.imageHashMap[failed.path]!!
        edit.binding.tvCommit.performClick()
        // Commit ends by starting MainActivity; the wait lets that start happen before it is read.
        waitUntil { shadowOf(edit).peekNextStartedActivity() != null }
        assertEquals(MainActivity::class.java.name, shadowOf(edit).nextStartedActivity.component!!.className)
        val order = server.order(id)
        // The edit sends the order back to status "1" with the new description. The picture list
        // keeps x.png, drops y.png and appends the uploaded photo, in that order.
        assertEquals(listOf("1", "周末搬家，三楼无电梯", "release", "${server.baseUrl()}oss/file/x.png,$photoUrl"),
            listOf(order.status, order.description, order.type, order.picUrl))
        // One release order remains, so the edit updated the existing order instead of publishing
        // a new one.
        assertEquals(1, post("order/record/list", """{"source":"release"}""", token)
            .getJSONObject("data").getJSONArray("list").length())
    }
}
