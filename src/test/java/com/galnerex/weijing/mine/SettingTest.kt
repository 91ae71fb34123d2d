/*
 * Runs through SettingActivity, opened from the mine tab. It checks the version label and the
 * cache size shown on open and after clearing. It then checks the update check, which downloads a
 * package while an AlertDialog shows, and reports no update once the installed version code is
 * raised. Last, it opens the about page.
 */
package com.galnerex.weijing.mine

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.galnerex.weijing.ui.common.MineWebActivity
import com.galnerex.weijing.ui.mine.SettingActivity
import com.galnerex.weijingyun.R
import com.solrebex.toolslibrary.utils.DataCleanManage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

/** J25: clearing the cache, the update check, the about page and the version label. */
class SettingTest : MineTest() {

    @Test
    fun clearCacheCheckUpdateAndAbout() {
        openMine()
        val settings = Robolectric.buildActivity(SettingActivity::class.java, tapRow(R.id.setLl)).setup().get()
        assertEquals("1.0.0v", settings.findViewById<TextView>(R.id.update_name).text)
        // the cache size shows on open
        assertEquals(DataCleanManage.getTotalCacheSize(settings), settings.findViewById<TextView>(R.id.setting_cache).text)
        // The size text is not empty even before this test caches anything.
        assertTrue(settings.findViewById<TextView>(R.id.setting_cache).text.isNotEmpty())

        // A file in cacheDir that clearing must remove.
        val cached = File(settings.cacheDir, "page.html").apply { writeText("<html>缓存</html>") }
        settings.findViewById<View>(R.id.clear_cache).performClick()
        idleFor(100)
        // Clearing happens only after the TipDialog is confirmed.
        confirm(settings)
        waitUntil { ShadowToast.showedToast("已清除缓存") }
        assertFalse(cached.exists())
        // The size label is refreshed after clearing, to the newly computed size.
        assertEquals(DataCleanManage.getTotalCacheSize(settings), settings.findViewById<TextView>(R.id.setting_cache).text)

        // Clears earlier dialogs, so the latest dialog below is the one the update check opened.
        ShadowDialog.reset()
        settings.findViewById<View>(R.id.update_layout).performClick()
        waitUntil { ShadowDialog.getLatestDialog() is AlertDialog }
        // the update downloads at once and the dialog closes when it is done
        waitUntil { !ShadowDialog.getLatestDialog().isShowing }
        // The download lands in cacheDir as weijing.apk, and a nonzero length shows bytes arrived.
        assertTrue(File(settings.cacheDir, "weijing.apk").length() > 0)
        @Suppress("DEPRECATION")
        shadowOf(settings.packageManager).getInternalMutablePackageInfo(settings.packageName).versionCode = 2
        settings.findViewById<View>(R.id.update_layout).performClick()
        waitUntil { ShadowToast.showedToast("已是最新版本") }

        settings.findViewById<View>(R.id.about_ecx).performClick()
        // The about row opens MineWebActivity with its title, like the pages of the mine tab.
        val about = shadowOf(settings).nextStartedActivity
        assertEquals(MineWebActivity::class.java.name, about.component!!.className)
        assertEquals("关于我们", about.getStringExtra("title"))
    }
}
