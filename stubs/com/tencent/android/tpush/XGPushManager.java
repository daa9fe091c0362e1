// Stands in for the push service's com.tencent.android.tpush.XGPushManager: registration gives the
// device a token, made once and kept in SharedPreferences across starts, through onSuccess.
package com.tencent.android.tpush;

import android.content.Context;
import android.content.SharedPreferences;
import java.util.UUID;

public class XGPushManager {
    /**
     * Answers synchronously, never through onFail, unlike the service.
     */
    public static void registerPush(Context context, XGIOperateCallback callback) {
        SharedPreferences prefs = XGPushConfig.prefs(context);
        String token = prefs.getString(XGPushConfig.KEY_TOKEN, "");
        if (token.isEmpty()) {
            token = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(XGPushConfig.KEY_TOKEN, token).apply();
        }
        if (callback != null) {
            callback.onSuccess(token, 0);
        }
    }
}
