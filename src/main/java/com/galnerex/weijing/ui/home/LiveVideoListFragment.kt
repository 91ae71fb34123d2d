/*
 * Shows VR live videos in a two-column grid, loaded page by page from the API. Each cell shows a
 * poster, an intro with its HTML cleaned, the author, a live badge, a relative start time and a
 * hit count. The base list fragment drives the list: loadPage fetches each page, resolveLayoutId
 * and bindItemData draw the cells, and getListData sets up pull-to-refresh and item taps. The
 * "title" argument sets showTopBar, which controls the top bar and whether refresh is allowed.
 */
package com.galnerex.weijing.ui.home

import android.content.Intent
import android.text.Html
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.galnerex.weijing.base.BasePlainListFragment
import com.galnerex.weijing.bean.VideoLiveBean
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

/**
 * 功能：直播VR视频
 */
class LiveVideoListFragment : BasePlainListFragment<VideoLiveBean>() {

    override fun getLayoutManager(): LinearLayoutManager {
        // GridLayoutManager extends LinearLayoutManager, so it fits the return type; its span
        // count of 2 must match the decoration's span count.
        return GridLayoutManager(requireContext(), 2)
    }

    override fun subscribeList() {
        super.subscribeList()
        // Adds 8dp spacing for a 2-column grid; setEndFromSize(0) is passed to the library
        // decoration as given.
        requireRecyclerView().addItemDecoration(
            GridSpaceItemDecoration(2, 8f.dp2px())
                .setEndFromSize(0)
        )
    }

    override suspend fun loadPage(
        map: MutableMap<String, String>,
        isRefresh: Boolean
    ): ResultBean<List<VideoLiveBean>> {
        return getApi().vrliveVideo(map)
    }

    override fun resolveLayoutId(viewType: Int): Int {
        return R.layout.live_list_item
    }

    override fun RecyclerViewHolder.bindItemData(item: VideoLiveBean, pos: Int) {
        val mThumbIv by lazy {
            findViewById<ImageView>(R.id.thumbIv)
        }
        val mTitleTv by lazy {
            findViewById<TextView>(R.id.titleTv)
        }
        val mAuthTv by lazy {
            findViewById<TextView>(R.id.authTv)
        }
        val mStatusTv by lazy {
            findViewById<TextView>(R.id.statusTv)
        }
        val mTimeTv by lazy {
            findViewById<TextView>(R.id.timeTv)
        }
        val mSeeNumberTv by lazy {
            findViewById<TextView>(R.id.seeNumberTv)
        }
        // The image query string is added to the poster path before UserUtils.getImageUrl builds
        // the final URL.
        mThumbIv.loadRounImage(UserUtils.getImageUrl(item.poster + "?imageView2/1/w/580/h/344"), radius = 3)
        // The literal "<\/p>" and "<p>" tags are removed before HTML parsing, so paragraph breaks
        // do not add blank lines to the title.
        mTitleTv.text = Html.fromHtml(
            item.introduce
                .replace("<\\/p>", "", false)
                .replace("<p>", "", false)
        )
        mAuthTv.text = item.name
        // Only the value 1 shows the live badge; any other value hides it, which matters because
        // cell views are recycled.
        if (item.is_live_on == 1) {
            mStatusTv.show()
        } else {
            mStatusTv.hide()
        }
        // start_time is in seconds, so 60 becomes 60000 ms; the Long multiplier also keeps large
        // values from overflowing Int.
        mTimeTv.text = DateUtils.getFriendlyTimeSpanByNow(item.start_time * 1000L)
        mSeeNumberTv.text = "${item.hits}"
    }

    private var showTopBar = true

    /**
     * Reads showTopBar each time it is called, so refresh is turned off only if processLogic has
     * already set the flag to false.
     */
    override fun getListenerBuilder(): RequestListenerBuilder {
        val builder = RequestListenerBuilder()
        if (!showTopBar) {
            builder.checkCanRefresh { false }
        }
        return builder
    }

    override fun processLogic() {
        super.processLogic()
        StatusBarUtil.setColor(requireActivity(), resources.getColor(R.color.whiteColor))
        // If there are no arguments or no "title" key, the default is true.
        showTopBar = arguments?.getBoolean("title", true) ?: true
        setTopTitle(if (showTopBar) "VR视频直播" else "")
        if (!showTopBar) {
            topView?.hide()
        } else {
            topView?.show()
        }
    }

    override fun getListData() {
        ptrRequestListener(true)
        requireAdapter()
            .setListener {
                onItemClickListener { item, pos ,_->
                   if(UserUtils.checkLogin(requireContext())){
                       startActivity(Intent(requireContext(),MineWebActivity::class.java).also {
                           it.putExtra("url","https://vrlive.example/live-detial/${item.id}")
                       })
                   }
                }
            }
    }
}
