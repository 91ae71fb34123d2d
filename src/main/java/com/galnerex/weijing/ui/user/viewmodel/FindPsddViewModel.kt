/*
 * Validates the forgot-password and bind-phone forms, showing a toast and returning at the first
 * failed check, then sends each request through a new RequestLaunch inside viewModelScope. Before
 * launching, each method builds one ResultBean holder through reflection and, unless loading is
 * disabled, publishes it as the loading state. That holder and the target LiveData go to an error
 * handler, so an exception or a non-success server code republishes the same holder with an error
 * message. On success, the server's own ResultBean is published, and then the success and complete
 * callbacks run.
 */
package com.galnerex.weijing.ui.user.viewmodel

import android.text.TextUtils
import androidx.lifecycle.viewModelScope
import com.galnerex.weijing.base.BaseViewModel
import com.galnerex.weijing.bean.UserInfo
import com.galnerex.weijing.bean.WeiXinUserInfoBean
import com.galnerex.weijing.net.NetLiveData
import com.galnerex.weijing.net.ResultBean
import com.solrebex.toolslibrary.base.BaseApplication
import com.solrebex.toolslibrary.net.NetExceptionHandle
import com.solrebex.toolslibrary.net.RequestLaunch
import com.solrebex.toolslibrary.net.ViewErrorStatus
import com.solrebex.toolslibrary.net.ViewLoadingStatus
import com.solrebex.toolslibrary.net.ViewStatus
import com.solrebex.toolslibrary.utils.RegexUtils
import com.solrebex.toolslibrary.utils.toast
import java.lang.reflect.Constructor
import java.util.regex.Pattern
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

/**
 * Des: 忘记密码 view model
 */
class FindPsddViewModel : BaseViewModel() {
    /**
     * Receives the reflective holder for loading and error states, and the server's response
     * object on success.
     */
    val resetPasswordLiveData = NetLiveData<Any>()
    val userInfoLiveData = NetLiveData<UserInfo>()
    /**
     * 重置密码
     */
    fun resetPassword(
        phone: String,
        captcha: String,
        password: String

    ) {
        //请输入手机号
        if (TextUtils.isEmpty(phone)) {
            toast("请输入手机号")
            return
        }
        //错误的手机号格式
        if (!RegexUtils.isMobileExact(phone)) {
            toast("手机号格式不正确")
            return
        }

        //请输入短信验证码
        if (TextUtils.isEmpty(captcha)) {
            toast("请输入短信验证码")
            return
        }

        //密码不能为空
        if (TextUtils.isEmpty(password)) {
            toast("密码不能为空")
            return
        }

        // The bounds are inclusive: 6 and 20 characters pass, while 5 or 21 characters are
        // rejected.
        if (password.length < 6 || password.length > 20) {
            toast("请输入6到20位密码")
            return
        }

        // Only ASCII letters, digits and underscores are allowed, so "abc_123" passes while
        // "abc-123" shows a toast and returns; a match falls through the empty branch.
        if (Pattern.compile("^[0-9a-zA-Z_]{1,}$").matcher(password).matches()) {

        } else {
            toast("密码格式不正确(数字、字母或下划线)")
            return
        }

        val requestLaunch = RequestLaunch<ResultBean<Any>>()
        requestLaunch.requestApi {
            api.resetPwd(phone, password, password, captcha)
        }
        // Each setting falls back to a default when its callback is null: errors shown as a toast,
        // a loading dialog, and the loading text.
        val errorStatus = requestLaunch.errorStatusCallBack?.invoke() ?: ViewErrorStatus.ERROR_TOAST
        val loadingStatus = requestLaunch.loadingStatusCallBack?.invoke() ?: ViewLoadingStatus.LOADING_DIALOG
        val loadingDes = requestLaunch.loadingDesCallBack?.invoke() ?: "加载中..."
        // the loading/error state holder is created through its private no-arg constructor
        val constructor: Constructor<ResultBean<*>> = ResultBean::class.java.getDeclaredConstructor()
        // The constructor is not public, so newInstance would throw IllegalAccessException without
        // this.
        constructor.isAccessible = true
        @Suppress("UNCHECKED_CAST")
        val provider = constructor.newInstance() as ResultBean<Any>
        // With LOADING_NO, no loading state is posted, but the holder is still created because the
        // error handler needs it.
        if (loadingStatus != ViewLoadingStatus.LOADING_NO) {
            provider.msgBean.status = loadingStatus.viewStatus
            provider.msgBean.loadingMsg = loadingDes
            resetPasswordLiveData.value = provider
        }
        // Runs synchronously, before the coroutine starts.
        requestLaunch.onStartCallBack?.invoke()
        // The handler shares provider and the LiveData, so a failure reaches observers as this
        // same holder with its msgBean replaced.
        viewModelScope.launch(
            ResetPasswordErrorHandler(CoroutineExceptionHandler, errorStatus, provider, requestLaunch, resetPasswordLiveData)
        ) {
            // A null request callback counts as a failure: the ServerException goes to the error
            // handler like any other exception.
            val result = requestLaunch.requestCallBack?.invoke(this)
                ?: throw NetExceptionHandle.ServerException(100800, "请求异常")
            // A response whose code is not among the configured success codes becomes a
            // ServerException with the server's code and msg, so it takes the same error path as a
            // network failure.
            if (!BaseApplication.application.requestConfig().successCode.contains(result.code)) {
                throw NetExceptionHandle.ServerException(result.code, result.msg)
            }
            // Marks the holder as successful, even though observers next receive result rather
            // than provider.
            provider.msgBean.status = ViewStatus.SUCCESS
            resetPasswordLiveData.value = result
            // On failure neither of these runs; only onErrorCallBack is called, from the handler.
            requestLaunch.onSuccessCallBack?.invoke(result)
            requestLaunch.onCompleteCallBack?.invoke()
        }

    }

