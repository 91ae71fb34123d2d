package com.solrebex.toolslibrary.net

import androidx.annotation.Keep
import com.solrebex.toolslibrary.net.bean.NetMsgBean
import kotlinx.coroutines.CoroutineScope

/**
 * Holds the callbacks for one request. Every slot starts null and stays null until set, so callers
 * must check each getter's result. The setters and the short-named methods write the same fields,
 * and whichever runs last wins.
 */
@Keep
class RequestLaunch<T> : com.solrebex.toolslibrary.net.bean.Keep {
    var requestCallBack: (suspend CoroutineScope.() -> T?)? = null
    var loadingStatusCallBack: (() -> ViewLoadingStatus)? = null
    var loadingDesCallBack: (() -> String)? = null
    var errorStatusCallBack: (() -> ViewErrorStatus)? = null
    var onSuccessCallBack: (T.() -> Unit)? = null
    var onErrorCallBack: ((Throwable, NetMsgBean) -> Unit)? = null
    var onCompleteCallBack: (() -> Unit)? = null
    var onStartCallBack: (() -> Unit)? = null

    /**
     * Same slot as requestCallBack. Calling this after the setter replaces the setter's value.
     */
    fun requestApi(action: suspend CoroutineScope.() -> T?) {
        requestCallBack = action
    }

    fun loadingStatus(action: () -> ViewLoadingStatus) {
        loadingStatusCallBack = action
    }

    fun loadingDes(action: () -> String) {
        loadingDesCallBack = action
    }

    fun errorStatus(action: () -> ViewErrorStatus) {
        errorStatusCallBack = action
    }

    /**
     * The result is the receiver of action.
     */
    fun onSuccess(action: T.() -> Unit) {
        onSuccessCallBack = action
    }

    fun onError(action: (Throwable, NetMsgBean) -> Unit) {
        onErrorCallBack = action
    }

    fun onComplete(action: () -> Unit) {
        onCompleteCallBack = action
    }

    fun onStart(action: () -> Unit) {
        onStartCallBack = action
    }
}
