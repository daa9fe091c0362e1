// Stands in for the push service's com.tencent.android.tpush.XGIOperateCallback: the result of an
// operation such as XGPushManager.registerPush.
package com.tencent.android.tpush;

public interface XGIOperateCallback {
    void onSuccess(Object data, int flag);

    void onFail(Object data, int errCode, String msg);
}
