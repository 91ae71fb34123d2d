/*
 * Shows live-video entries in a two-column grid card list, asking the server only for type "2"
 * items. loadPage and bindItemData override the base list fragment's hooks to fetch each page and
 * fill each card. getListData turns on pull-to-refresh and sets a click handler that opens the
 * item's detail page in a web activity once login is confirmed.
 */
package com.galnerex.weijing.ui.live

import android.content.Intent
import android.text.Html
import android.view.View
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
import com.solrebex.toolslibrary.utils.DateUtils
import com.solrebex.toolslibrary.utils.extension.dp2px
import com.solrebex.toolslibrary.utils.extension.hide
import com.solrebex.toolslibrary.utils.extension.loadRounImage
import com.solrebex.toolslibrary.utils.extension.show
import util.UserUtils

class LiveVideoListFragment : BasePlainListFragment<VideoLiveBean>() {

    override fun resolveLayoutId(viewType: Int): Int = R.layout.live_list_item

    override fun getLayoutManager(): LinearLayoutManager {
        // The base signature returns LinearLayoutManager; GridLayoutManager is a subclass, so a
        // two-column grid can be returned here.
        return GridLayoutManager(requireContext(),2)
    }

    override fun subscribeList() {
        super.subscribeList()
        // The 2 here must match the grid's span count so spacing lines up with the columns.
        requireRecyclerView().addItemDecoration(
            GridSpaceItemDecoration(2, 8f.dp2px()).setEndFromSize(0))
    }

    override fun processLogic() {
        super.processLogic()
    }

    override fun getListData() {
        ptrRequestListener(true)
        requireAdapter().setListener {
            onItemClickListener { bean: VideoLiveBean, p: Int, v: View ->
                if (UserUtils.checkLogin(
                        requireContext())) {
                    val intent = Intent(requireContext(), MineWebActivity::class.java)
                    intent.putExtra("url", "https://app.example/live-detial/" + bean.id)
                    startActivity(intent)
                }
            }
        }
    }

    override suspend fun loadPage(
        params: MutableMap<String, String>,
        isRefresh: Boolean
    ): ResultBean<List<VideoLiveBean>> {
        // Overwrites any existing "type" entry, so every page request, refresh or not, asks for
        // type 2.
        params["type"] = "2"
        return getApi().appliveVideoList(params)
    }

    override fun RecyclerViewHolder.bindItemData(
        item: VideoLiveBean,
        position: Int
    ) {
        val mThumbIv by lazy { findViewById<ImageView>(R.id.thumbIv) }
        val mTitleTv by lazy { findViewById<TextView>(R.id.titleTv) }
        val mAuthTv by lazy { findViewById<TextView>(R.id.authTv) }
        val mStatusTv by lazy { findViewById<TextView>(R.id.statusTv) }
        val mTimeTv by lazy { findViewById<TextView>(R.id.timeTv) }
        val mSeeNumberTv by lazy { findViewById<TextView>(R.id.seeNumberTv) }
        // The size query is appended to the raw poster path before UserUtils builds the full URL.
        mThumbIv.loadRounImage(UserUtils.getImageUrl(item.poster + "?imageView2/1/w/580/h/344"), radius = 3)
        // Removes escaped "<\/p>" and "<p>" text before HTML parsing, so paragraph wrappers don't
        // add spacing.
        mTitleTv.text = Html.fromHtml(item.introduce.replace("<\\/p>", "").replace("<p>", ""))
        mAuthTv.text = item.name //设置作者名称
        // Hidden explicitly for other values because views are reused between rows.
        if (item.is_live_on == 1) {
            mStatusTv.show()
        } else {
            mStatusTv.hide()
        }
        // start_time is in seconds; 1000L makes the product a Long, so large values don't overflow
        // Int.
        mTimeTv.text = DateUtils.getFriendlyTimeSpanByNow(item.start_time * 1000L) //开播时间
        mSeeNumberTv.text = "${item.hits}"//直播人气
    }
}
