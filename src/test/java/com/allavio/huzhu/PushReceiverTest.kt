/*
 * Sends the push SDK's PUSH_MESSAGE broadcast once for each of three message types, limited to the
 * app's package. After each, it checks that the newest TPush log line names the callback for that
 * type; idle lets the receiver run before the log is read.
 */
package com.allavio.huzhu

import android.content.Intent
import com.tencent.android.tpush.XGPushBaseReceiver
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog

class PushReceiverTest : AppTest() {
    @Test
    fun pushMessagesReachMessageReceiver() {
        val app = RuntimeEnvironment.getApplication()
        for ((type, callback) in listOf("text" to "onTextMessage", "showed" to "onNotificationShowedResult",
            "clicked" to "onNotificationClickedResult")) {
            app.sendBroadcast(Intent(XGPushBaseReceiver.PUSH_MESSAGE).setPackage(app.packageName).putExtra("type", type)
                .putExtra("title", "审核通过").putExtra("content", "已通过审核").putExtra("custom_content", """{"id":"1"}"""))
            idle()
            assertEquals(callback, ShadowLog.getLogsForTag("TPush").last().msg)
        }
    }
}
