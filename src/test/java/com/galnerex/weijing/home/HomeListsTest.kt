/*
 * Hosts each home list fragment in ContainerActivity, started by name through the library's helper
 * from a plain activity. It checks the list's title, that its first page loads, and where a tap on
 * a row leads: the VR page with the work's link, an activity's detail showing the same fields, or
 * login and then the article page.
 */
package com.galnerex.weijing.home

import android.app.Activity
import android.os.Bundle
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galnerex.weijing.AppTest
import com.galnerex.weijing.ui.common.MineWebActivity
import com.galnerex.weijing.ui.common.VrWebViewActivity
import com.galnerex.weijing.ui.home.ActivityDetailActivity
import com.galnerex.weijing.ui.home.ActivityListFragment
import com.galnerex.weijing.ui.home.ArticleListFragment
import com.galnerex.weijing.ui.home.VrListFragment
import com.galnerex.weijing.ui.user.LoginActivity
import com.galnerex.weijingyun.R
import com.solrebex.toolslibrary.base.ContainerActivity
import com.tencent.smtt.sdk.WebView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** J13: the home lists nothing in the app starts, hosted by ContainerActivity as it hosts a fragment by name. */
class HomeListsTest : AppTest() {

    /**
     * The helper only records a start from the plain activity. That recorded intent is then built
     * into the real host, so the fragment is created by name exactly as the helper asks.
     */
    private fun host(fragment: Class<*>): ContainerActivity {
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The arguments carry title set to true, and the VR and article tests read the top title
        // afterwards.
        ContainerActivity.startContainerActivity(from, fragment.name, Bundle().apply { putBoolean("title", true) })
        return Robolectric.buildActivity(ContainerActivity::class.java, shadowOf(from).nextStartedActivity).setup().get()
    }

    private fun ContainerActivity.list(): RecyclerView = findViewById(R.id.recyclerView)

    /**
     * The host holds exactly one fragment, so single() finds it and reads its top title view.
     */
    private fun ContainerActivity.title(): CharSequence =
        supportFragmentManager.fragments.single().requireView().findViewById<TextView>(R.id.top_title).text

    @Test
    fun vrWorksListOpensTheVrPage() {
        val activity = host(VrListFragment::class.java)
        assertEquals("VR全景", activity.title())
        // Waits for the first page of ten works.
        waitUntil { activity.list().adapter!!.itemCount == 10 }
        // Without scrolling, child 1 is the row for adapter item 1, which the check below reads.
        activity.list().getChildAt(1).performClick()
        val page = shadowOf(activity).nextStartedActivity
        assertEquals(VrWebViewActivity::class.java.name, page.component!!.className)
        val work = activity.supportFragmentManager.fragments.filterIsInstance<VrListFragment>().single().adapter.list[1]
        // The VR page gets a link built from the work's id, in the extra named id.
        assertEquals("https://vrpano.example/t/${work.id}", page.getStringExtra("id"))
    }

    @Test
    fun activityTapOpensItsDetail() {
        login()
        val activity = host(ActivityListFragment::class.java)
        // Waits for the three seeded activities.
        waitUntil { activity.list().adapter!!.itemCount == 3 }
        val row = activity.list().getChildAt(0)
        row.performClick()
        val detail = Robolectric.buildActivity(ActivityDetailActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        for (id in listOf(R.id.titleTv, R.id.timeTv, R.id.locationTv)) {
            // The detail's title, time and location must read exactly as on the tapped row.
            assertEquals(row.findViewById<TextView>(id).text, detail.findViewById<TextView>(id).text)
        }
        assertEquals("全景摄影大赛", detail.findViewById<TextView>(R.id.titleTv).text)
        assertEquals("限50人", detail.findViewById<TextView>(R.id.limitTv).text)
        // The web widget's view is cast to the platform WebView to reach its shadow.
        val web = shadowOf(detail.findViewById<WebView>(R.id.web).view as android.webkit.WebView)
        // The detail's body is loaded as data with a base URL, and its content here is the title
        // text.
        assertEquals("全景摄影大赛", web.lastLoadDataWithBaseURL.data)
    }

    @Test
    fun articleTapAsksForLoginThenOpensTheArticle() {
        val activity = host(ArticleListFragment::class.java)
        assertEquals("新闻", activity.title())
        waitUntil { activity.list().adapter!!.itemCount == 4 }
        assertEquals("全景技术助力乡村旅游", activity.list().getChildAt(0).findViewById<TextView>(R.id.titleTv).text)
        activity.list().getChildAt(0).performClick()
        // Logged out, the tap starts login instead of the article.
        assertEquals(LoginActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        login()
        activity.list().getChildAt(0).performClick()
        val page = shadowOf(activity).nextStartedActivity
        assertEquals(MineWebActivity::class.java.name, page.component!!.className)
        // After login the same row opens the article's page, with the article's id in the URL.
        assertEquals("https://portal.example/wx/article/xiangqing/id/201", page.getStringExtra("url"))
    }
}
