package com.galnerex.weijing

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import org.robolectric.RuntimeEnvironment
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer
import java.time.Duration

/**
 * The program's start, with Robolectric as its host: the stub server up, the host setting pointed
 * at it (and the licence host at the always-refusing licence stand-in), then the launcher activity
 * of the manifest started as Android starts it; prints what the screen shows. Run it with:
 * mvn -B -q test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner::class)
class Start {
    @Test
    fun run() {
        StubServer.start().use { server ->
            // The authorisation check stays in force: its host goes to the always-refusing stand-in.
            System.setProperty("app.hosts", server.hosts(true))
            val context = RuntimeEnvironment.getApplication()
            val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.packageName)
            val info = context.packageManager.queryIntentActivities(launcher, 0).first().activityInfo
            launcher.setClassName(info.packageName, info.name)
            @Suppress("UNCHECKED_CAST")
            val activity = Robolectric.buildActivity(Class.forName(info.name) as Class<Activity>, launcher).setup().get()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            println("== screen: ${activity.javaClass.name}")
            printTexts(activity.window.decorView, "  ")
            (activity as? FragmentActivity)?.supportFragmentManager?.fragments?.filterIsInstance<DialogFragment>()?.forEach {
                println("== dialog: ${it.javaClass.simpleName}")
                it.dialog?.window?.decorView?.let { view -> printTexts(view, "  ") }
            }
            shadowOf(activity).nextStartedActivity?.let { println("== started: ${it.component?.className}") }
        }
    }

    private fun printTexts(view: View, indent: String) {
        if (!view.isShown) return
        if (view is TextView && view.text.isNotBlank()) println(indent + view.text.toString().replace("\n", "\n$indent"))
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i), indent)
    }
}
