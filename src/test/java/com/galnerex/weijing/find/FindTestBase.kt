package com.galnerex.weijing.find

import android.content.Intent
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import app.binding.TabViewPagerBinding
import com.galnerex.weijing.AppTest
import com.galnerex.weijing.MainActivity
import com.galnerex.weijing.ui.find.CircleItemListFragment
import com.galnerex.weijing.ui.find.FindTabFragment
import com.galnerex.weijing.widget.NativeTabButton
import com.galnerex.weijingyun.R
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** The find tab as the program shows it (tab 3 of MainActivity), and the stub server's form posts. */
abstract class FindTestBase : AppTest() {
    lateinit var main: MainActivity
    lateinit var find: FindTabFragment
    private var controller: ActivityController<MainActivity>? = null

    /** Closed, so its feeds no longer listen for refreshCircleKey in later tests. */
    @After
    fun closeMain() {
        controller?.pause()?.stop()?.destroy()
    }

    fun openFind() {
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        main = controller!!.get()
        main.findViewById<NativeTabButton>(R.id.tab_button_3).performClick()
        idleFor(300)
        find = main.supportFragmentManager.findFragmentById(R.id.fragment_3) as FindTabFragment
    }

    fun selectTab(index: Int) {
        (find.basicBinding as TabViewPagerBinding).tabLayout.getTabAt(index)!!.select()
        idleFor(300)
    }

    /** The circle feed of the given type: 0 关注, 1 推荐. */
    fun feed(type: Int) = find.childFragmentManager.fragments.filterIsInstance<CircleItemListFragment>()
        .single { it.requireArguments().getInt("type") == type }

    /** The row at position, scrolled into view, with its data binding. */
    fun <T : ViewDataBinding> RecyclerView.row(position: Int): T {
        scrollToPosition(position)
        idleFor(100)
        return DataBindingUtil.getBinding(findViewHolderForAdapterPosition(position)!!.itemView)!!
    }

    fun RecyclerView.rowView(position: Int): View {
        scrollToPosition(position)
        idleFor(100)
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    fun assertStarted(expected: Class<*>, from: android.app.Activity): Intent {
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(expected.name, intent.component!!.className)
        return intent
    }

    /** What another member does meanwhile, sent straight to the server. */
    fun serverPost(path: String, vararg fields: Pair<String, String>) {
        val body = FormBody.Builder().apply { fields.forEach { add(it.first, it.second) } }.build()
        OkHttpClient().newCall(Request.Builder().url("http://127.0.0.1:${server.port()}/$path").post(body).build())
            .execute().close()
    }
}
