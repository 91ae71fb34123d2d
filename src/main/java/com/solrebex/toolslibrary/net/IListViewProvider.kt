package com.solrebex.toolslibrary.net

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.solrebex.toolslibrary.base.RecyclerAdapter
import com.solrebex.toolslibrary.library.refresh.PtrFrameLayout

/**
 * What a paged list page hands to subscribe(repository, provider): its views, its adapter, and the
 * request it makes for a refresh (true) or the next page (false).
 */
interface IListViewProvider {
    fun getPtrProvider(): PtrFrameLayout
    fun getRecyclerAdapter(): RecyclerAdapter<*>
    fun getRecyclerViewProvider(): RecyclerView
    fun getLayoutManager(): LinearLayoutManager
    fun ptrRequestListener(isRefresh: Boolean)
    fun getListenerBuilder(): RequestListenerBuilder = RequestListenerBuilder()
}
