/*
 * Runs a request in a coroutine and posts its loading, success and error states to a LiveData.
 * requestCoroutine first applies the RequestLaunch block, then fills in default error, loading and
 * text settings. It then builds an empty T by reflection to carry the loading and error states and
 * launches the request. A success code posts the result itself. A null result or any other code
 * throws, and the handler turns the throwable into an error bean posted on the empty instance.
 * request only casts its LiveData and delegates.
 */
package com.solrebex.toolslibrary.net

import androidx.annotation.Keep
import androidx.lifecycle.MutableLiveData
import com.solrebex.toolslibrary.base.BaseApplication
import com.solrebex.toolslibrary.net.bean.BasicResultProvider
import com.solrebex.toolslibrary.utils.LogUtils
import com.solrebex.toolslibrary.utils.extension.converterError
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * GlobalScope's context is empty, so the combined context holds just the handler.
 */
private fun coroutineExceptionContext(throwableHandler: ((Throwable) -> Unit)?) =
    coroutineExceptionHandler(throwableHandler).plus(GlobalScope.coroutineContext)

private fun coroutineExceptionHandler(throwableHandler: ((Throwable) -> Unit)?): CoroutineExceptionHandler {
    return object : AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            // With a null handler the exception is dropped without any other action.
            throwableHandler?.invoke(exception)
        }
    }
}
@Keep
inline fun <reified T> new_(): T {
    // T needs a no-argument constructor, or this throws NoSuchMethodException.
    val constructor = T::class.java.getDeclaredConstructor()
    constructor.isAccessible = true
    return constructor.newInstance()
}

/**
 * Runs a request in [scope], posting loading, success and error states of the result to [liveData].
 */
@Keep
inline fun <reified T : BasicResultProvider<*>> requestCoroutine(
    liveData: MutableLiveData<T>, scope: CoroutineScope, noinline customApi: (suspend CoroutineScope.() -> T?)? = null,
    block: RequestLaunch<T>.() -> Unit
) {
    val requestLaunch = RequestLaunch<T>()
    requestLaunch.block()
    // Any callback the block left unset falls back to these defaults.
    val errorStatus = requestLaunch.errorStatusCallBack?.invoke() ?: ViewErrorStatus.ERROR_TOAST
    val loadingStatus = requestLaunch.loadingStatusCallBack?.invoke() ?: ViewLoadingStatus.LOADING_DIALOG
    val loadingDes = requestLaunch.loadingDesCallBack?.invoke() ?: "加载中..."
    // The same reflected instance carries the loading state and, later, the error state.
    val constructor = T::class.java.getDeclaredConstructor().apply {
        isAccessible = true
    }
    val newInstance = constructor.newInstance()
    // With LOADING_NO nothing is posted here, so observers first see the success or error value.
    if (loadingStatus != ViewLoadingStatus.LOADING_NO) {
        newInstance.msgBean.status = loadingStatus.getViewStatus()
        newInstance.msgBean.loadingMsg = loadingDes
        liveData.value = newInstance
    }
    // onStart runs after the loading value is set but before the coroutine starts.
    requestLaunch.onStartCallBack?.invoke()
    val handler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, e: Throwable) {
            val errorBean = e.converterError()
            errorBean.status = errorStatus.getViewStatus()
            // This replaces the msgBean on the instance that held the loading state.
            newInstance.msgBean = errorBean
            LogUtils.e("exceotion", e.message?:errorBean.errorMsg)
            // onError runs before the error value is posted.
            requestLaunch.onErrorCallBack?.invoke(e, errorBean)
            liveData.value = newInstance
        }
    }
    scope.launch(handler) {
        // A non-null requestCallBack takes precedence over customApi. If both are null, result is
        // null and the request goes to the error path.
        val result = if (requestLaunch.requestCallBack == null) customApi?.invoke(this) else requestLaunch.requestCallBack?.invoke(this)
        // This throw goes to the handler above, like any server error.
        if (result == null){
            throw NetExceptionHandle.ServerException(100800,"请求异常")
        }
        // For example, if successCode contains 200 and result.code is 200, the result is posted;
        // any other code throws.
        if (BaseApplication.application.requestConfig().successCode.contains(result.code)) {
            newInstance.msgBean.status = ViewStatus.SUCCESS
            liveData.value = result
            requestLaunch.onSuccessCallBack?.invoke(result)
            // onComplete is only reached on the success path.
            requestLaunch.onCompleteCallBack?.invoke()
        } else {
            throw NetExceptionHandle.ServerException(result.code,result.msg)
        }
    }
}

/**
 * Runs requestCoroutine in this scope, posting its states to liveData, which the page subscribes.
 */
@Keep
inline fun <reified T : BasicResultProvider<*>> CoroutineScope.request(
    liveData: MutableLiveData<out BasicResultProvider<*>>,
    noinline block: RequestLaunch<T>.() -> Unit
) {
    // The cast is not checked, so the caller must pass a LiveData whose values are of type T.
    @Suppress("UNCHECKED_CAST")
    requestCoroutine(liveData as MutableLiveData<T>, this, block = block)
}
