/*
 * Opens MainActivity's live tab, checks which server categories become tabs, and taps the first
 * row of each of the three list kinds. The applet row goes through the WeChat OpenSDK, so it is
 * tapped twice. The first tap fails the SDK's signature check. Before the second tap, the test
 * installs a package with WeChat's name and the SDK's own expected signature, and registers
 * WeChatProvider under the SDK's authority; the launch then reaches the provider. The video row
 * asks for login first. After login(), the video row and the picture-text row both open
 * MineWebActivity.
 */
package com.galnerex.weijing.live

import android.content.ContentProvider
import android.content.ContentValues
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.net.Uri
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.galnerex.weijing.AppTest
import com.galnerex.weijing.MainActivity
import com.galnerex.weijing.base.BasePlainListFragment
import com.galnerex.weijing.ui.common.MineWebActivity
import com.galnerex.weijing.ui.live.LiveAppletListFragment
import com.galnerex.weijing.ui.live.LiveImageListFragment
import com.galnerex.weijing.ui.live.LiveVideoListFragment
import com.galnerex.weijing.ui.user.LoginActivity
import com.galnerex.weijingyun.R
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.util.ReflectionHelpers

/** J15: the live tab (tab 1 of MainActivity): its categories, and a tap in each kind of list. */
class LiveTabTest : AppTest() {

    /** The WeChat app's side of a mini program launch: the provider the OpenSDK asks. */
    class WeChatProvider : ContentProvider() {
        /**
         * Returning true reports a successful start, so the provider stays usable for queries.
         */
        override fun onCreate() = true
        /**
         * Records the called method (the URI's last segment) and the arguments, then returns null
         * for the cursor; args!! fails the test if none are sent.
         */
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?) =
            null.also { launches.add(uri.lastPathSegment + " " + args!!.toList()) }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0

        companion object {
            /**
             * Held in the companion because Robolectric creates the provider instance; the test
             * reads it with single(), so exactly one launch must be recorded.
             */
            val launches = mutableListOf<String>()
        }
    }

    @Test
    fun knownCategoriesBecomeTabsAndTheirItemsOpen() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // tab_button_2 shows the live tab, whose fragment sits in fragment_2.
        main.findViewById<View>(R.id.tab_button_2).performClick()
        val live = main.supportFragmentManager.findFragmentById(R.id.fragment_2)!!
        val tabs = live.requireView().findViewById<TabLayout>(R.id.tabLayout)
        waitUntil { tabs.tabCount > 0 }
        // the server's fourth category (VR直播, id 4) has no list in the app: skipped
        assertEquals(listOf("小程序直播", "视频直播", "图文直播"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        val lists = live.childFragmentManager.fragments.filterIsInstance<BasePlainListFragment<*>>()
        // Three rows in each of the three lists show that every list has loaded before any row is
        // tapped.
        waitUntil { lists.size == 3 && lists.all { it.requireRecyclerView().childCount == 3 } }
        // Finds the one list fragment of the given kind and returns its first row; single() fails
        // if there are zero or several.
        fun first(kind: Class<*>): View = lists.single { kind.isInstance(it) }.requireRecyclerView().getChildAt(0)

        first(LiveAppletListFragment::class.java).performClick()
        // With no WeChat package present, the SDK logs this signature failure and sends nothing.
        assertTrue(ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").any { it.msg == "sendReq failed for wechat app signature check failed" })
        // The package carries the signature that the SDK reads from its own WX_APP_SIGNATURE
        // field, so the SDK's check now passes.
        val weChat = PackageInfo().apply {
            packageName = "com.tencent.mm"
            @Suppress("DEPRECATION")
            signatures = arrayOf(Signature(ReflectionHelpers.getStaticField<String>(Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm"), "WX_APP_SIGNATURE")))
        }
        shadowOf(main.packageManager).installPackage(weChat)
        // The SDK sends the mini program launch as a query to this authority, and the provider
        // records it.
        Robolectric.setupContentProvider(WeChatProvider::class.java, "com.tencent.mm.sdk.comm.provider")
        first(LiveAppletListFragment::class.java).performClick()
        // The recorded call name followed by the argument list; the empty entries are arguments
        // sent blank.
        assertEquals("launchWXMiniprogram [YOUR_WECHAT_APP_ID, YOUR_MINI_PROGRAM_ID, , 0, ]", WeChatProvider.launches.single())

        first(LiveVideoListFragment::class.java).performClick()
        // No one is logged in yet, so the video row opens LoginActivity instead of the page.
        assertEquals(LoginActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        login()
        // After login, each row opens MineWebActivity with its own detail address.
        for ((kind, url) in listOf(LiveVideoListFragment::class.java to "https://app.example/live-detial/601",
                LiveImageListFragment::class.java to "https://tourlive.example/tourlive-detial/701")) {
            first(kind).performClick()
            val page = shadowOf(main).nextStartedActivity
            assertEquals(MineWebActivity::class.java.name, page.component!!.className)
            assertEquals(url, page.getStringExtra("url"))
        }
    }
}
