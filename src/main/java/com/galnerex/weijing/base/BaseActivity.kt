/*
 * Gives activities an Api instance from Koin, fetched on first use. It also tints the status bar
 * white after the parent's status-bar setup and turns data binding on.
 */
package com.galnerex.weijing.base

import com.galnerex.weijing.net.Api
import com.galnerex.weijingyun.R
import com.solrebex.toolslibrary.base.BasicActivity
import org.koin.android.ext.android.getKoin
import com.jaeger.library.StatusBarUtil

abstract class BaseActivity:BasicActivity() {

    /**
     * Resolved on the first getApi call; the synchronized lazy runs the Koin lookup at most once,
     * even under concurrent first calls.
     */
    private val apiLazy: Lazy<Api> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().get<Api>()
    }

    fun getApi(): Api {
        return apiLazy.value
    }

    override fun setStatusBar() {
        super.setStatusBar()
        StatusBarUtil.setColor(this,this.resources.getColor(R.color.whiteColor))
    }

    override fun openDataBinding(): Boolean {
        return true
    }

    override fun liveDataListener() {

    }
}
