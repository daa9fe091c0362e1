/*
 * Creates a payment order on the server and then hands it to either Alipay or WeChat Pay, running
 * as a suspend extension on BasePayActivity. The order fields come from the activity's properties
 * and its tvNum text, and are posted as JSON through createOrder. On success, Alipay pays on a
 * worker thread and reports back through alipayResultHandler, while WeChat gets a PayReq built
 * from the response.
 */
package com.allavio.huzhu.ui.pay

import android.os.Message
import android.util.Log

import com.alipay.sdk.app.PayTask
import com.google.gson.Gson
import com.allavio.huzhu.AppApiService
import com.allavio.huzhu.base.net.request.HttpRequest
import com.allavio.huzhu.constants.Constants
import com.tencent.mm.opensdk.modelpay.PayReq

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

internal suspend fun BasePayActivity<*>.requestOrderInfo(isWx: Boolean) {
    val map = HashMap<String, String>()
    map["goodsName"] = goodsName
    map["orderType"]=orderType
    map["payType"] = if (isWx) "wxPay" else "aliPay"
    // The price is whatever text tvNum shows at call time.
    map["price"] = tvNum.text.toString()
    val MEDIA_TYPE_JSON = "application/json; charset=utf-8".toMediaTypeOrNull()
    val body: String = Gson().toJson(map)
    val requestBody: RequestBody = body.toRequestBody(MEDIA_TYPE_JSON)
    HttpRequest.request(AppApiService::class) {
        it.createOrder(requestBody)
    }.let {
        // If the order request fails, nothing else happens.
        if (it.isSuccess()) {
            if (!isWx) {
                // payV2 blocks, so it must not run on the main thread
                val thread = Thread {
                    val alipay = PayTask(this@requestOrderInfo)
                    val result = alipay.payV2(it.data?.orderStr, true)
                    val msg = Message()
                    // The handler must treat what == 1 as the Alipay result.
                    msg.what = 1
                    msg.obj = result
                    alipayResultHandler.sendMessage(msg)
                    Log.e("alipay", Gson().toJson(result))
                }
                thread.start()
            } else {
                val req = PayReq()
                req.appId = Constants.WX_APP_ID
                req.partnerId = it.data?.partnerid
                req.prepayId = it.data?.prepayId
                req.packageValue = "Sign=WXPay"
                req.nonceStr = it.data?.nonceStr
                req.timeStamp = it.data?.timeStamp
                req.sign = it.data?.sign
                // When api is null, the WeChat request is silently skipped.
                api?.sendReq(req)
            }
        }
    }
}
