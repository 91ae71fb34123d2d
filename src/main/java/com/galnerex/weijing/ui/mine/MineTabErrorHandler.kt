/*
 * Coroutine exception handler for one request. When the request fails, it writes the error onto a
 * shared placeholder result, logs it, runs the request's error callback, and then posts that
 * placeholder to the LiveData so observers see the error.
 */
package com.galnerex.weijing.ui.mine

import androidx.lifecycle.MutableLiveData

import com.solrebex.toolslibrary.net.RequestLaunch
import com.solrebex.toolslibrary.net.ViewErrorStatus
import com.solrebex.toolslibrary.net.bean.BasicResultProvider
import com.solrebex.toolslibrary.utils.LogUtils
import com.solrebex.toolslibrary.utils.extension.converterError

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler

class MineTabErrorHandler(
    key: CoroutineExceptionHandler.Key,
    val status: ViewErrorStatus,
    val provider: BasicResultProvider<*>,    
    val launch: RequestLaunch<*>,
    val data: MutableLiveData<BasicResultProvider<*>>
): AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, e: Throwable) {
        val msgBean = e.converterError()
        // The status comes from the ViewErrorStatus given when the handler was built, not from the
        // kind of exception.
        msgBean.status = status.viewStatus
        provider.msgBean = msgBean        
        LogUtils.e("exceotion", e.message ?: msgBean.errorMsg)

        launch.onErrorCallBack?.invoke(e, msgBean)

        // The post comes last, after the error callback. LiveData.value must be set on the main
        // thread.
        data.value = provider
    }

}
