/*
 * Checks the find tab's two circle feeds. The recommended feed pages, shares, opens a post and
 * opens its author's page, and its rows toggle follow and like. The followed feed lists only
 * followed members' posts, and actions that need a member start login when logged out.
 */
package com.galnerex.weijing.find

import android.view.View
import app.binding.CircleItemBinding
import app.binding.CircleItemBindingImpl
import com.galnerex.weijing.ui.common.MineWebActivity
import com.galnerex.weijing.ui.common.ShareActivity
import com.galnerex.weijing.ui.find.CircleDetailActivity
import com.galnerex.weijing.ui.user.LoginActivity
import com.galnerex.weijingyun.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** J16: the circle feed (关注 / 推荐) in the find tab. */
class CircleFeedTest : FindTestBase() {

    @Test
    fun feedPagesSharesAndOpensPosts() {
        login()
        // Eight new posts on top of the four seeded make twelve: ten on the first page and two
        // more after the scroll.
        repeat(8) { serverPost("appdynamic/Dynamic/dynamicAdd", "member_id" to "3", "content" to "第${it + 1}条", "category_id" to "1") }
        openFind()
        val feed = feed(1)
        waitUntil { feed.listHelper.list.size == 10 }
        val list = feed.requireRecyclerView()
        list.scrollBy(0, 100000)
        waitUntil { feed.listHelper.list.size == 12 }

        // Row 11, the last, is the oldest post, post 1.
        val row = list.row<CircleItemBinding>(11)
        assertEquals("周末去了宏村，晨雾里的月沼太美了。", row.contentText.text.toString())
        row.shareLayout.performClick()
        val share = assertStarted(ShareActivity::class.java, main)
        assertEquals("古镇小雨的动态", share.getStringExtra("title"))
        assertEquals("https://app.example/dynamic/1", share.getStringExtra("url"))
        // Tapping the row opens the detail screen with the post's id, and tapping the avatar opens
        // the author's page.
        row.root.performClick()
        assertEquals("1", assertStarted(CircleDetailActivity::class.java, main).getStringExtra("id"))
        row.avatarImage.performClick()
        assertEquals("https://app.example/u/2", assertStarted(MineWebActivity::class.java, main).getStringExtra("url"))

        // 关注: only the posts of the members followed (member 1 follows member 2)
        selectTab(0)
        val followed = feed(0)
        waitUntil { followed.listHelper.list.size == 2 }
        // The eight posts added by member 3 are left out; only member 2's two posts show.
        assertEquals(listOf(2, 2), followed.listHelper.list.map { it.member_id })
    }

    @Test
    fun likeAndFollowToggleBack() {
        login()
        openFind()
        val feed = feed(1)
        waitUntil { feed.listHelper.list.size == 4 }
        val list = feed.requireRecyclerView()
        // row 1: post 3 of member 3, neither followed nor liked
        list.row<CircleItemBinding>(1).followTextView.performClick()
        waitUntil { list.row<CircleItemBinding>(1).unfollowTextView.visibility == View.VISIBLE }
        assertEquals(View.GONE, list.row<CircleItemBinding>(1).followTextView.visibility)
        list.row<CircleItemBinding>(1).unfollowTextView.performClick()
        waitUntil { list.row<CircleItemBinding>(1).followTextView.visibility == View.VISIBLE }
        assertEquals(View.GONE, list.row<CircleItemBinding>(1).unfollowTextView.visibility)

        list.row<CircleItemBinding>(1).praiseLayout.performClick()
        // row returns whichever binding type the caller names, here the Impl class, to read
        // praiseText.
        waitUntil { list.row<CircleItemBindingImpl>(1).praiseText.text.toString() == "1" }
        assertEquals(R.drawable.praise_sel, shadowOf(list.row<CircleItemBinding>(1).zanImage.drawable).createdFromResId)
        list.row<CircleItemBinding>(1).praiseLayout.performClick()
        waitUntil { list.row<CircleItemBindingImpl>(1).praiseText.text.toString() == "0" }
        // Unliking also resets is_praise in the list's data, not only the icon.
        assertEquals(0, feed.listHelper.list[1].is_praise)
        assertEquals(R.drawable.praise_nor, shadowOf(list.row<CircleItemBinding>(1).zanImage.drawable).createdFromResId)
    }

    @Test
    fun loggedOutActionsAskForLogin() {
        openFind()
        val feed = feed(1)
        waitUntil { feed.listHelper.list.size == 4 }
        val row = feed.requireRecyclerView().row<CircleItemBinding>(1)
        // Logged out, the like, avatar and publish taps each start login and change nothing else.
        row.praiseLayout.performClick()
        assertStarted(LoginActivity::class.java, main)
        row.avatarImage.performClick()
        assertStarted(LoginActivity::class.java, main)
        feed.rootView.findViewById<View>(R.id.publish_iv).performClick()
        assertStarted(LoginActivity::class.java, main)
        // Waits for any late server answer; the like count must still read "0".
        idleFor(500)
        assertEquals("0", feed.listHelper.list[1].praise)
    }
}
