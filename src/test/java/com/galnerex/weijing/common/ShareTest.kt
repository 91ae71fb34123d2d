/*
 * Exercises the share screen with the intent the feed starts for its newest post. The two WeChat
 * buttons build a web page message, the third button copies the link, and either a share result
 * event or the cancel button closes the screen. The intent is captured lazily on first use, and
 * every open call without an argument builds a fresh screen from it, so all screens in a test
 * share the same extras.
 */
package com.galnerex.weijing.common

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.view.View
import app.binding.CircleItemBinding
import com.galnerex.weijing.find.FindTestBase
import com.galnerex.weijing.ui.common.ShareActivity
import com.galnerex.weijingyun.R
import com.jeremyliao.liveeventbus.LiveEventBus
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import util.EventKeys

/** J27: share a post of the feed to WeChat friends or Moments, or copy its link. */
class ShareTest : FindTestBase() {
    private val app get() = RuntimeEnvironment.getApplication()

    /** What 分享 on the feed's newest seeded post (post 4) starts, its picture as the server gives it. */
    private val shared: Intent by lazy {
        openFind()
        val feed = feed(1)
        // Row 0 is post 4 only once all four seeded posts have loaded.
        waitUntil { feed.listHelper.list.size == 4 }
        feed.requireRecyclerView().row<CircleItemBinding>(0).shareLayout.performClick()
        assertStarted(ShareActivity::class.java, main)
    }

    private fun open(intent: Intent = shared): ShareActivity = Robolectric.buildActivity(ShareActivity::class.java, intent).setup().get()

    @Test
    fun momentsAndFriendsSendTheWebPageMessageThroughWeChat() {
        // the WeChat app is on the device
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.tencent.mm" })
        // The image extra points at the test server, so the thumbnail is downloaded from there.
        assertEquals("http://127.0.0.1:${server.port()}/uploads/seed/post-4-1.jpg", shared.getStringExtra("image"))
        // Moments titles the message with the post's content, a friend's chat with the share title
        for ((button, scene, title) in listOf(Triple(R.id.rl_pyq, SendMessageToWX.Req.WXSceneTimeline, "新买的全景相机到了，试拍一张。"),
                Triple(R.id.rl_wechat, SendMessageToWX.Req.WXSceneSession, "古镇小雨的动态"))) {
            // A fresh screen for each button, so each loop pass reads only the activity its own
            // click started.
            val activity = open()
            activity.findViewById<View>(button).performClick()
            var sent: Intent? = null
            // The message is sent only after the thumbnail download, so the test polls for the
            // started activity instead of reading it right after the click.
            waitUntil { sent = shadowOf(activity).nextStartedActivity; sent != null }
            // The SDK request is rebuilt from the started intent's extras so the test can read
            // back the scene, title, URL and thumbnail.
            val req = SendMessageToWX.Req(sent!!.extras)
            assertEquals(scene, req.scene)
            assertEquals(title, req.message.title)
            assertEquals("https://app.example/dynamic/4", (req.message.mediaObject as WXWebpageObject).webpageUrl)
            assertTrue(req.message.thumbData.isNotEmpty())
        }
        // a picture the server doesn't have: the message goes without a thumbnail
        val activity = open(Intent(shared).putExtra("image", "http://127.0.0.1:${server.port()}/uploads/none.jpg"))
        activity.findViewById<View>(R.id.rl_pyq).performClick()
        var sent: Intent? = null
        waitUntil { sent = shadowOf(activity).nextStartedActivity; sent != null }
        // A failed download leaves thumbData null, but the message is still sent.
        assertNull(SendMessageToWX.Req(sent!!.extras).message.thumbData)
    }

    @Test
    fun copyLinkCancelAndShareResult() {
        val activity = open()
        activity.findViewById<View>(R.id.rl_wechat).performClick()
        // This test installs no WeChat package, so the WeChat button shows a toast instead of
        // sending.
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast())
        // Despite its id, this button copies the post's link to the clipboard.
        activity.findViewById<View>(R.id.rl_qq).performClick()
        val clip = (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        assertEquals("https://app.example/dynamic/4", clip.getItemAt(0).text.toString())
        val other = open()
        // Posting "0" on the share key finishes the screen that is open; the idle lets the bus
        // deliver the event first.
        LiveEventBus.get(EventKeys.shareKey(), String::class.java).post("0")
        idleFor(100)
        assertTrue(other.isFinishing)
        val third = open()
        third.findViewById<View>(R.id.tv_cancel).performClick()
        assertTrue(third.isFinishing)
        // A screen that got neither the event nor a cancel stays open.
        assertFalse(open().isFinishing)
    }
}
