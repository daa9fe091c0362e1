/*
 * Receives WeChat SDK payment callbacks and relays the outcome on the "WxPay" LiveEventBus
 * channel. onCreate builds the IWXAPI and hands it the launching intent, and onNewIntent hands
 * later intents to the same instance. The SDK then calls onResp, which posts "1" on success or "2"
 * otherwise, shows a toast on failure and closes the activity.
 */
package com.allavio.huzhu.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import com.allavio.huzhu.constants.Constants
import com.jeremyliao.liveeventbus.LiveEventBus
import com.luck.picture.lib.utils.ToastUtils
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

class WXPayEntryActivity : Activity(), IWXAPIEventHandler {
    private var api: IWXAPI? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        api = WXAPIFactory.createWXAPI(this, Constants.WX_APP_ID, true);
        api?.handleIntent(intent, this)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // The api built in onCreate is reused here.
        api?.handleIntent(intent, this)
    }

    // 请求回调
    override fun onReq(req: BaseReq?) {
    }

    // 发送到微信请求的响应结果
    override fun onResp(resp: BaseResp?) {
        Log.e("wx", "----------------------aaaa");
        // ERR_OK is success. Null resp counts as failure, and so do cancel and every other
        // code.
        if (resp?.errCode==BaseResp.ErrCode.ERR_OK){
            LiveEventBus.get<String>("WxPay").post("1")
        }else{
            LiveEventBus.get<String>("WxPay").post("2")
            // When the response or its errStr is null, the toast shows the default failure text
            // instead.
            ToastUtils.showToast(this,resp?.errStr?:"支付失败")
        }
        finish()
    }
}
