/*
 * Fragment version of the pull-to-refresh list base. processLogic takes the views from rootView,
 * hides the top view, subscribes listHelper, then calls getListData. By default getListData posts
 * an automatic refresh. ptrRequestListener forwards the helper's params and refresh flag to the
 * subclass's requestListData. The adapter reads listHelper.list and defers binding and per-type
 * layouts to subclasses.
 */
package com.galnerex.weijing.base

import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galnerex.weijing.net.ListHelper
import com.galnerex.weijing.net.ResultListBean
import com.galnerex.weijingyun.R
import com.solrebex.toolslibrary.base.RecyclerAdapter
import com.solrebex.toolslibrary.base.RecyclerViewHolder
import com.solrebex.toolslibrary.library.refresh.PtrClassicFrameLayout
import com.solrebex.toolslibrary.library.refresh.PtrFrameLayout
import com.solrebex.toolslibrary.net.IListViewProvider

abstract class BaseListFragment<T> : BaseFragment(), IListViewProvider {

    lateinit var recyclerView: RecyclerView
    lateinit var mPtrLayout: PtrClassicFrameLayout
    lateinit var layoutManger: LinearLayoutManager
    lateinit var adapter: RecyclerAdapter<T>
    protected var dividerEnabled = false
    /**
     * Tied to the fragment's lifecycleScope from construction.
     */
    protected val listHelper: ListHelper<T> = ListHelper(lifecycleScope)

    override fun getLayoutId(): Int {
        return R.layout.common_activity_ptr_recyclelist
    }

    override fun liveDataListener() {

    }

    open fun subscribeList() {
        subscribe(listHelper, this)
    }

    override fun getPtrProvider(): PtrFrameLayout {
        return mPtrLayout
    }

    override fun getRecyclerAdapter(): RecyclerAdapter<T> {
        // The divider flag is read once here; later changes to dividerEnabled are not seen by this
        // adapter.
        adapter = object : RecyclerAdapter<T>(listHelper.list, isDividerEnabled()) {
            override fun RecyclerViewHolder.bindData(item: T, position: Int) {
                // Runs with the holder as the implicit receiver, because bindItemData is an
                // extension on RecyclerViewHolder.
                bindItemData(item, position)
            }

            override fun getItemViewType(position: Int): Int {
                // -1 falls back to the adapter's default type; any other value is used as given.
                val type = getItemViewTypeAt(position)
                return if (type != -1) type else super.getItemViewType(position)
            }

            override fun getLayoutIdByType(position: Int): Int {
                return getLayoutIdForType(position)
            }
        }
        return adapter
    }

    abstract fun RecyclerViewHolder.bindItemData(item: T, position: Int)

    /**
     * Runs once the list is set up and starts the first load; subclasses that load at once here
     * set their item listeners too.
     */
    open fun getListData() {
        scheduleAutoRefresh()
    }

    open fun isDividerEnabled(): Boolean = dividerEnabled

    open fun getItemViewTypeAt(position: Int): Int = -1

    abstract fun getLayoutIdForType(viewType: Int): Int

    override fun getRecyclerViewProvider(): RecyclerView {
        return recyclerView
    }

    override fun processLogic() {
        // Views come from rootView and must be set before subscribeList. The provider methods
        // return these lateinit fields, which throw if read unset.
        recyclerView=rootView.findViewById(R.id.recyclerView)
        mPtrLayout=rootView.findViewById(R.id.ptrLayout)

        // The ?. keeps this from failing when findViewById returns null because the layout has no
        // top_view.
        topView = rootView.findViewById(R.id.top_view)
        topView?.visibility=View.GONE

        subscribeList()
        // Called after subscription; an override that doesn't call super skips the automatic
        // refresh.
        getListData()
    }

    override fun ptrRequestListener(isRefresh: Boolean) {
        listHelper.request(isRefresh) { refresh, params ->
            requestListData(params, refresh)
        }
    }

    open fun scheduleAutoRefresh() {
        // The 200 ms post defers autoRefresh until after processLogic has returned.
        mPtrLayout.postDelayed({ mPtrLayout.autoRefresh() }, 200)
    }

    override fun getLayoutManager(): LinearLayoutManager {
        // Built with getAppContext() rather than the fragment itself; each call creates a new
        // manager.
        layoutManger = LinearLayoutManager(
            getAppContext()
        )
        layoutManger.orientation = LinearLayoutManager.VERTICAL
        return layoutManger
    }

    abstract suspend fun requestListData(params: MutableMap<String, String>, isRefresh: Boolean): ResultListBean<T>
}
