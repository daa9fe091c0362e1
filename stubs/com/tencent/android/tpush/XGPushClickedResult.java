// Stands in for the push service's com.tencent.android.tpush.XGPushClickedResult: a notification
// the user tapped, as XGPushBaseReceiver hands it to onNotificationClickedResult.
package com.tencent.android.tpush;

/**
 * Carries no message id or action type, unlike the service's.
 */
public class XGPushClickedResult {
    private final String title;
    private final String content;
    private final String customContent;

    XGPushClickedResult(String title, String content, String customContent) {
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

    public String getCustomContent() {
        return customContent;
    }
}
