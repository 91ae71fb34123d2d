/*
 * Displays a two-column grid of user entries, loaded page by page from getApi().homeno, with each
 * cell showing a rounded avatar and the nickname. The base list fragment drives the flow:
 * processLogic reads the "title" argument into showTitle and shows or hides the top bar,
 * bindItemData fills each cell, and loadPage supplies the data. getListenerBuilder reads the
 * shared showTitle flag at the moment it is called, so it only blocks refresh if processLogic has
 * already run. postAutoRefresh starts the first request and wires item clicks, which open
 * MineWebActivity for that user after a login check.
 */
package com.galnerex.weijing.ui.home

import android.content.Intent
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.galnerex.weijing.base.BasePlainListFragment
import com.galnerex.weijing.bean.UserInfo
import com.galnerex.weijing.net.ResultBean
import com.galnerex.weijing.ui.common.MineWebActivity
import com.galnerex.weijingyun.R
import com.solrebex.toolslibrary.base.RecyclerViewHolder
import com.solrebex.toolslibrary.library.decoration.GridSpaceItemDecoration
import com.solrebex.toolslibrary.net.RequestListenerBuilder
import com.solrebex.toolslibrary.utils.extension.dp2px
import com.solrebex.toolslibrary.utils.extension.hide
import com.solrebex.toolslibrary.utils.extension.loadRounImage
import com.solrebex.toolslibrary.utils.extension.show
import com.solrebex.toolslibrary.widget.SquareItemLayout

import com.jaeger.library.StatusBarUtil
import util.UserUtils

class HomeNumberFragment : BasePlainListFragment<UserInfo>() {

    /**
     * Defaults to true. processLogic overwrites it from arguments, and when it is false the top
     * bar is hidden and checkCanRefresh refuses refreshes.
     */
    private var showTitle = true

    override fun subscribeList() {
        super.subscribeList()
        // The 8f value is converted with dp2px before it reaches the decoration, so the gap
        // between grid cells scales with screen density.
        requireRecyclerView().addItemDecoration(
            GridSpaceItemDecoration(
                2,
                8f.dp2px()
            ).setEndFromSize(0)
        )
    }

    override fun resolveLayoutId(viewType: Int): Int = R.layout.home_number_list_item

    override fun RecyclerViewHolder.bindItemData(item: UserInfo, position: Int) {
        val squareItemLayout by lazy { findViewById<SquareItemLayout>(R.id.squareItemLayout) }
        val thumbIv by lazy { findViewById<ImageView>(R.id.thumbIv) }
        val titleTv by lazy { findViewById<TextView>(R.id.titleTv) }
        val authTv by lazy { findViewById<TextView>(R.id.authTv) }
        val countTv by lazy { findViewById<TextView>(R.id.countTv) }
        // The default avatar drawable stands in when item.avatar is missing or fails to load, and
        // the corners are rounded with radius 2.
        thumbIv.loadRounImage(item.avatar, R.drawable.base_user_avatar_default, 2)
        titleTv.text = item.nickname
    }

    override fun getListenerBuilder(): RequestListenerBuilder {
        return RequestListenerBuilder().apply {
            // Only the untitled mode installs a checkCanRefresh callback, and that callback always
            // returns false. With a title, the builder keeps its default refresh behaviour.
            if (!showTitle) {
                checkCanRefresh {
                    return@checkCanRefresh false
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun processLogic() {
        super.processLogic()
        StatusBarUtil.setColor(requireActivity(), resources.getColor(R.color.whiteColor))
        // Null arguments and a missing "title" key both resolve to true, so the titled mode is the
        // fallback.
        showTitle = arguments?.getBoolean("title", true) ?: true
        setTopTitle(if (showTitle) "家乡号" else "")
        if (!showTitle) {
            topView?.hide()
        } else {
            topView?.show()
        }
    }

    /**
     * A GridLayoutManager is a subclass of LinearLayoutManager, so the override's return type
     * accepts it. The 2 here sets the number of columns.
     */
    override fun getLayoutManager(): LinearLayoutManager = GridLayoutManager(requireContext(), 2)

    override fun postAutoRefresh() {
        ptrRequestListener(true)
        requireAdapter().setListener {
            onItemClickListener { data, position, itemView ->
                if (UserUtils.checkLogin(requireContext())) {
                    startActivity(
                        Intent(requireContext(), MineWebActivity::class.java).putExtra(
                            "url",
                            "https://app.example/u/${data.id}"
                        )
                    )
                }
            }
        }
    }

    /**
     * The paging params from the base class are passed through unchanged, and isPTR does not
     * affect the request.
     */
    override suspend fun loadPage(params: MutableMap<String, String>, isPTR: Boolean): ResultBean<List<UserInfo>> {
        return getApi().homeno(params)
    }
}
