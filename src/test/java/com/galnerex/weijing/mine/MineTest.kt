package com.galnerex.weijing.mine

import android.content.Intent
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.galnerex.weijing.AppTest
import com.galnerex.weijing.MainActivity
import com.galnerex.weijingyun.R
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.solrebex.toolslibrary.widget.dialog.TipDialog
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.net.URL

/** The mine tab's screens, reached as a logged-in user reaches them: MainActivity's tab 4. */
abstract class MineTest : AppTest() {
    lateinit var main: ActivityController<MainActivity>

    /** Logs the seeded member 1 in and shows the mine tab; its view. */
    fun openMine(): View {
        login()
        main = Robolectric.buildActivity(MainActivity::class.java).setup()
        main.get().findViewById<View>(R.id.tab_button_5).performClick()
        idleFor(100)
        return main.get().supportFragmentManager.findFragmentById(R.id.fragment_5)!!.requireView()
    }

    /** Taps a row of the mine tab; the intent it started. */
    fun tapRow(id: Int): Intent {
        main.get().findViewById<View>(id).performClick()
        return shadowOf(main.get()).nextStartedActivity
    }

    /** The address Glide was asked to load into view. */
    fun imageOf(view: View): String =
        view.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag).toString()

    /** A member as the server now holds it. */
    fun member(id: Int = 1): JsonObject = Gson().fromJson(
        URL("http://127.0.0.1:${server.port()}/api/Memberinfo/read?id=$id").readText(), JsonObject::class.java
    ).getAsJsonObject("data")

    /** Presses the confirm button of the TipDialog shown on fm. */
    fun confirm(fm: FragmentManager) {
        fm.fragments.filterIsInstance<TipDialog>().single().dialog!!
            .findViewById<View>(com.solrebex.basiclib.R.id.tip_positive).performClick()
        idleFor(100)
    }

    fun confirm(activity: FragmentActivity) = confirm(activity.supportFragmentManager)
}
