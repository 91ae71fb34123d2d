/*
 * Maps request failures to error beans by exception type. Server and HTTP codes are kept, and the
 * other cases get fixed messages.
 */
package com.solrebex.toolslibrary.utils.extension

import com.google.gson.JsonParseException
import com.solrebex.toolslibrary.base.BaseApplication
import com.solrebex.toolslibrary.net.NetExceptionHandle
import com.solrebex.toolslibrary.net.bean.NetMsgBean
import java.io.IOException
import java.net.SocketTimeoutException
import retrofit2.HttpException

/**
 * The page's error state for a failed request, passed through the application's
 * handleNetException (which may mark it special).
 */
fun Throwable.converterError(): NetMsgBean {
    // Order matters here. SocketTimeoutException is an IOException, so it must be tested before
    // the IOException branch, or its message would never be used.
    val bean = when (this) {
        is NetExceptionHandle.ServerException -> NetMsgBean(errorCode = code, errorMsg = msg ?: "请求失败")
        is HttpException -> NetMsgBean(errorCode = code(), errorMsg = "服务器异常(${code()})")
        is JsonParseException -> NetMsgBean(errorMsg = "数据解析错误")
        is SocketTimeoutException -> NetMsgBean(errorMsg = "网络连接超时")
        is IOException -> NetMsgBean(errorMsg = "网络连接失败,请检查网络")
        else -> NetMsgBean(errorMsg = "未知错误")
    }
    // The returned bean is whatever handleNetException returns.
    return BaseApplication.application.handleNetException(bean, this)
}
