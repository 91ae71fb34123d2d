/*
 * Turns an uncaught exception from the update-check coroutine into an error state. It stamps the
 * converted message bean with the chosen status and stores it on the shared provider, then
 * notifies the request's error callback. Finally it posts that provider to the LiveData that
 * earlier carried the loading state.
 */
package com.galnerex.weijing.ui.mine

import androidx.lifecycle.MutableLiveData
import com.galnerex.weijing.bean.AppUpdateBean
import com.galnerex.weijing.net.ResultBean
import com.solrebex.toolslibrary.net.RequestLaunch
import com.solrebex.toolslibrary.net.ViewErrorStatus
import com.solrebex.toolslibrary.net.bean.BasicResultProvider
import com.solrebex.toolslibrary.utils.LogUtils
import com.solrebex.toolslibrary.utils.extension.converterError
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class UpdateErrorHandler(
    key: CoroutineContext.Key<*>,
    private val status: ViewErrorStatus,
    private val provider: BasicResultProvider<*>,
    private val request: RequestLaunch<ResultBean<AppUpdateBean>>,
    private val data: MutableLiveData<BasicResultProvider<*>>
) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler{

    /**
     * The log falls back to the converted errorMsg when the exception has no message.
     */
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        val bean = exception.converterError()
        bean.status = status.viewStatus
        provider.msgBean = bean
        LogUtils.e("exceotion", exception.message ?: bean.errorMsg)
        request.onErrorCallBack?.invoke(exception,bean)
        //分发错误信息
        data.value = provider
    }

}
