/*
 * Robolectric tests of the main screen against the stub server that AppTest starts. The first test
 * finds the five tab buttons by generated ids, checks their labels and switches fragments. The
 * fifth tab, tapped while logged out, starts the login screen instead of showing its fragment. The
 * second test accepts the update dialog until the download toast appears, then raises the
 * installed version code and restarts, expecting no dialog. LicenceTest intercepts System.exit
 * with a security manager to record the exit status.
 */
package com.galnerex.weijing

import android.os.Process
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.galnerex.weijing.ui.user.LoginActivity
import com.galnerex.weijing.widget.NativeTabButton
import com.galnerex.weijingyun.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowProcess
import org.robolectric.shadows.ShadowToast

/** J2 the main screen's tabs, J3 the update check on start. */
class MainActivityTest : AppTest() {

    private fun start() = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    private fun updateDialog() = ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().lastOrNull()

    @Test
    fun fiveTabsSwitchAndMineNeedsLogin() {
        val activity = start()
        // Looks up ids tab_button_1 to tab_button_5 by name. Each label is read from the button's
        // second child.
        val tabs = (1..5).map { activity.findViewById<NativeTabButton>(activity.resources.getIdentifier("tab_button_$it", "id", activity.packageName)) }
        assertEquals(listOf("首页", "直播", "发现", "商城", "我的"),
            tabs.map { (it.getChildAt(1) as TextView).text.toString() })
        val fragments = listOf(R.id.fragment_1, R.id.fragment_2, R.id.fragment_3, R.id.fragment_4, R.id.fragment_5)
            .map { activity.supportFragmentManager.findFragmentById(it)!! }
        assertTrue(fragments[0].isVisible)
        tabs[2].performClick()
        // Lets the fragment change triggered by the click run on the main looper before visibility
        // is checked.
        idleFor(100)
        assertTrue(fragments[2].isVisible)
        assertFalse(fragments[0].isVisible)
        tabs[4].performClick()
        // No login happened in this test, so the fifth tab redirects to LoginActivity and its
        // fragment stays hidden.
        assertEquals(LoginActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertFalse(fragments[4].isVisible)
    }

    @Test
    fun updateDialogOnlyWhenNewer() {
        start()
        waitUntil { updateDialog()?.isShowing == true }
        // 立即更新 downloads the apk the server links to
        updateDialog()!!.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitUntil { ShadowToast.showedToast("下载完成") }
        // Clears the record of shown dialogs so that updateDialog sees only dialogs from the
        // second start.
        ShadowDialog.reset()
        val info = shadowOf(RuntimeEnvironment.getApplication().packageManager)
            .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().packageName)
        @Suppress("DEPRECATION")
        info.versionCode = 2
        start()
        // Absence has no condition to wait for, so this runs a fixed 2000 ms of looper time before
        // checking.
        repeat(100) { idleFor(20); Thread.sleep(10) }
        assertNull(updateDialog())
    }
}

/** J4: the authorisation check's refusal ends the process. */
class LicenceTest : AppTest() {
    override val licenceRefuses = true

    @Test
    fun refusalEndsTheProcess() {
        var exitStatus: Int? = null
        val manager = System.getSecurityManager()
        @Suppress("DEPRECATION")
        System.setSecurityManager(object : SecurityManager() {
            // Allows every other permission check, so installing this manager blocks nothing
            // except exit.
            override fun checkPermission(perm: java.security.Permission) {}
            override fun checkExit(status: Int) {
                exitStatus = status
                // Records the status, then throws so the exit is stopped and the test JVM
                // survives.
                throw SecurityException("exit")
            }
        })
        try {
            Robolectric.buildActivity(MainActivity::class.java).setup()
            waitUntil { exitStatus != null }
        } finally {
            @Suppress("DEPRECATION")
            System.setSecurityManager(manager)
        }
        assertEquals(0, exitStatus)
        assertTrue(ShadowProcess.wasKilled(Process.myPid()))
    }
}
