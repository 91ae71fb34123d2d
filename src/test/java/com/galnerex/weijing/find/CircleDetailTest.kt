/*
 * Opens a post's detail screen the way the feed does, by id, and works through the screen and its
 * comment list fragment. It covers commenting, replying, deleting one's own comment, toggling
 * follow and like, sharing, and folding long reply lists. openDetail waits until both the post and
 * the expected number of comments have loaded. send fills the editor popup that a comment or reply
 * tap has just opened.
 */
package com.galnerex.weijing.find

import android.content.Intent
import android.view.View
import android.widget.EditText
import app.binding.CircleDetailBindingImpl
import app.binding.CommentReplyBindingBase
import com.galnerex.weijing.ui.common.ShareActivity
import com.galnerex.weijing.ui.find.CircleCommitFragment
import com.galnerex.weijing.ui.find.CircleDetailActivity
import com.galnerex.weijingyun.R
import com.solrebex.toolslibrary.widget.dialog.TipDialog
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** J17: a post's detail, with its comments, replies and deleting one's own comment. */
class CircleDetailTest : FindTestBase() {
    /**
     * Set anew by each openDetail call, so the helpers and assertions reach the current screen and
     * its comment fragment.
     */
    lateinit var detail: CircleDetailActivity
    lateinit var comments: CircleCommitFragment

    /** Opened as the feed opens it; post 1 is member 2's, with comments 3 (member 3's) and 1 (member 1's, one reply). */
    private fun openDetail(id: String = "1", commentCount: Int = 2): CircleDetailBindingImpl {
        val intent = Intent(RuntimeEnvironment.getApplication(), CircleDetailActivity::class.java).putExtra("id", id)
        detail = Robolectric.buildActivity(CircleDetailActivity::class.java, intent).setup().get()
        comments = detail.supportFragmentManager.fragments.filterIsInstance<CircleCommitFragment>().single()
        // Both conditions are needed because the comments and the post load separately, and later
        // checks read both.
        waitUntil { comments.listHelper.list.size == commentCount && detail.circleBean.get() != null }
        // Lets the loaded data bind into the views before the caller reads them.
        idleFor(100)
        return detail.basicBinding as CircleDetailBindingImpl
    }

    /**
     * row scrolls the position into view first, so its binding exists.
     */
    private fun comment(position: Int) = comments.recyclerView.row<CommentReplyBindingBase>(position)

    /** Types into the bottom editor popup and sends. */
    private fun send(text: String) {
        // The latest dialog is the popup opened by the tap just before, so send must directly
        // follow a comment or reply tap.
        val popup = ShadowDialog.getLatestDialog()
        popup.findViewById<EditText>(R.id.simpleInputEditor).setText(text)
        popup.findViewById<View>(R.id.sendTv).performClick()
    }

    @Test
    fun commentReplyAndDeleteOwn() {
        login()
        val binding = openDetail()
        assertEquals("周末去了宏村，晨雾里的月沼太美了。", binding.contentTv.text.toString())
        assertEquals("评论2", binding.commentCountTv.text.toString())
        // Only the second row, comment 1, belongs to the logged-in member, so only it shows a
        // delete button.
        assertEquals(listOf(View.GONE, View.VISIBLE), (0..1).map { comment(it).postDetailReplyItemDelete.visibility })

        binding.commentLayout.performClick()
        send("晨雾真美")
        // The new comment goes to the top, and the count rises from 2 to 3.
        waitUntil { binding.commentCountTv.text.toString() == "评论3" && comments.listHelper.list.size == 3 }
        assertEquals("晨雾真美", comment(0).contentText.text.toString())

        // After the new comment, row 1 holds comment 3, so the reply goes under the other member's
        // comment.
        comment(1).replyTv.performClick()
        send("六点左右")
        waitUntil { comment(1).commitLl.visibility == View.VISIBLE }
        assertEquals("山水行者 回复 江南旅人: 六点左右", comment(1).commentListView.text.toString())

        // Row 2 now holds one's own comment 1. Deleting it leaves the new comment, id 5, and
        // comment 3.
        comment(2).postDetailReplyItemDelete.performClick()
        idleFor(100)
        // The confirm is a TipDialog fragment in the comment fragment's child manager, so the
        // click goes to its positive button.
        val confirm = comments.childFragmentManager.fragments.filterIsInstance<TipDialog>().single()
        confirm.dialog!!.findViewById<View>(com.solrebex.basiclib.R.id.tip_positive).performClick()
        waitUntil { comments.listHelper.list.size == 2 }
        assertEquals(listOf("5", "3"), comments.listHelper.list.map { it.id })
    }

    @Test
    fun likeAndFollowToggleBackAndShare() {
        login()
        // post 3: member 3's, neither followed nor liked, no comments
        val binding = openDetail("3", 0)
        binding.followTv.performClick()
        waitUntil { binding.unfollowTv.visibility == View.VISIBLE }
        assertEquals(View.GONE, binding.followTv.visibility)
        binding.unfollowTv.performClick()
        waitUntil { binding.followTv.visibility == View.VISIBLE }
        assertEquals(View.GONE, binding.unfollowTv.visibility)

        binding.praiseLayout.performClick()
        waitUntil { binding.praiseText.text.toString() == "1" }
        // createdFromResId tells which drawable the like icon was set from.
        assertEquals(R.drawable.praise_sel, shadowOf(binding.praiseIv.drawable).createdFromResId)
        binding.praiseLayout.performClick()
        waitUntil { binding.praiseText.text.toString() == "0" }
        assertEquals(R.drawable.praise_nor, shadowOf(binding.praiseIv.drawable).createdFromResId)

        binding.shareLayout.performClick()
        val share = assertStarted(ShareActivity::class.java, detail)
        // The share URL carries the post's id, here 3.
        assertEquals("https://app.example/dynamic/3", share.getStringExtra("url"))
    }

    @Test
    fun repliesFoldAtThree() {
        // Three more replies from member 2 to comment 1, which already has one, make four replies.
        repeat(3) { serverPost("appdynamic/Dynamic/discussHuifu", "member_id" to "2", "discuss_id" to "1", "content" to "回复${it + 1}") }
        openDetail()
        val row = comment(1)
        // With four replies only three lines show, and the fold button counts the hidden ones: 4 −
        // 3 = 1.
        assertEquals(3, row.commentListView.text.lines().size)
        assertEquals("展开1条回复", row.openCommentTv.text.toString())
        row.openCommentTv.performClick()
        idleFor(100)
        // Once expanded, all four replies show and the button offers to fold them again.
        assertEquals(4, comment(1).commentListView.text.lines().size)
        assertEquals("收起回复", comment(1).openCommentTv.text.toString())
    }
}
