/*
 * Shows one activity handed over by the list screen: it reads the ActivityListBean from the intent
 * and fills the header views with the same cover and time helpers the list rows use. It then
 * renders the bean's HTML details in a WebView.
 */
package com.galnerex.weijing.ui.home

import android.os.Bundle
import app.binding.ActivityDetailBinding
import com.galnerex.weijing.base.BaseActivity
import com.galnerex.weijing.bean.ActivityListBean
import com.galnerex.weijingyun.R
import com.solrebex.toolslibrary.utils.extension.loadRounImage

class ActivityDetailActivity : BaseActivity() {
    private val binding by lazy { basicBinding as ActivityDetailBinding }
    override fun processLogic(savedInstanceState: Bundle?) {
        setTopTitle("活动详情")
        // The tapped row's item, shown as the list row shows it; the sign-up button has no endpoint.
        val item = intent.getSerializableExtra("bean") as? ActivityListBean ?: return
        binding.thumbIv.loadRounImage(item.coverUrl(), radius = 3)
        binding.titleTv.text = item.title
        binding.timeTv.text = item.timeText()
        binding.locationTv.text = item.place
        binding.limitTv.text = "限${item.limit}人"
        // With a null base URL the HTML has no origin, so relative links or image paths inside
        // details do not resolve against any server.
        binding.web.loadDataWithBaseURL(null, item.details, "text/html", "utf-8", null)
    }

    override fun getLayoutId() = R.layout.activity_activity

}
