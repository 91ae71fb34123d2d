/*
 * Posts a new dynamic from the feed's publish button: fill in the content, pick a category from a
 * list dialog, add a picture through the gallery pick result, and publish. The new post must
 * appear at the top of the feed with an uploaded image URL. A second test checks that publishing
 * is refused with a toast while the content or the category is missing.
 */
package com.galnerex.weijing.find

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import com.galnerex.weijing.ui.find.ReleaseDynamiicActivity
import com.galnerex.weijingyun.R
import com.solrebex.toolslibrary.widget.UploadImageLayout
import com.solrebex.toolslibrary.widget.dialog.ListDialogInstance
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.util.Base64

/** J18: posting a dynamic with a picture, from the feed's publish button. */
class ReleaseDynamicTest : FindTestBase() {

    @Test
    fun postWithPictureShowsInFeed() {
        login()
        openFind()
        val feed = feed(1)
        waitUntil { feed.listHelper.list.size == 4 }
        // the pull header finishes closing first: a refresh asked for while it closes is ignored
        idleFor(2000)
        feed.rootView.findViewById<View>(R.id.publish_iv).performClick()
        val intent = assertStarted(ReleaseDynamiicActivity::class.java, main)
        // The release screen is built from the started intent, so it gets whatever the feed
        // passed.
        val release = Robolectric.buildActivity(ReleaseDynamiicActivity::class.java, intent).setup().get()

        release.findViewById<EditText>(R.id.editTv).setText("雨后的西递")
        release.findViewById<View>(R.id.cate_ll).performClick()
        // The category dialog appears only after its list loads, so the test waits for the dialog
        // fragment.
        waitUntil { release.supportFragmentManager.fragments.any { it is ListDialogInstance } }
        val dialog = release.supportFragmentManager.fragments.filterIsInstance<ListDialogInstance>().single()
        // Position 1 is the second entry, which the screen shows as 摄影.
        dialog.dialog!!.findViewById<ListView>(com.solrebex.basiclib.R.id.list_dialog_list).performItemClick(null, 1, 1)
        assertEquals("摄影", release.findViewById<TextView>(R.id.cate_tv).text.toString())

        // the gallery's part: the permissions granted and a picked PNG returned
        shadowOf(release.application).grantPermissions(Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        val grid = release.findViewById<UploadImageLayout>(R.id.gridView)
        (grid.findViewHolderForAdapterPosition(0)!!.itemView as ViewGroup).getChildAt(0).performClick()
        // Tapping the first cell starts a GET_CONTENT pick for a result, which the test answers
        // itself.
        val pick = shadowOf(release).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        val png = File(release.cacheDir, "picked.png")
        // The picked file is written to the cache directory, so the returned file URI points at
        // real image bytes.
        png.writeBytes(Base64.getDecoder().decode(PNG))
        // Feeding the result back runs the screen's result handling, which adds exactly one
        // picture to the grid.
        shadowOf(release).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(png)))
        assertEquals(1, grid.imageList.size)

        release.findViewById<View>(R.id.publish_tv).performClick()
        // The screen finishes only after the upload and the post succeed.
        waitUntil { release.isFinishing }
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast())
        // The feed refreshes after the post and grows from four to five posts.
        waitUntil { feed.listHelper.list.size == 5 }
        val post = feed.listHelper.list[0]
        assertEquals("雨后的西递", post.content)
        assertEquals(1, post.imgs.size)
        // The image path shows that the picture was uploaded to the server rather than kept as the
        // local file.
        assertTrue(post.imgs[0].startsWith("http://127.0.0.1:${server.port()}/uploads/images/"))
    }

    @Test
    fun postRefusedWithoutContentOrCategory() {
        login()
        val intent = Intent(RuntimeEnvironment.getApplication(), ReleaseDynamiicActivity::class.java)
        val release = Robolectric.buildActivity(ReleaseDynamiicActivity::class.java, intent).setup().get()
        val publish = release.findViewById<View>(R.id.publish_tv)
        // With empty content, the content check fires before the category check.
        publish.performClick()
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast())
        release.findViewById<EditText>(R.id.editTv).setText("没有分类")
        publish.performClick()
        assertEquals("请选择分类", ShadowToast.getTextOfLatestToast())
        // Idles after both refusals to confirm that the screen stays open.
        idleFor(500)
        assertFalse(release.isFinishing)
    }

    companion object {
        /**
         * Base64 text, decoded into the bytes of the picked file.
         */
        const val PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg=="
    }
}
