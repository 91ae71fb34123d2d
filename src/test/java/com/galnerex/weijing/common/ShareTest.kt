package com.galnerex.weijing.common

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.view.View
import com.galnerex.weijing.AppTest
import com.galnerex.weijing.ui.common.ShareActivity
import com.galnerex.weijingyun.R
import com.jeremyliao.liveeventbus.LiveEventBus
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import util.EventKeys

/** J27: share a post to WeChat friends or Moments, or copy its link. */
class ShareTest : AppTest() {
    private val app get() = RuntimeEnvironment.getApplication()

    private fun open(): ShareActivity {
        val image = "http://127.0.0.1:${server.port()}/uploads/seed/post-1-1.jpg"
        val intent = Intent(app, ShareActivity::class.java).putExtra("title", "宏村").putExtra("content", "月沼晨雾")
            .putExtra("image", image).putExtra("url", "https://share.portal.example/d/1")
        return Robolectric.buildActivity(ShareActivity::class.java, intent).setup().get()
    }

    @Test
    fun momentsSendsTheWebPageMessageThroughWeChat() {
        // the WeChat app is on the device
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.tencent.mm" })
        val activity = open()
        activity.findViewById<View>(R.id.rl_pyq).performClick()
        var sent: Intent? = null
        waitUntil { sent = shadowOf(activity).nextStartedActivity; sent != null }
        val req = SendMessageToWX.Req(sent!!.extras)
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene)
        assertEquals("月沼晨雾", req.message.title)
        assertTrue(req.message.thumbData.isNotEmpty())
    }

    @Test
    fun copyLinkCancelAndShareResult() {
        val activity = open()
        activity.findViewById<View>(R.id.rl_wechat).performClick()
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast())
        activity.findViewById<View>(R.id.rl_qq).performClick()
        val clip = (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        assertEquals("https://share.portal.example/d/1", clip.getItemAt(0).text.toString())
        val other = open()
        LiveEventBus.get(EventKeys.shareKey(), String::class.java).post("0")
        idleFor(100)
        assertTrue(other.isFinishing)
        val third = open()
        third.findViewById<View>(R.id.tv_cancel).performClick()
        assertTrue(third.isFinishing)
        assertFalse(open().isFinishing)
    }
}
