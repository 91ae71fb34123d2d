/*
 * Edits the profile in UserInfoActivity, opened from the mine tab's header. Text fields are
 * changed through EditDialog and sex through a list dialog. Both avatars are set through a gallery
 * answer the test sends, once the permissions are granted. The saved member is then checked on the
 * server. openProfile pauses and stops MainActivity, so the later restart and resume play the user
 * coming back, and the header must show the new values. A second test shows that an empty nickname
 * is refused while the dialog stays open.
 */
package com.galnerex.weijing.mine

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import com.galnerex.weijing.ui.mine.UserInfoActivity
import com.galnerex.weijing.utils.EditDialog
import com.galnerex.weijingyun.R
import com.solrebex.toolslibrary.widget.dialog.ListDialogInstance
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.util.Base64

/** J22: editing the profile, from the mine tab's header; the EditDialog's empty input. */
class ProfileTest : MineTest() {

    private fun openProfile(): UserInfoActivity {
        val mine = openMine()
        // Waits for the header's member data before leaving the tab.
        waitUntil { mine.findViewById<TextView>(R.id.userNameTv).text == "山水行者" }
        val intent = tapRow(R.id.userInfoLl)
        // Moves MainActivity to the background as starting another screen does; restart() below
        // needs it stopped.
        main.pause().stop()
        val profile = Robolectric.buildActivity(UserInfoActivity::class.java, intent).setup().get()
        // The profile loads the member itself, and the nickname showing marks that load as done.
        waitUntil { profile.binding.nickNameText.text == "山水行者" }
        return profile
    }

    /** Taps row, types text into the EditDialog it opens and confirms. */
    private fun edit(profile: UserInfoActivity, row: View, text: String) {
        row.performClick()
        idleFor(100)
        // single() expects exactly one EditDialog, so the dialog from the previous edit must be
        // gone by now.
        val dialog = profile.supportFragmentManager.fragments.filterIsInstance<EditDialog>().single().dialog!!
        dialog.findViewById<EditText>(R.id.modify_nick_name).setText(text)
        dialog.findViewById<View>(R.id.sure_tv).performClick()
        idleFor(100)
    }

    /** Taps row and plays the gallery: a small picture comes back for the picker's request. */
    private fun pick(profile: UserInfoActivity, row: View) {
        row.performClick()
        // The row starts a content picker for result, and its intent is answered below.
        val request = shadowOf(profile).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.action)
        // A temp file gives the answer a real file URI that the activity can read.
        val file = File.createTempFile("pick", ".png").apply {
            writeBytes(Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg=="))
        }
        // RESULT_OK with the file URI as data, the shape a gallery answer takes.
        shadowOf(profile).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
    }

    @Test
    fun editedProfileIsSavedAndShownInTheHeader() {
        val profile = openProfile()
        val b = profile.binding
        edit(profile, b.nickNameLayout, "云游四方")
        edit(profile, b.realNameLayout, "张三")
        edit(profile, b.qqNumberLayout, "20002002")
        edit(profile, b.wxText, "zhangsan_wx")
        assertEquals("云游四方", b.nickNameText.text)
        assertEquals("zhangsan_wx", b.wxText.text)
        b.sexLayout.performClick()
        idleFor(100)
        val list = profile.supportFragmentManager.fragments.filterIsInstance<ListDialogInstance>().single()
            .dialog!!.findViewById<ListView>(com.solrebex.basiclib.R.id.list_dialog_list)
        // Position 2 is the entry shown as 女 and stored as sex 2; performItemClick runs the list's
        // click listener.
        list.performItemClick(null, 2, 2)
        idleFor(100)
        assertEquals("女", b.sexText.text)

        val asked = listOf(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        // declared in the manifest, as a device needs before it asks the user
        assertTrue(profile.packageManager.getPackageInfo(profile.packageName, PackageManager.GET_PERMISSIONS)
            .requestedPermissions!!.toList().containsAll(asked))
        // Granted ahead of time, so the avatar rows go straight to the picker.
        shadowOf(profile.application).grantPermissions(*asked.toTypedArray())
        pick(profile, b.avatarLayout)
        // avatarKey is set once the picked picture has been handled; waiting keeps the two picks
        // from overlapping.
        waitUntil { profile.avatarKey.isNotEmpty() }
        pick(profile, b.wxAvatarLayout)
        waitUntil { profile.wechatCode.isNotEmpty() }
        // loginText acts as the save button, and the activity finishes after the save succeeds.
        b.loginText.performClick()
        waitUntil { profile.isFinishing }
        assertTrue(ShadowToast.showedToast("修改成功"))

        val saved = member()
        assertEquals("云游四方", saved["nickname"].asString)
        assertEquals("张三", saved["realname"].asString)
        assertEquals("20002002", saved["qq_number"].asString)
        assertEquals("zhangsan_wx", saved["wechat"].asString)
        // Sex is stored as a number, 2 for the item at position 2.
        assertEquals(2, saved["sex"].asInt)
        // The stored value ends with the key the activity kept after the pick.
        assertTrue(saved["avatar"].asString.endsWith(profile.avatarKey))
        assertTrue(saved["wechat_code"].asString.endsWith(profile.wechatCode))

        // The header reloads on return and shows the new avatar and nickname.
        main.restart().resume()
        // The header reloads only after the restart, seen when Glide's address contains the new
        // key.
        waitUntil { imageOf(main.get().findViewById(R.id.userAvatarIv)).contains(profile.avatarKey) }
        assertEquals("云游四方", main.get().findViewById<TextView>(R.id.userNameTv).text)
    }

    @Test
    fun emptyEditKeepsTheDialogAndTheValue() {
        val profile = openProfile()
        // Empty text is refused inside the dialog itself.
        edit(profile, profile.binding.nickNameLayout, "")
        assertTrue(ShadowToast.showedToast("请输入昵称"))
        assertTrue(profile.supportFragmentManager.fragments.filterIsInstance<EditDialog>().single().dialog!!.isShowing)
        // The old nickname stays in place.
        assertEquals("山水行者", profile.binding.nickNameText.text)
    }
}
