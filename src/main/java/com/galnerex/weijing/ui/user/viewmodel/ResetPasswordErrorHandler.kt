/*
 * An error handler for the reset-password coroutine launched by FindPsddViewModel, with the same
 * steps as the bind-phone handler. converterError turns the failure into a NetMsgBean, which gets
 * the view error status picked before launch. That NetMsgBean then replaces the msgBean of the
 * holder that earlier carried the loading state. Logging and the request's error callback both run
 * before observers are notified.
 */
package com.galnerex.weijing.ui.user.viewmodel

import androidx.lifecycle.MutableLiveData
import com.solrebex.toolslibrary.net.RequestLaunch
import com.solrebex.toolslibrary.net.ViewErrorStatus
import com.solrebex.toolslibrary.net.bean.BasicResultProvider
import com.solrebex.toolslibrary.net.bean.NetMsgBean
import com.solrebex.toolslibrary.utils.LogUtils
import com.solrebex.toolslibrary.utils.extension.converterError
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * des：自定义 CoroutineExceptionHandler，封装错误信息
 */
class ResetPasswordErrorHandler<T : BasicResultProvider<*>>(
    key: CoroutineExceptionHandler.Key,
    private val status: ViewErrorStatus,
    private val provider: T,
    private val launch: RequestLaunch<*>,
    private val data: MutableLiveData<T>
) : AbstractCoroutineContextElement(key),
    CoroutineExceptionHandler {

    /**
     * This is called for failures of the reset-password coroutine, not for cancellation. Observers get
     * the same holder object, now carrying the error message.
     */
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        val msgBean: NetMsgBean = exception.converterError()
        msgBean.status = status.viewStatus
        provider.msgBean = msgBean
        LogUtils.e("exceotion", exception.message ?: msgBean.errorMsg)
        launch.onErrorCallBack?.invoke(exception, msgBean)
        // Because publishing comes last, observers already see the error callback's side effects
        // and the new msgBean.
        data.value = provider
    }
}
