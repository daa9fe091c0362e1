// Stands in for the push service's com.tencent.android.tpush.XGPushRegisterResult, the type of
// XGPushBaseReceiver.onRegisterResult; this stand-in reports registration through
// XGIOperateCallback only, so none is made.
package com.tencent.android.tpush;

public class XGPushRegisterResult {
}
