/*
 * Checks how the list helpers page through the stub server's lists and what they report to an
 * observer. Every NetListManager a helper emits is appended to outcomes. Each request then waits
 * for one more entry, so the calls run strictly one after another.
 */
package com.solrebex.toolslibrary.net

import com.galnerex.weijing.AppTest
import com.galnerex.weijing.net.Api
import com.galnerex.weijing.net.ListHelper
import com.galnerex.weijing.net.PlainListHelper
import com.galnerex.weijing.bean.CricleListBean
import com.galnerex.weijing.bean.VrListBean
import kotlinx.coroutines.MainScope
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import java.io.IOException

/** The paging rules of the list repositories, against the stub server's lists. */
class ListRepositoryTest : AppTest() {
    /**
     * Lazy, so the Api is taken from Koin's global context on first use inside a test, not when
     * the class is constructed.
     */
    private val api by lazy { GlobalContext.get().get<Api>() }
    private val outcomes = mutableListOf<NetListManager>()

    /**
     * The count taken before the request lets the wait end on exactly one new outcome.
     */
    private fun ListHelper<VrListBean>.load(refresh: Boolean, cate: String) {
        val before = outcomes.size
        request(refresh, mapOf("cate_id" to cate)) { _, params -> api.indexContent(params) }
        waitUntil { outcomes.size > before }
    }

    @Test
    fun pagesUntilAShortPageThenKeepsTheLastPage() {
        val helper = ListHelper<VrListBean>(MainScope())
        helper.observeForever { outcomes.add(it) }
        helper.load(true, "1")
        assertEquals("1", helper.params["page"])
        assertEquals(10, helper.list.size)
        assertTrue(outcomes.last().hasNextPage)
        helper.load(false, "1")
        assertEquals(12, helper.list.size)
        assertFalse(outcomes.last().hasNextPage)
        helper.load(false, "1")
        assertTrue(outcomes.last().isListEmpty)
        assertEquals(2, helper.page)
        helper.load(true, "1")
        assertEquals(10, helper.list.size)
    }

    @Test
    fun emptyListAndFailedLoadMore() {
        val helper = PlainListHelper<CricleListBean>(MainScope())
        helper.observeForever { outcomes.add(it) }
        // Type "0" has no posts, so the first page is reported as a successful but empty list.
        helper.request(true) { _, params -> api.dynamicList(params + ("type" to "0")) }
        waitUntil { outcomes.size == 1 }
        assertTrue(outcomes[0].isListEmpty)
        assertEquals(NetListListenerStatus.REQUEST_SUCCESS, outcomes[0].status)
        // The thrown IOException turns into a failed outcome with the network error message.
        helper.request(false) { _, _ -> throw IOException() }
        waitUntil { outcomes.size == 2 }
        assertEquals(NetListListenerStatus.REQUEST_FAILED, outcomes[1].status)
        assertEquals("网络连接失败,请检查网络", outcomes[1].data.errorMsg)
        var asked: String? = null
        // The failed load-more did not use up page 2, so the next load-more asks for it again.
        helper.request(false) { _, params -> asked = params["page"]; api.dynamicList(params) }
        waitUntil { outcomes.size == 3 }
        assertEquals("2", asked)
    }
}
