/*
 * Receives callbacks from the Tencent TPush SDK by extending XGPushBaseReceiver. Each callback
 * except one writes a single debug line under the "TPush" tag and ignores its error code and
 * payload. The exception is the notification-shown callback, which also passes the notification's
 * custom content string to receive in the companion object.
 */
package com.allavio.huzhu.tpush

import android.content.Context
import android.text.TextUtils
import android.util.Log
import com.tencent.android.tpush.XGPushBaseReceiver
import com.tencent.android.tpush.XGPushClickedResult
import com.tencent.android.tpush.XGPushRegisterResult
import com.tencent.android.tpush.XGPushShowedResult
import com.tencent.android.tpush.XGPushTextMessage

/**
 * Tpush消息接收器
 */
class MessageReceiver : XGPushBaseReceiver() {
    /**
     * errorCode is not checked, so successful and failed registration log the same line.
     */
    override fun onRegisterResult(context: Context, errorCode: Int, xgPushRegisterResult: XGPushRegisterResult) {
        Log.d("TPush", "onRegisterResult")
    }

    override fun onUnregisterResult(context: Context, errorCode: Int) {
        Log.d("TPush", "onUnregisterResult")
    }

    override fun onSetTagResult(context: Context, errorCode: Int, name: String) {
        Log.d("TPush", "onSetTagResult")
    }

    override fun onDeleteTagResult(context: Context, errorCode: Int, tag: String) {
        Log.d("TPush", "onDeleteTagResult")
    }

    override fun onSetAccountResult(context: Context, errorCode: Int, account: String) {
        Log.d("TPush", "onSetAccountResult")
    }

    override fun onDeleteAccountResult(context: Context, errorCode: Int, account: String) {
        Log.d("TPush", "onDeleteAccountResult")
    }

    override fun onSetAttributeResult(context: Context, errorCode: Int, attribute: String) {
        Log.d("TPush", "onSetAttributeResult")
    }

    override fun onQueryTagsResult(context: Context, errorCode: Int, name: String, tag: String) {
        Log.d("TPush", "onQueryTagsResult")
    }

    override fun onDeleteAttributeResult(
        context: Context,
        errorCode: Int,
        attribute: String
    ) {
        Log.d("TPush", "onDeleteAttributeResult")
    }

    override fun onTextMessage(context: Context, xgPushTextMessage: XGPushTextMessage) {
        Log.d("TPush", "onTextMessage")
    }

    override fun onNotificationClickedResult(
        context: Context,
        message: XGPushClickedResult
    ) {
        Log.d("TPush", "onNotificationClickedResult")
    }

    override fun onNotificationShowedResult(
        context: Context,
        xgPushShowedResult: XGPushShowedResult
    ) {
        Log.d("TPush", "onNotificationShowedResult")
        // customContent may be null or empty, and receive accepts both.
        receive(context, xgPushShowedResult.customContent)
    }

    companion object {
        fun receive(context: Context, customContent: String?) {
            try {
                // TextUtils.isEmpty counts both null and "" as empty, so either one skips this
                // branch.
                if (!TextUtils.isEmpty(customContent)) {

                }
            } catch (e: Exception) {
                // Any exception is printed and swallowed, so the SDK callback that called receive
                // still returns normally.
                e.printStackTrace()
            }
        }

        /**
         * With invoke on the companion, MessageReceiver(context, intent) resolves to this call,
         * because the class has no constructor taking those arguments.
         */
        operator fun invoke(context: Context, intent: String?) {}
    }
}
