/*
 * Shows a two-column grid of user accounts, loaded page by page through companyno, with a rounded
 * avatar and nickname in each cell. The "title" argument is read once in processLogic and decides
 * whether the top bar is visible and whether getListenerBuilder turns off pull-to-refresh. The
 * builder reads showTitle when it is called, so it sees the argument only if it is requested after
 * processLogic. Tapping a cell opens MineWebActivity on a per-user URL, and only after
 * UserUtils.checkLogin passes.
 */
package com.galnerex.weijing.ui.home

import android.annotation.SuppressLint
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

class CommpanyNumberFragment :
    BasePlainListFragment<UserInfo>() {
    // 为 false 时隐藏标题栏并禁止下拉刷新
    private var showTitle: Boolean = true
    @SuppressLint("CheckResult")
    override fun processLogic() {
        super.processLogic()
        StatusBarUtil.setColor(requireActivity(), resources.getColor(R.color.whiteColor))
        // A missing bundle and a missing key both fall back to true, so the title bar is shown by
        // default.
        showTitle = arguments?.getBoolean("title", true) ?: true
        setTopTitle(if (showTitle) "企业号" else "")
        if (!showTitle) {
            // topView is nullable here, so when it is null neither branch has any effect.
            topView?.hide()
        } else {
            topView?.show()
        }
    }

    override fun subscribeList() {
        super.subscribeList()
        // The spacing is set for 2 spans to match the two-column GridLayoutManager from
        // getLayoutManager, and changing one without the other misaligns the gaps.
        recyclerView.addItemDecoration(
            GridSpaceItemDecoration(
                2, 8f.dp2px()
            ).setEndFromSize(0)
        )
    }

    override fun getListenerBuilder(): RequestListenerBuilder {
        val listener = RequestListenerBuilder()
        if (!this.showTitle) {
            // Returning false from this check is what turns pull-to-refresh off; when the title is
            // shown no check is registered and refresh stays on.
            listener.checkCanRefresh {
                return@checkCanRefresh false
            }
        }
        return listener
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    override suspend fun loadPage(params: MutableMap<String, String>, isRefresh: Boolean): ResultBean<List<UserInfo>> {
        // isRefresh is ignored, so paging state reaches the API only through params.
        return getApi().companyno(params)
    }


    override fun getLayoutManager(): LinearLayoutManager {
        // GridLayoutManager extends LinearLayoutManager, which lets it satisfy the declared return
        // type.
        return GridLayoutManager(requireContext(), 2)
    }

    override fun resolveLayoutId(viewType: Int): Int {
        return R.layout.home_number_list_item
    }

    override fun RecyclerViewHolder.bindItemData(
        item: UserInfo,
        position: Int
    ) {
        val mSquareItemLayout by lazy { findViewById<SquareItemLayout>(R.id.squareItemLayout) }
        val mThumbIv by lazy { findViewById<ImageView>(R.id.thumbIv) }
        val mTitleTv by lazy { findViewById<TextView>(R.id.titleTv) }
        val mAuthTv by lazy { findViewById<TextView>(R.id.authTv) }
        val mCountTv by lazy { findViewById<TextView>(R.id.countTv) }

        // item.avatar goes to loadRounImage as it is, without the UserUtils.getImageUrl step that
        // the category list applies to its thumbnails.
        mThumbIv.loadRounImage(item.avatar, R.drawable.base_user_avatar_default, 2)
        mTitleTv.text = item.nickname
    }

    override fun getListData() {
        ptrRequestListener(true)
        // The click listener is attached here rather than in subscribeList, so it is set again
        // each time getListData runs.
        adapter.setListener {
            onItemClickListener { baseData, position, _ ->
                if (UserUtils.checkLogin(requireContext())) {
                    startActivity(Intent(requireContext(), MineWebActivity::class.java).apply {
                        // The page URL is built from the tapped item's id alone.
                        putExtra("url", "https://app.example/u/${baseData.id}")
                    })
                }
            }
        }
    }

}
