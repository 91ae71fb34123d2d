/*
 * Checks that tapping the second picture of post 1 in its detail screen starts the image browser.
 * The browser, built from that very intent, should page over both pictures and open on the tapped
 * one.
 */
package com.galnerex.weijing.common

import android.content.Intent
import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager
import com.galnerex.weijing.AppTest
import com.galnerex.weijing.ui.find.CircleDetailActivity
import com.galnerex.weijingyun.R
import com.solrebex.toolslibrary.library.picture.ImageBrowserActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** J29: a tap on a post's picture opens the image browser at that picture. */
class ImageBrowserTest : AppTest() {
    @Test
    fun tapOpensTheBrowserAtThatPicture() {
        val detail = Robolectric.buildActivity(CircleDetailActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), CircleDetailActivity::class.java).putExtra("id", "1")).setup().get()
        val grid = detail.findViewById<ViewGroup>(R.id.gride_listview)
        // The grid fills only after the post's data arrives, so the tap waits until both picture
        // cells exist.
        waitUntil { grid.childCount == 2 }
        grid.getChildAt(1).performClick()
        val intent = shadowOf(detail).nextStartedActivity
        assertEquals(ImageBrowserActivity::class.java.name, intent.component!!.className)
        val browser = Robolectric.buildActivity(ImageBrowserActivity::class.java, intent).setup().get()
        val pager = browser.findViewById<ViewPager>(com.solrebex.basiclib.R.id.image_browser_pager)
        assertEquals(2, pager.adapter!!.count)
        // Index 1 is the tapped cell, carried through the intent, rather than the pager's default
        // of 0.
        assertEquals(1, pager.currentItem)
    }
}
