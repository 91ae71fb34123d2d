/*
 * Turns a failed address-list request into an error state on the screen. Installed as the
 * CoroutineExceptionHandler of the loading coroutine, it converts the throwable, stamps the chosen
 * error view status on it and stores it in the shared provider. It then logs the error, calls the
 * request's error callback and posts the provider to the LiveData the activity subscribed to.
 */
package com.galnerex.weijing.ui.mine

import androidx.lifecycle.MutableLiveData
import com.solrebex.toolslibrary.net.RequestLaunch
import com.solrebex.toolslibrary.net.ViewErrorStatus
import com.solrebex.toolslibrary.net.bean.BasicResultProvider
import com.solrebex.toolslibrary.utils.LogUtils
import com.solrebex.toolslibrary.utils.extension.converterError
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class LoadErrorHandler(
    key: CoroutineExceptionHandler.Key,
    private val status: ViewErrorStatus, // 用于控制什么情况下弹出Dialog还是toast
    private val provider: BasicResultProvider<*>, // 用于保存自定义信息
    private val launch: RequestLaunch<*>, // 用于提供error时的回调
    private val data: MutableLiveData<BasicResultProvider<*>> // 用于通知请求错误
) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // 将异常转化为自己定义好的error
        val basicException = exception.converterError()
        basicException.status = status.viewStatus
        provider.msgBean = basicException
        LogUtils.e("exceotion", exception.message ?: basicException.errorMsg)
        // 通知 activity
        launch.onErrorCallBack?.invoke(exception, basicException)
        // Posted last, so observers see the provider only after msgBean holds the converted error.
        data.value = provider
    }
}
