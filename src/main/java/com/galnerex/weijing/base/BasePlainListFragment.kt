/*
 * Builds a pull-to-refresh vertical list screen on top of BaseFragment and the IListViewProvider
 * contract. processLogic finds the list and refresh views in the shared layout, subscribes
 * listHelper to this provider, then calls getListData, which by default triggers an auto-refresh
 * 200 ms later. Each refresh or load-more reaches ptrRequestListener, which passes listHelper's
 * paging parameters to the subclass's suspend loadPage. The adapter is built on listHelper.list,
 * so the helper holds both the items and the paging state.
 */
package com.galnerex.weijing.base

import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galnerex.weijing.net.PlainListHelper
import com.galnerex.weijing.net.ResultBean
import com.galnerex.weijingyun.R
import com.solrebex.toolslibrary.base.RecyclerAdapter
import com.solrebex.toolslibrary.base.RecyclerViewHolder
import com.solrebex.toolslibrary.library.refresh.PtrClassicFrameLayout
import com.solrebex.toolslibrary.library.refresh.PtrFrameLayout
import com.solrebex.toolslibrary.net.IListViewProvider

abstract class BasePlainListFragment<T> : BaseFragment(), IListViewProvider {

    lateinit var recyclerView: RecyclerView
    lateinit var ptrLayout: PtrClassicFrameLayout
    lateinit var linearLayoutManager: LinearLayoutManager
    lateinit var adapter: RecyclerAdapter<T>
    var showHeader: Boolean = false
    val listHelper = PlainListHelper<T>(lifecycleScope)

    override fun getPtrProvider(): PtrFrameLayout {
        return ptrLayout
    }

    override fun getRecyclerAdapter(): RecyclerAdapter<T> {
        // The adapter field is reassigned on every call, and requireAdapter throws until this has
        // run at least once.
        adapter = object : RecyclerAdapter<T>(listHelper.list, isShowHeader()) {
            override fun getLayoutIdByType(viewType: Int): Int {
                return resolveLayoutId(viewType)
            }

            override fun RecyclerViewHolder.bindData(
                t: T,
                position: Int,
            ) {
                bindItemData(t, position)
            }

            override fun getItemViewType(position: Int): Int {
                val resolvedType = resolveViewType(position)
                // A result of -1 means no custom type, and the default resolveViewType always
                // returns -1, so the base adapter's type is used unless a subclass overrides it.
                return if (resolvedType == -1) super.getItemViewType(position) else resolvedType
            }
        }
        return adapter
    }

    override fun getRecyclerViewProvider(): RecyclerView {
        return recyclerView
    }

    open fun isShowHeader(): Boolean {
        return showHeader
    }

    override fun getLayoutManager(): LinearLayoutManager {
        linearLayoutManager = LinearLayoutManager(getAppContext())
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        return linearLayoutManager
    }

    override fun getLayoutId(): Int {
        return R.layout.common_activity_ptr_recyclelist
    }

    override fun processLogic() {
        // getRecyclerViewProvider and getPtrProvider return these lateinit fields, so they throw
        // if called before this assignment runs.
        recyclerView = rootView.findViewById(R.id.recyclerView)
        ptrLayout = rootView.findViewById(R.id.ptrLayout)
        topView = rootView.findViewById(R.id.top_view)
        topView?.visibility = View.GONE
        subscribeList()
        getListData()
    }

    open fun subscribeList() {
        subscribe(listHelper, this)
    }

    open fun postAutoRefresh() {
        // Posting with a 200 ms delay starts the refresh after setup has finished, not during
        // processLogic itself.
        ptrLayout.postDelayed({ ptrLayout.autoRefresh() }, 200L)
    }

    open fun scheduleAutoRefresh() {
        // Override point for when the first load starts; the default waits for the delayed post.
        postAutoRefresh()
    }

    override fun liveDataListener() {

    }

    override fun ptrRequestListener(isRefresh: Boolean) {
        // The refresh flag and paging parameters come from listHelper and are passed on to
        // loadPage.
        listHelper.request(isRefresh) { refresh, params ->
            loadPage(params, refresh)
        }
    }

    abstract fun RecyclerViewHolder.bindItemData(item: T, position: Int)

    /**
     * Runs once the list is set up and starts the first load; subclasses that load at once here
     * set their item listeners too.
     */
    open fun getListData() {
        scheduleAutoRefresh()
    }

    fun requireAdapter() = adapter

    fun requireRecyclerView() = recyclerView

    abstract fun resolveLayoutId(viewType: Int): Int

    open fun resolveViewType(position: Int): Int = -1

    /**
     * Receives the paging parameters built by listHelper; isRefresh tells a reload apart from
     * loading the next page.
     */
    abstract suspend fun loadPage(params: MutableMap<String, String>, isRefresh: Boolean): ResultBean<List<T>>
}
