/*
 * Shows VR items from the API's indexContent call in a two-column grid, and tapping a card opens
 * VrWebViewActivity with an address built from the item's id. The "title" argument decides whether
 * the top bar is shown. When it is false, getListenerBuilder also turns pull-to-refresh off.
 * showTitle starts as true and only changes when processLogic runs.
 */
package com.galnerex.weijing.ui.home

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
import com.solrebex.toolslibrary.utils.extension.loadRounImage
import com.solrebex.toolslibrary.utils.extension.dp2px
import com.solrebex.toolslibrary.utils.extension.hide
import com.solrebex.toolslibrary.utils.extension.show
import com.solrebex.toolslibrary.widget.SquareItemLayout

import util.UserUtils
import com.jaeger.library.StatusBarUtil

class VrListFragment : BaseListFragment<VrListBean>() {
    private var showTitle = true

    override fun subscribeList() {
        super.subscribeList()
        adapter.setListener {
            onItemClickListener { item, _, _ ->
                VrWebViewActivity.start(requireContext(), "https://vrpano.example/t/${item.id}")
            }
        }
        // 加分割线
        recyclerView.addItemDecoration(
            GridSpaceItemDecoration(
                2,
                8f.dp2px(),
                false
            ).setEndFromSize(0)
        )
    }

    override fun getListenerBuilder(): RequestListenerBuilder {
        return RequestListenerBuilder().apply {
            // The refresh check is replaced only for the untitled case, where it always returns
            // false. With a title, the builder keeps its default behaviour.
            if (!showTitle) {
                checkCanRefresh {
                    false
                }
            }
        }
    }

    override fun RecyclerViewHolder.bindItemData(item: VrListBean, position: Int) {
        // Each lazy delegate calls findViewById only the first time the view is used.
        val mSquareItemLayout by lazy { findViewById<SquareItemLayout>(R.id.squareItemLayout) }
        val mThumbIv by lazy { findViewById<ImageView>(R.id.thumbIv) }
        val mTitleTv by lazy { findViewById<TextView>(R.id.titleTv) }
        val mAuthTv by lazy { findViewById<TextView>(R.id.authTv) }
        val mCountTv by lazy { findViewById<TextView>(R.id.countTv) }
        // The size suffix is added to the raw thumb before UserUtils.getImageUrl sees it, so
        // "a.jpg" becomes "a.jpg?imageView2/2/w/400".
        mThumbIv.loadRounImage(UserUtils.getImageUrl(item.thumb + "?imageView2/2/w/400"), radius = 2)
        mTitleTv.text = item.zpname
        mAuthTv.text = item.nickname
        mCountTv.text = "点赞量:" + item.hits
    }

    override fun getLayoutIdForType(viewType: Int): Int {
        return R.layout.home_vr_list_item
    }

    override suspend fun requestListData(
        params: MutableMap<String, String>,
        isRefresh: Boolean
    ): ResultListBean<VrListBean> {
        return getApi().indexContent(params)
    }

    /**
     * The method can return a GridLayoutManager because that class extends LinearLayoutManager.
     */
    override fun getLayoutManager(): LinearLayoutManager {
        return GridLayoutManager(requireContext(), 2)
    }

    override fun processLogic() {
        super.processLogic()
        StatusBarUtil.setColor(requireActivity(), resources.getColor(R.color.whiteColor))
        // If the arguments are missing or have no "title" key, the result is true.
        showTitle = arguments?.getBoolean("title", true) ?: true
        setTopTitle(if (showTitle) "VR全景" else "")
        if (!showTitle) {
            topView?.hide()
        } else {
            topView?.show()
        }
    }
}
