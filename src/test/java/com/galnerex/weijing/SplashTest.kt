/*
 * Robolectric tests of the splash screen's first-start consent dialog. Each start builds
 * SplashActivity with a launcher intent and idles 100 ms so the TipDialog fragment is attached.
 * press clicks a button inside that dialog's window, then idles 600 ms for what follows. The
 * boolean stored under register decides whether the dialog appears. Robolectric gives each test
 * fresh preferences, so only laterStartSkipsTheDialog starts with consent already stored.
 */
package com.galnerex.weijing

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import com.galnerex.weijing.ui.common.SplashActivity
import com.solrebex.basiclib.R
import com.solrebex.toolslibrary.utils.PreferenceUtil
import com.solrebex.toolslibrary.widget.dialog.TipDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** J1: the first start's agreement dialog, and later starts without it. */
class SplashTest : AppTest() {

    private fun start(): SplashActivity {
        val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        return Robolectric.buildActivity(SplashActivity::class.java, intent).setup().get().also { idleFor(100) }
    }

    /**
     * singleOrNull returns null both when no TipDialog is attached and when more than one is.
     */
    private fun tipDialog(activity: SplashActivity) =
        activity.supportFragmentManager.fragments.filterIsInstance<TipDialog>().singleOrNull()

    private fun press(activity: SplashActivity, id: Int) {
        // Throws a NullPointerException if the dialog or its window is missing, which fails the
        // calling test.
        tipDialog(activity)!!.dialog!!.findViewById<View>(id).performClick()
        idleFor(600)
    }

    @Test
    fun agreeStoresConsentAndOpensMain() {
        val activity = start()
        press(activity, R.id.tip_positive)
        // Agreement is stored under register; declining leaves it false, as the next test checks.
        assertTrue(PreferenceUtil.getBoolean("register", false))
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
        // the permissions the splash names are declared in the manifest
        assertTrue(activity.packageManager.getPackageInfo(activity.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions!!
            .toList().containsAll(listOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE)))
    }

    @Test
    fun declineClosesWithoutMain() {
        val activity = start()
        press(activity, R.id.tip_negative)
        assertFalse(PreferenceUtil.getBoolean("register", false))
        assertNull(shadowOf(activity).nextStartedActivity)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun laterStartSkipsTheDialog() {
        PreferenceUtil.putBoolean("register", true)
        val activity = start()
        assertNull(tipDialog(activity))
        // Without the dialog, the main screen is expected only after 600 ms of looper time has
        // run.
        idleFor(600)
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
