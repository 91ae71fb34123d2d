/*
 * Handles a failed category-list request. It converts the exception into an error message tagged
 * with the chosen error view status, then publishes the shared result provider through the
 * LiveData the screen observes.
 */
package com.galnerex.weijing.ui.find

import androidx.lifecycle.MutableLiveData
import com.galnerex.weijing.bean.DynamlicCateBean
import com.galnerex.weijing.net.ResultBean
import com.solrebex.toolslibrary.net.RequestLaunch
import com.solrebex.toolslibrary.net.ViewErrorStatus
import com.solrebex.toolslibrary.net.bean.BasicResultProvider
import com.solrebex.toolslibrary.utils.LogUtils
import com.solrebex.toolslibrary.utils.extension.converterError
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class CateListExceptionHandler(key: CoroutineExceptionHandler.Key, private val errorStatus: ViewErrorStatus, private val provider: BasicResultProvider<*>, private val launch: RequestLaunch<ResultBean<List<DynamlicCateBean>>>, private val data: MutableLiveData<BasicResultProvider<*>>) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    /**
     * The provider's msgBean is replaced before the LiveData is set, so observers see the error
     * status instead of the loading state posted before launch. Setting value needs the main
     * thread, which is the dispatcher of the lifecycleScope this handler is installed in.
     */
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        val msg = exception.converterError()
        msg.status = errorStatus.viewStatus
        provider.msgBean = msg
        LogUtils.e("exceotion", exception.message ?: msg.errorMsg)
        launch.onErrorCallBack?.invoke(exception, msg)
        data.value = provider
    }
}
