/*
 * Shows one home-page category as a two-column grid of items loaded from indexContent, filtered by
 * the category id passed in through newInstance. The id is stored under the "id" argument key and
 * read lazily into tabId, which requestListData copies into the cate_id parameter on every page
 * request. Each cell shows a thumbnail, the work name, the author's nickname and a like count.
 * Tapping a cell opens VrWebViewActivity on a URL built from the item's id, and pull-to-refresh is
 * always disabled.
 */
package com.galnerex.weijing.ui.home

import android.annotation.SuppressLint
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.galnerex.weijing.base.BaseListFragment
import com.galnerex.weijing.bean.VrListBean
import com.galnerex.weijing.net.ResultListBean
import com.galnerex.weijing.ui.common.VrWebViewActivity
import com.galnerex.weijingyun.R
import com.solrebex.toolslibrary.base.RecyclerViewHolder
import com.solrebex.toolslibrary.library.decoration.GridSpaceItemDecoration
import com.solrebex.toolslibrary.net.RequestListenerBuilder
import com.solrebex.toolslibrary.utils.extension.dp2px
import com.solrebex.toolslibrary.utils.extension.loadRounImage
import com.solrebex.toolslibrary.widget.SquareItemLayout
import util.UserUtils

/**
 * 首页分类内容
 */
class HomeItemTabFragment : BaseListFragment<VrListBean>() {

    /**
     * A missing argument yields an empty string, which is still sent as cate_id.
     */
    private val tabId by lazy { arguments?.getString("id")?:"" }

    override fun subscribeList() {
        super.subscribeList()
        adapter.setListener {
            // Unlike the company-number list, no login check guards this tap.
            onItemClickListener { baseData, position, _ ->
                VrWebViewActivity.start(requireContext(),"https://app.example/t/${baseData.id}")
            }
        }
        recyclerView.addItemDecoration(
            GridSpaceItemDecoration(
                2,8f.dp2px()
            ).setEndFromSize(0)
        )
    }

    override fun getListenerBuilder(): RequestListenerBuilder {
        return RequestListenerBuilder().apply {
            // The check is registered unconditionally, so every refresh check returns false.
            checkCanRefresh {
                return@checkCanRefresh false
            }
        }
    }

    @SuppressLint("CheckResult")
    override suspend fun requestListData(params: MutableMap<String, String>, isRefresh: Boolean): ResultListBean<VrListBean> {
        // It is set on every call, so the category filter is present on each page request whatever
        // else params holds.
        params["cate_id"] = tabId
        return getApi().indexContent(params)
    }

    override fun getLayoutManager(): LinearLayoutManager {
        // The two spans here must match the 2 passed to GridSpaceItemDecoration in subscribeList.
        return GridLayoutManager(requireContext(), 2)
    }

    override fun getLayoutIdForType(viewType: Int): Int {
        return R.layout.home_vr_list_item
    }

    override fun RecyclerViewHolder.bindItemData(
        item: VrListBean,
        position: Int
    ) {
        val mSquareItemLayout by lazy { findViewById<SquareItemLayout>(R.id.squareItemLayout) }
        val mThumbIv by lazy { findViewById<ImageView>(R.id.thumbIv) }
        val mTitleTv by lazy { findViewById<TextView>(R.id.titleTv) }
        val mAuthTv by lazy { findViewById<TextView>(R.id.authTv) }
        val mCountTv by lazy { findViewById<TextView>(R.id.countTv) }

        // The size suffix goes on before UserUtils.getImageUrl, asking the image host for a 300×300
        // thumbnail instead of the full image.
        mThumbIv.loadRounImage(UserUtils.getImageUrl(item.thumb + "?imageView2/1/w/300/h/300"), radius = 2)
        mTitleTv.text = item.zpname
        mAuthTv.text = item.nickname
        // hits is appended after the fixed label, so a hits value of 12 shows as "点赞量:12".
        mCountTv.text = "点赞量:"+item.hits
    }
    override fun getListData() {
        // Loading starts through ptrRequestListener with the same true flag the company-number
        // list uses, and no click listener is attached here because subscribeList already set one.
        ptrRequestListener(true)
    }

    companion object Factory{
        /**
         * Use this rather than the bare constructor so that the "id" argument tabId reads is
         * present.
         */
        fun newInstance(id:String): HomeItemTabFragment {
            return HomeItemTabFragment().apply {
                arguments = Bundle().apply {
                    putString("id",id)
                }
            }
        }
    }

}
