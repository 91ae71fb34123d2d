/*
 * Drives MainActivity's home tab under Robolectric. It polls with waitUntil until views that the
 * app's requests fill show the expected content, then acts on them. The first test checks the
 * banner, menu, category tabs and notice text. It then pulls to refresh twice: once against the
 * reachable server, and once with the API host mapped to an unreachable address. The second test
 * pages through a category's works and opens one. The activity and fragment are lazy, so each
 * test's own instance builds its own MainActivity on first use.
 */
package com.galnerex.weijing.home

import android.graphics.Canvas
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextSwitcher
import android.widget.TextView
import com.galnerex.weijing.AppTest
import com.galnerex.weijing.MainActivity
import com.galnerex.weijing.ui.common.MineWebActivity
import com.galnerex.weijing.ui.common.VrWebViewActivity
import com.galnerex.weijing.ui.home.HomeItemTabFragment
import com.galnerex.weijing.widget.VpSwipeRefreshLayout
import com.galnerex.weijingyun.R
import com.google.android.material.tabs.TabLayout
import com.solrebex.toolslibrary.library.nestfulllistview.NestFullGridView
import com.youth.banner.Banner
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers

/** J11 the home tab (tab 0 of MainActivity), J12 the VR works of its categories. */
class HomeTabTest : AppTest() {

    /**
     * Built on first access; JUnit makes a new test instance per method, so no activity is shared
     * between the two tests.
     */
    private val main by lazy { Robolectric.buildActivity(MainActivity::class.java).setup().get() }
    /**
     * The home fragment lives in the fragment_1 container, and !! fails the test at once if it is
     * missing.
     */
    private val home by lazy { main.supportFragmentManager.findFragmentById(R.id.fragment_1)!! }

    @Test
    fun homePageFillsAndMenuOpensItsPage() {
        val menu = home.requireView().findViewById<NestFullGridView>(R.id.top_gride)
        val tabs = home.requireView().findViewById<TabLayout>(R.id.tabLayout)
        // Four menu cells and three tabs mark the end of loading; assertions made earlier would
        // read half-filled views.
        waitUntil { menu.childCount == 4 && tabs.tabCount == 3 }
        assertEquals(3, main.findViewById<Banner<*, *>>(R.id.banner).realCount)
        assertEquals("名山大川", tabs.getTabAt(0)!!.text)
        assertEquals("家乡号", menu.getChildAt(0).findViewById<TextView>(R.id.menu_title).text)
        assertEquals("微景云全新版本上线", (main.findViewById<TextSwitcher>(R.id.topic_vt).currentView as TextView).text)
        // Kept for an identity check: after the refresh the grid has a different view object at
        // index 0, which shows that it was rebuilt.
        val first = menu.getChildAt(0)
        val refresh = main.findViewById<VpSwipeRefreshLayout>(R.id.swipe_refresh_layout)
        pull(refresh)
        // drawFrame runs inside the poll so the refresh layout's animation advances; the poll ends
        // only when refreshing has stopped and the grid was rebuilt.
        waitUntil { drawFrame(); !refresh.isRefreshing && menu.getChildAt(0) !== first }

        menu.getChildAt(0).performClick()
        // Pops the intent that the click started; if none was started, page is null and the next
        // line throws.
        val page = shadowOf(main).nextStartedActivity
        assertEquals(MineWebActivity::class.java.name, page.component!!.className)
        assertEquals("https://app.example/homeno", page.getStringExtra("url"))
        assertEquals("家乡号", page.getStringExtra("title"))

        // Set only after the first refresh, so only the second pull fails; a failure must still
        // end the refresh and leave the toast checked below.
        System.setProperty("app.hosts", "api.example=127.0.0.1:9") // the server out of reach
        pull(refresh)
        waitUntil { drawFrame(); !refresh.isRefreshing }
        assertEquals("网络连接失败,请检查网络", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun worksOfACategoryPageAndOpenTheVrPage() {
        // the first two category tabs are made at once: 名山大川 (12 works) and 古镇村落 (3)
        val works = { cate: String -> home.childFragmentManager.fragments.filterIsInstance<HomeItemTabFragment>()
            .single { it.requireArguments().getString("id") == cate } }
        // runCatching turns the exception single() throws before a fragment is added, or any
        // failure reading its list, into false, so the poll goes on.
        waitUntil { runCatching { works("1").recyclerView.childCount > 0 && works("2").recyclerView.childCount > 0 }.getOrDefault(false) }
        assertEquals(3, works("2").adapter.itemCount)
        val list = works("1").recyclerView
        // The first page shows 10 of the 12 works; the scroll to the end below loads the other 2.
        assertEquals(10, list.adapter!!.itemCount)
        list.scrollBy(0, 100000)
        waitUntil { list.adapter!!.itemCount == 12 }
        // Lets the list lay out again after the new items arrive, before its children are read.
        idleFor(100)
        val shown = list.getChildAt(0)
        shown.performClick()
        val page = shadowOf(main).nextStartedActivity
        assertEquals(VrWebViewActivity::class.java.name, page.component!!.className)
        // Maps the clicked row back to its adapter position, so the expected id comes from the
        // same work the click used, wherever the scroll left the list.
        val work = works("1").adapter.list[list.getChildAdapterPosition(shown)]
        assertEquals("https://app.example/t/${work.id}", page.getStringExtra("id"))
    }

    /** A finger drags down the view from its top. */
    private fun pull(view: View) {
        // Every event shares down time t, and the moves come 16 ms apart.
        val t = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100f, 10f, 0))
        // Twelve moves of 50 px each take the finger from y=10 to y=610, where the UP event ends
        // the 600 px drag.
        for (y in 1..12) view.dispatchTouchEvent(MotionEvent.obtain(t, t + y * 16, MotionEvent.ACTION_MOVE, 100f, 10f + y * 50, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, 100f, 610f, 0))
    }

    /** Draws the window at the current time, as ViewRootImpl does each frame: view animations step on. */
    private fun drawFrame() {
        val root = main.window.decorView
        // View animations read the current time from mAttachInfo's mDrawingTime while drawing, so
        // it is set to now first.
        ReflectionHelpers.setField(ReflectionHelpers.getField<Any>(root, "mAttachInfo"), "mDrawingTime", SystemClock.uptimeMillis())
        // A blank Canvas is enough, because only the draw pass matters here, not the pixels.
        root.draw(Canvas())
    }
}