    /**
     * 绑定手机号
     */
    fun bindPhone(
        phone: String,
        captcha: String,
        password: String,
        isNewUser: Boolean,
        weiXinUserInfoBean: WeiXinUserInfoBean
    ) {
        //请输入手机号
        if (TextUtils.isEmpty(phone)) {
            toast("请输入手机号")
            return
        }
        //错误的手机号格式
        if (!RegexUtils.isMobileExact(phone)) {
            toast("手机号格式不正确")
            return
        }

        //请输入短信验证码
        if (TextUtils.isEmpty(captcha)) {
            toast("请输入短信验证码")
            return
        }

        // The password rules apply only to new users; otherwise the password is sent as given,
        // even when it is empty.
        if (isNewUser) {

            if (TextUtils.isEmpty(password)) {
                toast("密码不能为空")
                return
            }

            if (password.length < 6 || password.length > 20) {
                toast("请输入6到20位密码")
                return
            }

            if (Pattern.compile("^[0-9a-zA-Z_]{1,}$").matcher(password).matches()) {

            } else {
                toast("密码格式不正确(数字、字母或下划线)")
                return
            }

        }


        // LinkedHashMap keeps the form fields and the copied WeChat profile fields in insertion
        // order for the bind request.
        val params: MutableMap<String, String> = LinkedHashMap()
        params["phone"] = phone
        params["code"] = captcha
        params["password"] = password
        params["openid"] = weiXinUserInfoBean.openid
        params["nickname"] = weiXinUserInfoBean.nickname
        params["province"] = weiXinUserInfoBean.province
        params["city"] = weiXinUserInfoBean.city
        params["sex"] = weiXinUserInfoBean.sex.toString()
        params["country"] = weiXinUserInfoBean.country
        params["headimgurl"] = weiXinUserInfoBean.headimgurl
        params["unionid"] = weiXinUserInfoBean.unionid
        val requestLaunch = RequestLaunch<ResultBean<UserInfo>>()
        requestLaunch.requestApi {
            api.bindPhone(params)
        }
        val errorStatus = requestLaunch.errorStatusCallBack?.invoke() ?: ViewErrorStatus.ERROR_TOAST
        val loadingStatus = requestLaunch.loadingStatusCallBack?.invoke() ?: ViewLoadingStatus.LOADING_DIALOG
        val loadingDes = requestLaunch.loadingDesCallBack?.invoke() ?: "加载中..."
        // the loading/error state holder is created through its private no-arg constructor
        val constructor: Constructor<ResultBean<*>> = ResultBean::class.java.getDeclaredConstructor()
        constructor.isAccessible = true
        @Suppress("UNCHECKED_CAST")
        val provider = constructor.newInstance() as ResultBean<UserInfo>
        if (loadingStatus != ViewLoadingStatus.LOADING_NO) {
            provider.msgBean.status = loadingStatus.viewStatus
            provider.msgBean.loadingMsg = loadingDes
            userInfoLiveData.value = provider
        }
        requestLaunch.onStartCallBack?.invoke()
        // Same flow as resetPassword, but failures go through BindPhoneErrorHandler to
        // userInfoLiveData.
        viewModelScope.launch(
            BindPhoneErrorHandler(CoroutineExceptionHandler, errorStatus, provider, requestLaunch, userInfoLiveData)
        ) {
            val result = requestLaunch.requestCallBack?.invoke(this)
                ?: throw NetExceptionHandle.ServerException(100800, "请求异常")
            if (!BaseApplication.application.requestConfig().successCode.contains(result.code)) {
                throw NetExceptionHandle.ServerException(result.code, result.msg)
            }
            provider.msgBean.status = ViewStatus.SUCCESS
            userInfoLiveData.value = result
            requestLaunch.onSuccessCallBack?.invoke(result)
            requestLaunch.onCompleteCallBack?.invoke()
        }
    }


}
