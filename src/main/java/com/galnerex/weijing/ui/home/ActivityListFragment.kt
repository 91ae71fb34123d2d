/*
 * Pages activities from the appactiveIndex endpoint into rows showing cover, title, time span and
 * place. A tapped row opens ActivityDetailActivity only after the login check passes. The "title"
 * argument, stored in showTitle by processLogic, sets the header and decides whether
 * getListenerBuilder adds a refresh check. The coverUrl and timeText extensions are shared with
 * the detail screen.
 */
package com.galnerex.weijing.ui.home

import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import com.galnerex.weijing.base.BasePlainListFragment
import com.galnerex.weijing.bean.ActivityListBean
import com.galnerex.weijing.net.ResultBean
import com.galnerex.weijingyun.R
import com.solrebex.toolslibrary.base.RecyclerViewHolder
import com.solrebex.toolslibrary.net.RequestListenerBuilder
import com.solrebex.toolslibrary.utils.DateUtils
import com.solrebex.toolslibrary.utils.extension.hide
import com.solrebex.toolslibrary.utils.extension.loadRounImage
import com.solrebex.toolslibrary.utils.extension.show
import com.jaeger.library.StatusBarUtil
import util.UserUtils

class ActivityListFragment : BasePlainListFragment<ActivityListBean>() {

    /**
     * Defaults to true, so the titled behaviour applies until processLogic reads the arguments.
     */
    private var showTitle = true
    override suspend fun loadPage(params: MutableMap<String, String>, isRefresh: Boolean): ResultBean<List<ActivityListBean>> = getApi().appactiveIndex(params)

    override fun getListenerBuilder(): RequestListenerBuilder {
        return RequestListenerBuilder().apply {
            // Only the untitled form installs a checkCanRefresh callback answering false; the
            // titled form keeps the builder's defaults.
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
        // The ?: true covers a fragment created with no arguments bundle at all.
        showTitle = arguments?.getBoolean("title", true) ?: true
        setTopTitle(if (showTitle) "活动列表" else "")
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
                    // The whole bean travels as the "bean" extra that the detail screen reads
                    // back; if the login check fails, nothing opens.
                    startActivity(Intent(requireContext(), ActivityDetailActivity::class.java).putExtra("bean", data))
                }
            }
        }
    }

    override fun subscribeList() {
        super.subscribeList()

    }

    override fun resolveLayoutId(itemType: Int) = R.layout.activity_list_item

    override fun RecyclerViewHolder.bindItemData(item: ActivityListBean, position: Int) {
        // Each lazy lookup runs findViewById at most once per bind call, not once per holder.
        val mThumbIv by lazy { findViewById<ImageView>(R.id.thumbIv) }
        val mTitleTv by lazy { findViewById<TextView>(R.id.titleTv) }
        val locationTv by lazy { findViewById<TextView>(R.id.locationTv) }
        val mTimeTv by lazy { findViewById<TextView>(R.id.timeTv) }
        mThumbIv.loadRounImage(item.coverUrl(), radius = 3)
        mTitleTv.text = item.title
        mTimeTv.text = item.timeText()
        locationTv.text = item.place
    }
}

/**
 * The cover as a row and the detail show it: the size query is appended to the raw cover path
 * before UserUtils.getImageUrl runs on the whole string. It asks for a 580×344 version.
 */
fun ActivityListBean.coverUrl() = UserUtils.getImageUrl(conver + "?imageView2/1/w/580/h/344")

/**
 * Both fields are epoch seconds held as strings and are multiplied by 1000 for millis, so
 * "1700000000" becomes 1700000000000. A non-numeric value throws NumberFormatException. The result
 * is the start and end times in the short format, joined by a hyphen.
 */
fun ActivityListBean.timeText() =
    "${DateUtils.millis2String(start_time.toLong() * 1000, DateUtils.getShortFormat())}-${
        DateUtils.millis2String(deltime.toLong() * 1000, DateUtils.getShortFormat())}"
