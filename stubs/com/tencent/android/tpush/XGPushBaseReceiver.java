// Stands in for the push service's com.tencent.android.tpush.XGPushBaseReceiver: a BroadcastReceiver
// that turns a delivered push message into the callbacks its subclass overrides.
//
// Delivery: an Intent with action PUSH_MESSAGE ("com.tencent.android.xg.vip.action.PUSH_MESSAGE",
// the action the manifest registers the receiver for) and the string extras
//   "type"           "text" -> onTextMessage, "showed" -> onNotificationShowedResult,
//                    "clicked" -> onNotificationClickedResult
//   "title", "content", "custom_content"   the message's fields (each may be absent -> null).
// Other types and actions are ignored.
package com.tencent.android.tpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class XGPushBaseReceiver extends BroadcastReceiver {
    public static final String PUSH_MESSAGE = "com.tencent.android.xg.vip.action.PUSH_MESSAGE";
    public static final String EXTRA_TYPE = "type";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_CONTENT = "content";
    public static final String EXTRA_CUSTOM_CONTENT = "custom_content";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!PUSH_MESSAGE.equals(intent.getAction())) {
            return;
        }
        String title = intent.getStringExtra(EXTRA_TITLE);
        String content = intent.getStringExtra(EXTRA_CONTENT);
        String custom = intent.getStringExtra(EXTRA_CUSTOM_CONTENT);
        String type = intent.getStringExtra(EXTRA_TYPE);
        if ("text".equals(type)) {
            onTextMessage(context, new XGPushTextMessage(title, content, custom));
        } else if ("showed".equals(type)) {
            onNotificationShowedResult(context, new XGPushShowedResult(title, content, custom));
        } else if ("clicked".equals(type)) {
            onNotificationClickedResult(context, new XGPushClickedResult(title, content, custom));
        }
    }

    public abstract void onRegisterResult(Context context, int errorCode, XGPushRegisterResult result);

    public abstract void onUnregisterResult(Context context, int errorCode);

    public abstract void onSetTagResult(Context context, int errorCode, String tagName);

    public abstract void onDeleteTagResult(Context context, int errorCode, String tagName);

    public abstract void onSetAccountResult(Context context, int errorCode, String account);

    public abstract void onDeleteAccountResult(Context context, int errorCode, String account);

    public abstract void onSetAttributeResult(Context context, int errorCode, String attribute);

    public abstract void onQueryTagsResult(Context context, int errorCode, String data, String operateName);

    public abstract void onDeleteAttributeResult(Context context, int errorCode, String attribute);

    public abstract void onTextMessage(Context context, XGPushTextMessage message);

    public abstract void onNotificationClickedResult(Context context, XGPushClickedResult result);

    public abstract void onNotificationShowedResult(Context context, XGPushShowedResult result);
}
