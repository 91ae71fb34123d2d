/*
 * Validates registration input and runs the register API call, publishing loading, error and
 * result states through the single registerResult live data. register checks the fields in a fixed
 * order and stops with a toast at the first failure, so no request is made unless every check
 * passes. It then builds a RequestLaunch around the api call and reads its status callbacks. It
 * posts a placeholder ResultBean carrying the loading state and launches the call in
 * viewModelScope. A response code outside the app's success codes becomes a ServerException, so
 * both bad codes and thrown errors end in the CoroutineExceptionHandler, which posts the
 * placeholder with the error.
 */
package com.galnerex.weijing.ui.user.viewmodel

import android.text.TextUtils
import androidx.lifecycle.viewModelScope
import com.galnerex.weijing.base.BaseViewModel
import com.galnerex.weijing.net.NetLiveData
import com.galnerex.weijing.net.ResultBean
import com.solrebex.toolslibrary.base.BaseApplication
import com.solrebex.toolslibrary.net.NetExceptionHandle
import com.solrebex.toolslibrary.net.RequestLaunch
import com.solrebex.toolslibrary.net.ViewErrorStatus
import com.solrebex.toolslibrary.net.ViewLoadingStatus
import com.solrebex.toolslibrary.net.ViewStatus
import com.solrebex.toolslibrary.utils.LogUtils
import com.solrebex.toolslibrary.utils.RegexUtils
import com.solrebex.toolslibrary.utils.extension.converterError
import com.solrebex.toolslibrary.utils.toast
import java.util.regex.Pattern
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

class  RegisterViewModel : BaseViewModel() {

    /**
     * Receives the loading placeholder first (unless loading is LOADING_NO), then either the
     * server result or the placeholder carrying the error.
     */
    val registerResult : NetLiveData<Any> = NetLiveData()
    fun register(phone: String, captcha: String, password: String, repassword: String){

        if (TextUtils.isEmpty(phone)) {
            "请输入手机号".toast()
            return
        }
        // Runs after the empty check, so an empty phone gets the empty message, not the format
        // message.
        if (!RegexUtils.isMobileExact(phone)) {
            "手机号格式不正确".toast()
            return
        }

        if (TextUtils.isEmpty(captcha)) {
            "请输入短信验证码".toast()
            return
        }

        if (TextUtils.isEmpty(password)) {
            "密码不能为空".toast()
            return
        }

        if (TextUtils.isEmpty(repassword)) {
            "确认密码不能为空".toast()
            return
        }
        // Length is checked before content. "abc" fails here, while "abc-def" passes the length
        // check and fails the pattern below because of '-'.
        if (password.length < 6 || password.length > 20) {
            "请输入6到20位密码".toast()
            return
        }

        // Accepts only ASCII digits, letters and underscore. Together with the length check, this
        // allows 6 to 20 such characters.
        if (!Pattern.compile("^[0-9a-zA-Z_]{1,}$").matcher(password).matches()) {
            "密码格式不正确(数字、字母或下划线)".toast()
            return
        }

        if (password != repassword) {
            "两次密码不相同!".toast()
            return
        }

        val requestLaunch = RequestLaunch<ResultBean<Any>>()
        requestLaunch.requestApi {
            api.register(phone,
                password,
                repassword,
                captcha)
        }
        // Each missing callback falls back to a default: toast errors, a loading dialog, and the
        // text 加载中....
        val errorStatus = requestLaunch.errorStatusCallBack?.invoke() ?: ViewErrorStatus.ERROR_TOAST
        val loadingStatus = requestLaunch.loadingStatusCallBack?.invoke() ?: ViewLoadingStatus.LOADING_DIALOG
        val loadingDes = requestLaunch.loadingDesCallBack?.invoke() ?: "加载中..."

        // Placeholder result that carries the loading and error state to the observers
        val constructor = ResultBean::class.java.getDeclaredConstructor()
        // Lets newInstance call the no-argument constructor even when that constructor is not
        // public.
        constructor.isAccessible = true
        val stateResult = constructor.newInstance() as ResultBean<Any>
        // With LOADING_NO nothing is posted before the request. The handler still reuses
        // stateResult for errors.
        if (loadingStatus != ViewLoadingStatus.LOADING_NO) {
            stateResult.msgBean.status = loadingStatus.viewStatus
            stateResult.msgBean.loadingMsg = loadingDes
            registerResult.value = stateResult
        }
        requestLaunch.onStartCallBack?.invoke()

        // Replaces the placeholder's msgBean with the converted error and posts the same object
        // again, so observers see one instance for both the loading and error states.
        val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
            val msgBean = throwable.converterError()
            msgBean.status = errorStatus.viewStatus
            stateResult.msgBean = msgBean
            LogUtils.e("exceotion", throwable.message ?: msgBean.errorMsg)
            requestLaunch.onErrorCallBack?.invoke(throwable, msgBean)
            registerResult.value = stateResult
        }
        viewModelScope.launch(exceptionHandler) {
            // A null requestCallBack throws ServerException 100800, which the handler turns into
            // an error state like any other failure.
            val result = requestLaunch.requestCallBack?.invoke(this)
                ?: throw NetExceptionHandle.ServerException(100800, "请求异常")
            // For a code not in successCode, this throws with the server's own code and msg, so
            // the success and complete callbacks are skipped.
            if (!BaseApplication.application.requestConfig().successCode.contains(result.code)) {
                throw NetExceptionHandle.ServerException(result.code, result.msg)
            }
            // Marks the placeholder as successful, but the value posted to observers is the server
            // result itself.
            stateResult.msgBean.status = ViewStatus.SUCCESS
            registerResult.value = result
            requestLaunch.onSuccessCallBack?.invoke(result)
            requestLaunch.onCompleteCallBack?.invoke()
        }

    }

}
