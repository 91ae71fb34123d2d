/*
 * Base for pull-to-refresh list screens. processLogic finds the recycler and refresh views,
 * subscribes listHelper with this provider, then posts an automatic refresh 200 ms later.
 * ptrRequestListener hands listHelper a callback that calls the subclass's requestListData with
 * the helper's params and refresh flag. The adapter is built over listHelper.list, so it shows
 * that list. Subclasses supply item binding and the layout for each view type.
 */
package com.galnerex.weijing.base

import android.os.Bundle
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

abstract class BaseListActivity<T> : BaseActivity(), IListViewProvider {

    lateinit var mRecyclerView: RecyclerView
    lateinit var mPtrLayout: PtrClassicFrameLayout
    lateinit var layoutManger: LinearLayoutManager
    lateinit var adapter: RecyclerAdapter<T>
    protected var dividerEnabled = false
    /**
     * Built at construction with the activity's lifecycleScope.
     */
    protected val listHelper: ListHelper<T> = ListHelper(lifecycleScope)

    override fun getLayoutId(): Int {
        return R.layout.common_activity_ptr_recyclelist
    }

    override fun liveDataListener() {

    }

    open fun bindListHelper() {
        subscribe(listHelper, this)
    }

    override fun getPtrProvider(): PtrFrameLayout {
        return mPtrLayout
    }

    override fun getRecyclerAdapter(): RecyclerAdapter<T> {
        // isDividerEnabled is read only when the adapter is built, so changing dividerEnabled
        // later does not affect this adapter.
        adapter = object : RecyclerAdapter<T>(listHelper.list, isDividerEnabled()) {
            override fun RecyclerViewHolder.bindData(item: T, position: Int) {
                this@BaseListActivity.bindItem(this, item, position)
            }

            override fun getItemViewType(position: Int): Int {
                // -1 means no custom type and falls back to the adapter default; a subclass
                // returning 2 at position 0 gets type 2 there and the default elsewhere.
                val type = getItemViewTypeAt(position)
                return if (type != -1) type else super.getItemViewType(position)
            }

            override fun getLayoutIdByType(position: Int): Int {
                // The value RecyclerAdapter passes here is forwarded unchanged as the viewType
                // argument.
                return getLayoutIdForType(position)
            }
        }
        return adapter
    }

    abstract fun bindItem(holder: RecyclerViewHolder, item: T, position: Int)

    open fun isDividerEnabled(): Boolean = dividerEnabled

    open fun getItemViewTypeAt(position: Int): Int = -1

    abstract fun getLayoutIdForType(viewType: Int): Int

    override fun getRecyclerViewProvider(): RecyclerView {
        return mRecyclerView
    }

    override fun processLogic(savedInstanceState: Bundle?) {
        // Views must be assigned before bindListHelper, because the provider getters return these
        // lateinit fields and throw if they are read unset.
        mRecyclerView = findViewById(R.id.recyclerView)
        mPtrLayout = findViewById(R.id.ptrLayout)
        bindListHelper()
        scheduleAutoRefresh()
    }

    override fun ptrRequestListener(isRefresh: Boolean) {
        listHelper.request(isRefresh) { refresh, params ->
            requestListData(params, refresh)
        }
    }

    open fun scheduleAutoRefresh() {
        // Posting with a 200 ms delay means autoRefresh runs on a later pass of the message queue,
        // not inside processLogic.
        mPtrLayout.postDelayed({ mPtrLayout.autoRefresh() }, 200)
    }

    /**
     * Gets the params map and refresh flag that listHelper passes to the callback, and returns the
     * ResultListBean for that request.
     */
    abstract suspend fun requestListData(params: MutableMap<String, String>, isRefresh: Boolean): ResultListBean<T>

    override fun getLayoutManager(): LinearLayoutManager {
        // Each call creates a new vertical manager and keeps it in layoutManger.
        layoutManger = LinearLayoutManager(this)
        layoutManger.orientation = LinearLayoutManager.VERTICAL
        return layoutManger
    }
}
