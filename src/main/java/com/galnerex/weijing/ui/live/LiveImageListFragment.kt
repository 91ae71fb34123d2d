/*
 * Shows a two-column grid of image live entries loaded page by page, and opens a detail web page
 * for a tapped entry once the user is logged in. The base list fragment drives the paging and
 * binding: loadPage adds a type filter to each request, bindItemData fills each cell, and
 * getListData sets up pull-to-refresh and the click handler.
 */
package com.galnerex.weijing.ui.live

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
import com.solrebex.toolslibrary.utils.DateUtils
import com.solrebex.toolslibrary.utils.extension.dp2px
import com.solrebex.toolslibrary.utils.extension.hide
import com.solrebex.toolslibrary.utils.extension.loadRounImage
import com.solrebex.toolslibrary.utils.extension.show

import util.UserUtils

class LiveImageListFragment : BasePlainListFragment<ImageLiveBean>() {

    override fun resolveLayoutId(viewType: Int): Int {
        return R.layout.live_list_item
    }

    override suspend fun loadPage(map: MutableMap<String, String>, isRefresh: Boolean): ResultBean<List<ImageLiveBean>> {
        // Set on every page request, refresh or load-more, so all pages ask for the same kind and
        // overwrite any earlier "type" value.
        map["type"] = "3"
        return getApi().appliveImageList(map)
    }

    override fun subscribeList() {
        super.subscribeList()

        // The span count of 2 matches the GridLayoutManager returned by getLayoutManager, and the
        // 8dp gap is converted to pixels.
        this.requireRecyclerView().addItemDecoration(
            GridSpaceItemDecoration(2, 8f.dp2px()).setEndFromSize(0))
    }

    override fun getListData() {
        ptrRequestListener(true)
        requireAdapter().setListener {
            // Taps do nothing unless checkLogin returns true, and the detail URL ends with the
            // tapped item's id.
            onItemClickListener { data, _, _ ->
                if (UserUtils.checkLogin(requireContext())) {
                    val intent = Intent(requireContext(), MineWebActivity::class.java)
                    intent.putExtra("url", "https://tourlive.example/tourlive-detial/${data.id}")
                    startActivity(intent)
                }
            }
        }

    }

    override fun processLogic() {
        super.processLogic()
    }

    override fun getLayoutManager(): LinearLayoutManager {
        // GridLayoutManager subclasses LinearLayoutManager, so this override can return a
        // two-column grid.
        return GridLayoutManager(requireContext(), 2)
    }

    override fun RecyclerViewHolder.bindItemData(item: ImageLiveBean, pos: Int) {
        // Each view is looked up only the first time this bind call uses it.
        val mThumbIv by lazy { findViewById<ImageView>(R.id.thumbIv) }
        val mTitleTv by lazy { findViewById<TextView>(R.id.titleTv) }
        val mAuthTv by lazy { findViewById<TextView>(R.id.authTv) }
        val mStatusTv by lazy { findViewById<TextView>(R.id.statusTv) }
        val mTimeTv by lazy { findViewById<TextView>(R.id.timeTv) }
        val mSeeNumberTv by lazy { findViewById<TextView>(R.id.seeNumberTv) }


        // 580x344 cropped thumbnail of the poster
        mThumbIv.loadRounImage(UserUtils.getImageUrl(item.poster + "?imageView2/1/w/580/h/344"), radius = 3)
        mTitleTv.text = "VR图片直播"
        mAuthTv.text = "示例主播13000000000"


        // The status label shows only when is_live_on is exactly 1.
        if (item.is_live_on == 1) mStatusTv.show() else mStatusTv.hide()

        // start_time is multiplied by 1000 before formatting, so a value of 60 becomes 60000.
        mTimeTv.text = DateUtils.getFriendlyTimeSpanByNow(item.start_time.times(1000L))
        mSeeNumberTv.text = item.hits.toString()

    }
}
