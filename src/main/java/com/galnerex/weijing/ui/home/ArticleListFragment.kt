/*
 * Pages news articles from the news endpoint into rows with thumbnail, title, like count and
 * creation time. A tapped row opens MineWebActivity on a web page only when the login check
 * passes. As in the activity list, processLogic reads the "title" argument into showTitle. That
 * flag decides the header text and whether getListenerBuilder adds a refresh check answering
 * false.
 */
package com.galnerex.weijing.ui.home

import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import com.galnerex.weijing.base.BasePlainListFragment
import com.galnerex.weijing.bean.AritcleBean
import com.galnerex.weijing.net.ResultBean
import com.galnerex.weijing.ui.common.MineWebActivity
import com.galnerex.weijingyun.R
import com.solrebex.toolslibrary.base.RecyclerViewHolder
import com.solrebex.toolslibrary.net.RequestListenerBuilder
import com.solrebex.toolslibrary.utils.DateUtils
import com.solrebex.toolslibrary.utils.extension.hide
import com.solrebex.toolslibrary.utils.extension.loadRounImage
import com.solrebex.toolslibrary.utils.extension.show
import com.jaeger.library.StatusBarUtil
import util.UserUtils

class ArticleListFragment : BasePlainListFragment<AritcleBean>() {
    //标题
    private var showTitle = true
    override suspend fun loadPage(params: MutableMap<String, String>, isRefresh: Boolean): ResultBean<List<AritcleBean>> = getApi().news(params)

    override fun getListenerBuilder(): RequestListenerBuilder {
        return RequestListenerBuilder().apply {
            // Untitled use gets a refresh check that answers false; titled use keeps the builder's
            // default refresh behaviour.
            if (!showTitle) {
                checkCanRefresh {
                    false
                }
            }
        }
    }

    override fun processLogic() {
        super.processLogic()
        StatusBarUtil.setColor(requireActivity(), resources.getColor(R.color.whiteColor))
        // A missing arguments bundle falls through to true, matching the field's default.
        showTitle = arguments?.getBoolean("title", true) ?: true
        setTopTitle(if (showTitle) "新闻" else "")
        if (!showTitle) {
            topView?.hide()
        } else {
            topView?.show()
        }
    }

    override fun getListData() {
        ptrRequestListener(true)
        adapter.setListener {
            onItemClickListener { data, position, view ->
                if (UserUtils.checkLogin(requireContext())) {
                    startActivity(Intent(requireContext(), MineWebActivity::class.java).apply {
                        // The page URL is a fixed article path with the row's id appended, passed
                        // under the "url" extra.
                        putExtra("url", "https://portal.example/wx/article/xiangqing/id/" + data.id)
                    })
                }
            }
        }
    }

    override fun subscribeList() {
        super.subscribeList()

    }

    override fun resolveLayoutId(itemType: Int) = R.layout.article_list_item

    override fun RecyclerViewHolder.bindItemData(item: AritcleBean, position: Int) {
        val mImageBackIv by lazy { findViewById<ImageView>(R.id.imageBackIv) }
        val mTitleTv by lazy { findViewById<TextView>(R.id.titleTv) }
        val mHitNumTv by lazy { findViewById<TextView>(R.id.hitNumTv) }
        val mCreateTimetV by lazy { findViewById<TextView>(R.id.createTimetV) }
        // Unlike the activity list, the thumb path gets no size query before UserUtils.getImageUrl.
        mImageBackIv.loadRounImage(
            UserUtils.getImageUrl(item.thumb), R.drawable.default_image_360_360,
            2
        )
        mTitleTv.text = item.title
        // The number shown is the zan field.
        mHitNumTv.text = "点赞量:  ${item.zan}"
        // create_time is epoch seconds as a string, scaled to millis. It is formatted with
        // millis2String's one-argument form rather than the short format the activity list uses. A
        // non-numeric value throws NumberFormatException.
        mCreateTimetV.text = DateUtils.millis2String(item.create_time.toLong() * 1000)
    }
}
