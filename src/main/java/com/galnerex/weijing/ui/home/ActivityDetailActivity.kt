package com.galnerex.weijing.ui.home

import android.os.Bundle
import app.binding.VideoItemBinding
import com.galnerex.weijing.base.BaseActivity
import com.galnerex.weijingyun.R

class ActivityDetailActivity : BaseActivity() {
    /**
     * Created on first access, so the cast runs only if binding is read.
     */
    private val binding by lazy { basicBinding as VideoItemBinding }
    override fun processLogic(savedInstanceState: Bundle?) {
        setTopTitle("活动详情")
    }

    override fun getLayoutId() = R.layout.activity_activity

}
