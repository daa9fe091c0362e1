// Stands in for the push service's com.tencent.android.tpush.XGPushConfig: the settings the app
// calls, and the device token that XGPushManager.registerPush keeps in SharedPreferences.
package com.tencent.android.tpush;

import android.content.Context;
import android.content.SharedPreferences;

public class XGPushConfig {
    static final String KEY_TOKEN = "token";

    static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences("xgpush", Context.MODE_PRIVATE);
    }

    /** No effect: the stand-in writes no service log. */
    public static void enableDebug(Context context, boolean debug) {
    }

    /** No effect: there are no other apps to wake here. */
    public static void enablePullUpOtherApp(Context context, boolean pullUp) {
    }

    /** The token registerPush handed out, or "" before the first registration. */
    public static String getToken(Context context) {
        return prefs(context).getString(KEY_TOKEN, "");
    }
}
