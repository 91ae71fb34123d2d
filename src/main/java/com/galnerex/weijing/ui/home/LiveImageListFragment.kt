/*
 * Displays a two-column grid of image live entries, loaded page by page from getApi().vrlive. Each
 * cell shows a poster, a live badge, a relative start time and a hit count. processLogic reads the
 * "title" argument into showTitle, which later decides both whether the top bar is visible and
 * whether getListenerBuilder blocks refreshes. postAutoRefresh issues the first request and
 * registers item clicks, and each click opens MineWebActivity with the entry's id after a login
 * check.
 */
package com.galnerex.weijing.ui.home

import android.content.Intent
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.galnerex.weijing.base.BasePlainListFragment
import com.galnerex.weijing.bean.ImageLiveBean
import com.galnerex.weijing.net.ResultBean
import com.galnerex.weijing.ui.common.MineWebActivity
import com.galnerex.weijingyun.R
import com.solrebex.toolslibrary.base.RecyclerViewHolder
import com.solrebex.toolslibrary.library.decoration.GridSpaceItemDecoration
import com.solrebex.toolslibrary.net.RequestListenerBuilder
import com.solrebex.toolslibrary.utils.DateUtils
import com.solrebex.toolslibrary.utils.extension.dp2px
import com.solrebex.toolslibrary.utils.extension.hide
import com.solrebex.toolslibrary.utils.extension.loadRounImage
import com.solrebex.toolslibrary.utils.extension.show

import com.jaeger.library.StatusBarUtil
import util.UserUtils

class LiveImageListFragment : BasePlainListFragment<ImageLiveBean>() {

    /**
     * Defaults to true until processLogic reads the "title" argument. When it is false, the top
     * bar is hidden and refresh is refused.
     */
    private var showTitle = true
    override fun subscribeList() {
        super.subscribeList()
        requireRecyclerView().addItemDecoration(
            GridSpaceItemDecoration(
                2,
                8f.dp2px()
            ).setEndFromSize(0)
        )
    }
    override fun resolveLayoutId(viewType: Int): Int = R.layout.live_list_item

    override fun RecyclerViewHolder.bindItemData(item: ImageLiveBean, position: Int) {
        val thumbIv by lazy { findViewById<ImageView>(R.id.thumbIv) }
        val titleTv by lazy { findViewById<TextView>(R.id.titleTv) }
        val authTv by lazy { findViewById<TextView>(R.id.authTv) }
        val statusTv by lazy { findViewById<TextView>(R.id.statusTv) }
        val timeTv by lazy { findViewById<TextView>(R.id.timeTv) }
        val seeNumberTv by lazy { findViewById<TextView>(R.id.seeNumberTv) }
        // The size query is appended to the raw poster path before UserUtils.getImageUrl, so the
        // resolved URL carries it.
        thumbIv.loadRounImage(UserUtils.getImageUrl("${item.poster}?imageView2/1/w/580/h/344"), radius = 3)
        titleTv.text = "VR图片直播"
        authTv.text = "首看12345678900"
        // The badge is visible only when is_live_on is exactly 1. Any other value, including 0,
        // hides it.
        if (item.is_live_on == 1) {
            statusTv.show()
        } else {
            statusTv.hide()
        }
        // start_time is in seconds. Multiplying by the Long literal makes the product a Long, so
        // 3,000,000 seconds becomes 3,000,000,000 ms without the wrap an Int multiply would cause.
        timeTv.text = DateUtils.getFriendlyTimeSpanByNow(item.start_time * 1000L)
        seeNumberTv.text = "${item.hits}"
    }
    override fun getListenerBuilder(): RequestListenerBuilder {
        return RequestListenerBuilder().apply {
            // In untitled mode the checkCanRefresh callback always answers false, so refresh is
            // refused. In titled mode the builder keeps its defaults.
            if (!showTitle) {
                checkCanRefresh {
                    return@checkCanRefresh false
                }
            }
        }
    }

    override fun processLogic() {
        super.processLogic()
        StatusBarUtil.setColor(requireActivity(), resources.getColor(R.color.whiteColor))
        // A null arguments bundle or an absent key both fall back to true.
        showTitle = arguments?.getBoolean("title", true) ?: true
        setTopTitle(if (showTitle) "VR图片直播" else "")
        if (!showTitle) {
            topView?.hide()
        } else {
            topView?.show()
        }
    }

    /**
     * The grid manager satisfies the LinearLayoutManager return type because it subclasses it, and
     * it lays the items out in 2 columns.
     */
    override fun getLayoutManager(): LinearLayoutManager = GridLayoutManager(requireContext(), 2)

    override fun postAutoRefresh() {
        // The initial request is started first, and then the adapter's click listener is attached.
        ptrRequestListener(true)
        requireAdapter().setListener {
            onItemClickListener { data, position, itemView ->
                if (UserUtils.checkLogin(requireContext())){
                    startActivity(Intent(requireContext(),MineWebActivity::class.java).putExtra("url","https://app.example/tourlive-detial/${data.id}"))
                }
            }
        }
    }
    /**
     * The params map is forwarded as is, and the isPTR flag is not used in the request.
     */
    override suspend fun loadPage(params: MutableMap<String, String>, isPTR: Boolean): ResultBean<List<ImageLiveBean>> {
        return getApi().vrlive(params)
    }
}
