/*
 * Catches failures of the authorization request that MainActivity.onResume launches. The throwable
 * becomes a message bean stamped with the chosen error status, the request's error callback runs,
 * and the provider is posted to the LiveData.
 */
package com.galnerex.weijing

import androidx.lifecycle.MutableLiveData
import com.solrebex.toolslibrary.net.RequestLaunch
import com.solrebex.toolslibrary.net.ViewErrorStatus
import com.solrebex.toolslibrary.net.bean.BasicResultProvider
import com.solrebex.toolslibrary.utils.LogUtils
import com.solrebex.toolslibrary.utils.extension.converterError
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class ResumeErrorHandler(
    key: CoroutineExceptionHandler.Key,
    private val status: ViewErrorStatus,
    private val provider: BasicResultProvider<*>,
    private val launch: RequestLaunch<*>,
    private val data: MutableLiveData<BasicResultProvider<*>>
) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    /**
     * The provider's msgBean is replaced before posting, so observers see the error status instead
     * of any earlier loading state.
     */
    override fun handleException(context: CoroutineContext, e: Throwable) {
        val msgBean = e.converterError().apply {
            status = this@ResumeErrorHandler.status.viewStatus
        }
        provider.msgBean = msgBean
        LogUtils.e("exceotion", e.message ?: msgBean.errorMsg)
        //调用失败回调
        launch.onErrorCallBack?.invoke(e, msgBean)
        data.value = provider
    }
}
