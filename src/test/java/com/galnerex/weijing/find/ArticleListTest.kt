/*
 * Opens the articles tab of the find tab, loads a first page of ten, and scrolls to the end to
 * load one more. It then checks that tapping an article starts login when logged out, and starts
 * the web page screen with the article's URL once logged in.
 */
package com.galnerex.weijing.find

import android.widget.TextView
import com.galnerex.weijing.ui.common.MineWebActivity
import com.galnerex.weijing.ui.find.FindItemListFragment
import com.galnerex.weijing.ui.user.LoginActivity
import com.galnerex.weijingyun.R
import org.junit.Assert.assertEquals
import org.junit.Test

/** J19: the find tab's articles (文章), page by page, opening an article after login. */
class ArticleListTest : FindTestBase() {

    @Test
    fun articlesPageAndOpenAfterLogin() {
        openFind()
        selectTab(2)
        val articles = find.childFragmentManager.fragments.filterIsInstance<FindItemListFragment>().single()
        waitUntil { articles.listHelper.list.size == 10 }
        val list = articles.requireRecyclerView()
        // A very large scroll reaches the end of the list, which asks for the next page.
        list.scrollBy(0, 100000)
        waitUntil { articles.listHelper.list.size == 11 }

        val first = list.rowView(0)
        assertEquals("带你走进徽州古村落", first.findViewById<TextView>(R.id.titleTv).text.toString())
        first.performClick()
        assertStarted(LoginActivity::class.java, main)
        login()
        // The same first row, tapped again after login, now opens the article page.
        list.rowView(0).performClick()
        val page = assertStarted(MineWebActivity::class.java, main)
        assertEquals("https://app.example/wx/article/xiangqing/id/301", page.getStringExtra("url"))
    }
}
