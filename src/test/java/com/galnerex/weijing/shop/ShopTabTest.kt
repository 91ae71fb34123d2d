/*
 * Checks the shop tab as a logged-in member sees it, against the stub server's goods. The test
 * opens MainActivity's shop tab and waits for the category tabs and a two-page banner. It then
 * groups the per-category list fragments by their "cate" argument, checks how many goods each
 * holds, and taps a goods row to check the web page it opens.
 */
package com.galnerex.weijing.shop

import android.view.View
import android.widget.TextView
import com.galnerex.weijing.AppTest
import com.galnerex.weijing.MainActivity
import com.galnerex.weijing.ui.common.MineWebActivity
import com.galnerex.weijing.ui.shop.ShopItemListFragment
import com.galnerex.weijingyun.R
import com.google.android.material.tabs.TabLayout
import com.youth.banner.Banner
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** J20: the shop tab (tab 3 of MainActivity): banner, a goods list per category, the goods page. */
class ShopTabTest : AppTest() {

    @Test
    fun categoriesListTheirGoodsAndATapOpensTheGoods() {
        // The member logs in before MainActivity starts, so the app starts with a stored session.
        login()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.tab_button_4).performClick()
        val shop = main.supportFragmentManager.findFragmentById(R.id.fragment_4)!!
        val tabs = shop.requireView().findViewById<TabLayout>(R.id.tabLayout)
        // Both the tabs and the banner are filled by server answers, so the assertions only start
        // once both have arrived.
        waitUntil { tabs.tabCount > 0 && shop.requireView().findViewById<Banner<*, *>>(R.id.banner).realCount == 2 }
        assertEquals(listOf("全部", "地方特产", "摄影器材", "文创周边", "户外装备"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })

        val lists = shop.childFragmentManager.fragments.filterIsInstance<ShopItemListFragment>()
            .associateBy { it.requireArguments().getInt("cate") }
        // Category 34 also counts as loaded here, because its list shows a single empty-state
        // TextView as its one child.
        waitUntil { lists.size == 5 && lists.values.all { it.requireRecyclerView().childCount > 0 } }
        // Category 34 is left out of the size map and checked by its empty-state row instead; 6
        // for category 0 equals 3 + 2 + 1 of the other three categories.
        assertEquals(mapOf(0 to 6, 31 to 3, 32 to 2, 33 to 1), lists.filterKeys { it != 34 }.mapValues { it.value.requireAdapter().list.size })
        val rows = { cate: Int -> lists.getValue(cate).requireRecyclerView() }
        assertEquals("全景相机", rows(32).getChildAt(0).findViewById<TextView>(R.id.titleTv).text)
        assertEquals("暂无数据", (rows(34).getChildAt(0) as TextView).text)

        rows(0).getChildAt(0).performClick()
        val page = shadowOf(main).nextStartedActivity
        assertEquals(MineWebActivity::class.java.name, page.component!!.className)
        assertEquals("https://shop.example/goods/detial?id=901", page.getStringExtra("url"))
    }
}
