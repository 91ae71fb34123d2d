/*
 * Opens FriendListFragment inside ContainerActivity from the mine tab. It cancels the follow of
 * the first friend through the TipDialog, then follows again. After each step it checks both the
 * row's two buttons and the member's friending_nums on the test server. Finally it taps the row to
 * open the friend's page.
 */
package com.galnerex.weijing.mine

import android.view.View
import android.widget.TextView
import com.galnerex.weijing.ui.common.MineWebActivity
import com.galnerex.weijing.ui.mine.FriendListFragment
import com.galnerex.weijingyun.R
import com.solrebex.toolslibrary.base.ContainerActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** J24: the followed members, with follow and cancel follow, hosted by ContainerActivity. */
class FriendListTest : MineTest() {

    @Test
    fun followCancelFollowAndOpenAFriend() {
        openMine()
        val host = Robolectric.buildActivity(ContainerActivity::class.java, tapRow(R.id.attendLl)).setup().get()
        val fragment = host.supportFragmentManager.fragments.filterIsInstance<FriendListFragment>().single()
        val rows = fragment.recyclerView
        // The seed holds two followed members, so two rows appear.
        waitUntil { rows.childCount == 2 }
        val first = rows.getChildAt(0)
        assertEquals("古镇小雨", first.findViewById<TextView>(R.id.name_tv).text)
        val follow = { rows.getChildAt(0).findViewById<View>(R.id.user_detail_bottom_bar_attend) }
        val cancel = { rows.getChildAt(0).findViewById<View>(R.id.user_detail_bottom_bar_attend_cancle) }
        // Already followed, so only the cancel button shows.
        assertEquals(View.GONE, follow().visibility)

        cancel().performClick()
        idleFor(100)
        // The TipDialog is shown on the fragment's child manager, not the activity's.
        confirm(fragment.childFragmentManager)
        waitUntil { follow().visibility == View.VISIBLE && cancel().visibility == View.GONE }
        // Cancelling drops the stored count from 2 to 1.
        assertEquals(1, member()["friending_nums"].asInt)

        follow().performClick()
        // Following needs no dialog: the buttons swap back and the count returns to 2.
        waitUntil { follow().visibility == View.GONE && cancel().visibility == View.VISIBLE }
        assertEquals(2, member()["friending_nums"].asInt)

        rows.getChildAt(0).performClick()
        val page = shadowOf(host).nextStartedActivity
        assertEquals(MineWebActivity::class.java.name, page.component!!.className)
        assertEquals("https://portal.example/u/2", page.getStringExtra("url"))
    }
}
