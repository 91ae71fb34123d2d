/*
 * Drives the web page screen through its url and title extras and checks what it loads, the member
 * cookie it sets for the page's host, and how its web client routes links. The helpers build the
 * screen from those extras, reach the shadow of its platform web view, and read the cookies for
 * the test host, so each test only clicks and asserts.
 */
package com.galnerex.weijing.common

import android.content.Intent
import android.view.View
import android.webkit.CookieManager
import com.galnerex.weijing.AppTest
import com.galnerex.weijing.ui.common.MineWebActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowWebView
import util.UserUtils

/** J26: the web page screen. */
class MineWebActivityTest : AppTest() {

    private fun open(url: String, title: String?) = Robolectric.buildActivity(MineWebActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), MineWebActivity::class.java).putExtra("url", url).putExtra("title", title))
        .setup().get()

    /**
     * The screen holds a wrapper whose view is cast to the platform WebView, so its shadow can
     * report loads, reloads and the installed client.
     */
    private fun MineWebActivity.shadow(): ShadowWebView = shadowOf(webView.view as android.webkit.WebView)

    /**
     * Falls back to an empty string, so the contains checks also work when no cookie is set.
     */
    private fun cookies() = CookieManager.getInstance().getCookie("https://portal.example/") ?: ""

    @Test
    fun loadsWithTitleAndUserCookiesAndDialsTelLinks() {
        login()
        val activity = open("https://portal.example/wx/focus/items", "我的关注")
        assertEquals(View.VISIBLE, activity.topView!!.visibility)
        assertEquals("https://portal.example/wx/focus/items", activity.shadow().lastLoadedUrl)
        assertTrue(cookies(), cookies().contains("ca__member_id=${UserUtils.getUserId()}"))
        val view = activity.webView.view as android.webkit.WebView
        // Returning true means the client handled the tel link itself, here by starting a dial
        // intent, instead of letting the page navigate.
        assertTrue(activity.shadow().webViewClient.shouldOverrideUrlLoading(view, "tel:10086"))
        val dial = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:10086", dial.dataString)
    }

    @Test
    fun appLinksWithNoAppToTakeThemKeepThePageAndPageLinksNamingTelLoad() {
        val activity = open("https://portal.example/wx/focus/items", "我的关注")
        // With activity checks on, starting an intent that no installed app handles fails. The
        // client must still return true for each link, and the screen must stay open.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true) // no app here takes them
        val view = activity.webView.view as android.webkit.WebView
        val client = activity.shadow().webViewClient
        for (link in listOf("intent://pay/#Intent;scheme=alipays;end", "weixin://dl/business/?t=abc", "tel:10086")) {
            assertTrue(link, client.shouldOverrideUrlLoading(view, link))
        }
        assertFalse(activity.isFinishing)
        // A web link that only contains tel: in its query is left to the page, so the routing goes
        // by the link's scheme, not by a substring.
        assertFalse(client.shouldOverrideUrlLoading(view, "https://portal.example/contact?to=tel:10086"))
    }

    @Test
    fun withoutTitleOrUserThenReloadsWithCookiesAfterLogin() {
        val activity = open("https://portal.example/u/1", null)
        assertEquals(View.GONE, activity.topView!!.visibility)
        assertFalse(cookies().contains("ca__member_id"))
        login()
        // Opened while logged out, the screen reloads once after login, and the member cookie is
        // present afterwards.
        waitUntil { activity.shadow().reloadInvocations == 1 }
        assertTrue(cookies().contains("ca__member_id=${UserUtils.getUserId()}"))
    }
}
