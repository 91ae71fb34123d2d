/*
 * Shows live entries from appliveAppletList in a two-column grid, reusing the VR list item layout
 * with its description row hidden. Each card shows the cover image and the anchor name. Tapping
 * any card sends the same WeChat request, which launches the release build of a fixed mini
 * program. postAutoRefresh calls ptrRequestListener(true) directly.
 */
package com.galnerex.weijing.ui.live

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.galnerex.weijing.base.BasePlainListFragment
import com.galnerex.weijing.bean.AppletLiveBean
import com.galnerex.weijing.net.ResultBean
import com.galnerex.weijingyun.R
import com.solrebex.toolslibrary.base.RecyclerViewHolder
import com.solrebex.toolslibrary.library.decoration.GridSpaceItemDecoration
import com.solrebex.toolslibrary.utils.extension.loadRounImage
import com.solrebex.toolslibrary.utils.extension.dp2px
import com.solrebex.toolslibrary.utils.extension.hide
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.WXAPIFactory

class LiveAppletListFragment : BasePlainListFragment<AppletLiveBean>() {
    override fun subscribeList() {
        super.subscribeList()
        adapter.setListener {
            // The request is built from constants, not from the tapped item, so every card opens
            // the same mini program.
            onItemClickListener { t, _, _ ->
                val api = WXAPIFactory.createWXAPI(requireContext(), "YOUR_WECHAT_APP_ID")
                val req = WXLaunchMiniProgram.Req().apply {
                    userName = "YOUR_MINI_PROGRAM_ID" // 这里填小程序的原始ID
                    // An empty path opens the mini program's home page.
                    path = ""  //拉起小程序页面的可带参路径，不填默认拉起小程序首页
                    miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE // 可选打开 开发版，体验版和正式版
                }
                api.sendReq(req)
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

    override fun RecyclerViewHolder.bindItemData(item: AppletLiveBean, position: Int) {
        val desLl by lazy { findViewById<LinearLayout>(R.id.desLl) }
        val mThumbIv by lazy { findViewById<ImageView>(R.id.thumbIv) }
        val mTitleTv by lazy { findViewById<TextView>(R.id.titleTv) }
        val mAuthTv by lazy { findViewById<TextView>(R.id.authTv) }
        val mCountTv by lazy { findViewById<TextView>(R.id.countTv) }
        // Hiding desLl leaves only the thumbnail and the title visible. Because the lazy delegates
        // for the other text views are never read, those views are never looked up.
        desLl.hide()
        mThumbIv.loadRounImage(item.cover_img)
        mTitleTv.text = item.anchor_name
    }

    override suspend fun loadPage(
        params: MutableMap<String, String>,
        isRefresh: Boolean
    ): ResultBean<List<AppletLiveBean>> {
        // The shared params map is changed in place, so every page request, whether a refresh or
        // not, sends type "1".
        params["type"] = "1"
        return getApi().appliveAppletList(params)
    }

    /**
     * Every view type uses the same layout.
     */
    override fun resolveLayoutId(viewType: Int): Int = R.layout.home_vr_list_item

    override fun postAutoRefresh() {
        ptrRequestListener(true)
    }

    /**
     * Two columns, which matches the first argument of the spacing decoration added in
     * subscribeList.
     */
    override fun getLayoutManager(): LinearLayoutManager {
        return GridLayoutManager(requireContext(), 2)
    }
}
