// Stands in for the push service's com.tencent.android.tpush.XGPushShowedResult: a notification
// that was shown, as XGPushBaseReceiver hands it to onNotificationShowedResult.
package com.tencent.android.tpush;

public class XGPushShowedResult {
    private final String title;
    private final String content;
    private final String customContent;

    XGPushShowedResult(String title, String content, String customContent) {
        this.title = title;
        this.content = content;
        this.customContent = customContent;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    /** The message's custom payload (JSON text in the real service), or null when none was sent. */
    public String getCustomContent() {
        return customContent;
    }
}
