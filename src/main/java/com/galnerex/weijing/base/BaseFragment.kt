/*
 * Fragment counterpart of the activity base: the Koin Api is resolved once, under a lock, on the
 * first getApi call, and data binding is turned on.
 */
package com.galnerex.weijing.base

import com.galnerex.weijing.net.Api
import com.solrebex.toolslibrary.base.BasicFragment
import org.koin.android.ext.android.getKoin

abstract class BaseFragment:BasicFragment() {

    private val apiLazy: Lazy<Api> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().get<Api>()
    }
    fun getApi(): Api {
        return apiLazy.value
    }

    override fun openDataBinding(): Boolean {
        return true
    }
}
