/*
 * Shows a paged two-column grid of article cards for one category. newInstance stores the category
 * in the arguments, and loadPage sends it as "type" with every headlineLists request. bindItemData
 * fills each card's image, title, nickname and name. A tapped card opens its detail page in
 * MineWebActivity only when UserUtils.checkLogin returns true. postAutoRefresh starts the first
 * load as a refresh.
 */
package com.galnerex.weijing.ui.find

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.galnerex.weijing.base.BasePlainListFragment
import com.galnerex.weijing.bean.AritcleBean
import com.galnerex.weijing.net.ResultBean
import com.galnerex.weijing.ui.common.MineWebActivity
import com.galnerex.weijingyun.R
import com.solrebex.toolslibrary.base.RecyclerViewHolder
import com.solrebex.toolslibrary.library.decoration.GridSpaceItemDecoration
import com.solrebex.toolslibrary.utils.extension.dp2px
import com.solrebex.toolslibrary.utils.extension.loadRounImage
import com.solrebex.toolslibrary.widget.SquareItemLayout
import util.UserUtils

class FindItemListFragment :
    BasePlainListFragment<AritcleBean>() {
    companion object Factory {
        /**
         * setArguments keeps this same Bundle, so the putInt that follows still reaches the
         * fragment's arguments.
         */
        fun newInstance(cate: Int): FindItemListFragment {
            val args = Bundle()
            val fragment = FindItemListFragment()
            fragment.arguments = args
            args.putInt("cate", cate)
            return fragment
        }
    }

    /**
     * Falls back to 0 when the fragment has no arguments. The value is read once and then cached.
     */
    private val cateid: Int by lazy {
        arguments?.getInt("cate") ?: 0
    }

    /**
     * GridLayoutManager extends LinearLayoutManager, so it fits the declared return type. Its 2
     * spans match the 2 columns given to the item decoration below.
     */
    override fun getLayoutManager(): LinearLayoutManager {
        return GridLayoutManager(requireContext(), 2)
    }

    override fun resolveLayoutId(viewType: Int): Int {
        return R.layout.home_vr_list_item
    }

    override fun RecyclerViewHolder.bindItemData(item: AritcleBean, position: Int) {
        // These lazy delegates are local, so each bind creates them again and looks up each view
        // once per bind.
        val mSquareItemLayout by lazy { findViewById<SquareItemLayout>(R.id.squareItemLayout) }
        val mThumbIv by lazy { findViewById<ImageView>(R.id.thumbIv) }
        val mTitleTv by lazy { findViewById<TextView>(R.id.titleTv) }
        val mAuthTv by lazy { findViewById<TextView>(R.id.authTv) }
        val mCountTv by lazy { findViewById<TextView>(R.id.countTv) }
        // The 300x300 size suffix is appended before UserUtils.getImageUrl, which receives it as part
        // of the URL.
        mThumbIv.loadRounImage(UserUtils.getImageUrl(item.thumb + "?imageView2/1/w/300/h/300"), radius = 2)
        mTitleTv.text = item.title
        mAuthTv.text = item.nickname
        mCountTv.text = item.name
    }

    override fun subscribeList() {
        super.subscribeList()
        requireAdapter().setListener {
            onItemClickListener { aritcleBean, position, view ->
                if (UserUtils.checkLogin(requireContext())) {
                    val intent = Intent(requireContext(), MineWebActivity::class.java)
                    intent.putExtra("url", "https://app.example/wx/article/xiangqing/id/${aritcleBean.id}")
                    startActivity(intent)
                }
            }
        }
        // Adds spacing between cells in the 2-column grid, with 8dp converted to pixels through
        // dp2px.
        requireRecyclerView().addItemDecoration(
            GridSpaceItemDecoration(
                2,
                8f.dp2px()
            ).setEndFromSize(0)
        )
    }


    override suspend fun loadPage(
        map: MutableMap<String, String>,
        isRefresh: Boolean
    ): ResultBean<List<AritcleBean>> {
        // Overwrites any "type" already in the map with this fragment's category, for example "1"
        // for the article tab.
        map["type"] = cateid.toString()
        return getApi().headlineLists(map)
    }

    override fun postAutoRefresh() {
        // Passes true, so the automatic load runs as a refresh rather than as a next-page request.
        ptrRequestListener(true)
    }
}
