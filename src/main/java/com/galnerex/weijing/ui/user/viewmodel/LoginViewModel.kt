/*
 * Validates login input and runs two login flows: phone and password, and a WeChat authorization
 * code exchanged for a profile and then a server login. Each flow reads RequestLaunch's optional
 * status callbacks with defaults and creates a ResultBean by reflection. That ResultBean is posted
 * while loading and posted again on error. The request itself runs in viewModelScope. A response
 * counts as success only when its code is in the application's configured successCode set; any
 * other code, or any thrown exception, goes to the CoroutineExceptionHandler.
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
import com.solrebex.toolslibrary.utils.LogUtils
import com.solrebex.toolslibrary.utils.RegexUtils
import com.solrebex.toolslibrary.utils.extension.converterError
import com.solrebex.toolslibrary.utils.toast
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

class LoginViewModel : BaseViewModel() {

    /**
     * Set partway through the WeChat flow, before the server login call, so observers get the
     * WeChat profile even when wxLogin later fails.
     */
    val weixinUserInfo = NetLiveData<WeiXinUserInfoBean>()
    val loginResult = NetLiveData<UserInfo>()
    val weixinLoginResult = NetLiveData<UserInfo>()

    /**
     * Runs three suspending calls in order: token exchange, user info lookup, then server login.
     * An exception from any of them skips the rest and posts an error result to weixinLoginResult.
     */
    fun getWeixinInfo(code: String) {
        val url =
            "https://api.weixin.qq.com/sns/oauth2/access_token?appid=YOUR_WEIXIN_APP_ID&secret=YOUR_WEIXIN_APP_SECRET&code=$code&grant_type=authorization_code"
        val requestLaunch = RequestLaunch<ResultBean<UserInfo>>()
        requestLaunch.requestApi {
            val weixinBean = api.getWeiXinAccessToken(url)
            val accessToken = weixinBean.access_token
            val openId = weixinBean.openid
            val userInfoUrl =
                "https://api.weixin.qq.com/sns/userinfo?access_token=$accessToken&openid=$openId"
            val result = ResultBean<WeiXinUserInfoBean>()
            val weiXinUserInfo = api.getWeiXinUserInfo(userInfoUrl)
            result.setData(weiXinUserInfo)
            weixinUserInfo.value = result

            // Copies the WeChat profile fields into the form for the wxlogin action; sex is
            // numeric, so it is converted with toString.
            val params = mutableMapOf<String, String>()
            params.put("action", "wxlogin")
            params.put("openid", weiXinUserInfo.openid)
            params.put("nickname", weiXinUserInfo.nickname)
            params.put("province", weiXinUserInfo.province)
            params.put("city", weiXinUserInfo.city)
            params.put("sex", weiXinUserInfo.sex.toString())
            params.put("country", weiXinUserInfo.country)
            params.put("headimgurl", weiXinUserInfo.headimgurl)
            params.put("unionid", weiXinUserInfo.unionid)
            api.wxLogin(params)
        }
        // When a callback is unset, errors default to a toast and loading defaults to a dialog
        // with the default loading text.
        val errorStatus = requestLaunch.errorStatusCallBack?.invoke() ?: ViewErrorStatus.ERROR_TOAST
        val loadingStatus = requestLaunch.loadingStatusCallBack?.invoke() ?: ViewLoadingStatus.LOADING_DIALOG
        val loadingDes = requestLaunch.loadingDesCallBack?.invoke() ?: "加载中..."
        // Placeholder result that carries the loading and error state to the observers
        val constructor = ResultBean::class.java.getDeclaredConstructor()
        // Makes the no-argument constructor callable even when it is not public;
        // getDeclaredConstructor throws if no such constructor exists.
        constructor.isAccessible = true
        @Suppress("UNCHECKED_CAST")
        val provider = constructor.newInstance() as ResultBean<UserInfo>
        // With LOADING_NO nothing is posted before the request. Otherwise observers first receive
        // the provider carrying the loading status and message.
        if (loadingStatus != ViewLoadingStatus.LOADING_NO) {
            provider.msgBean.status = loadingStatus.viewStatus
            provider.msgBean.loadingMsg = loadingDes
            weixinLoginResult.value = provider
        }
        requestLaunch.onStartCallBack?.invoke()
        // The handler converts the exception into a new msgBean and sets its status from
        // errorStatus. It then swaps that msgBean into the same provider that carried the loading
        // state and posts it again. onCompleteCallBack is not invoked on this path.
        viewModelScope.launch(CoroutineExceptionHandler { _, e ->
            val msgBean = e.converterError()
            msgBean.status = errorStatus.viewStatus
            provider.msgBean = msgBean
            LogUtils.e("exceotion", e.message ?: msgBean.errorMsg)
            requestLaunch.onErrorCallBack?.invoke(e, msgBean)
            weixinLoginResult.value = provider
        }) {
            val response = requestLaunch.requestCallBack?.invoke(this)
                ?: throw NetExceptionHandle.ServerException(100800, "请求异常")
            // For example, if successCode holds 200 and the server answers 500, a
            // ServerException(500, msg) is thrown and handled like any other failure.
            if (!BaseApplication.application.requestConfig().successCode.contains(response.code)) {
                throw NetExceptionHandle.ServerException(response.code, response.msg)
            }
            // The provider is marked SUCCESS, but the value posted is the response itself.
            // onSuccessCallBack then runs before onCompleteCallBack.
            provider.msgBean.status = ViewStatus.SUCCESS
            weixinLoginResult.value = response
            requestLaunch.onSuccessCallBack?.invoke(response)
            requestLaunch.onCompleteCallBack?.invoke()
        }
    }

    fun login(
        phone: String,
        password: String
    ) {
        // The checks run in order (empty phone, phone format, empty password, password length).
        // The first failure shows a toast and returns before any request is built.
        if (TextUtils.isEmpty(phone)) {
            toast("请输入手机号")
            return
        }
        if (!RegexUtils.isMobileExact(phone)) {
            toast("手机号格式不正确")
            return
        }
        if (TextUtils.isEmpty(password)) {
            toast("密码不能为空")
            return
        }
        // The range is inclusive: a 5-character password is rejected, while 6 or 20 characters
        // pass.
        if (password.length !in 6..20) {
            toast("请输入6到20位密码")
            return
        }
        val requestLaunch = RequestLaunch<ResultBean<UserInfo>>()
        // This request step is the only part that differs from the WeChat flow; the status
        // handling that follows is the same, but it posts to loginResult.
        requestLaunch.requestApi {
            api.login(phone, password)
        }
        val errorStatus = requestLaunch.errorStatusCallBack?.invoke() ?: ViewErrorStatus.ERROR_TOAST
        val loadingStatus = requestLaunch.loadingStatusCallBack?.invoke() ?: ViewLoadingStatus.LOADING_DIALOG
        val loadingDes = requestLaunch.loadingDesCallBack?.invoke() ?: "加载中..."
        // Placeholder result that carries the loading and error state to the observers
        val constructor = ResultBean::class.java.getDeclaredConstructor()
        constructor.isAccessible = true
        @Suppress("UNCHECKED_CAST")
        val provider = constructor.newInstance() as ResultBean<UserInfo>
        if (loadingStatus != ViewLoadingStatus.LOADING_NO) {
            provider.msgBean.status = loadingStatus.viewStatus
            provider.msgBean.loadingMsg = loadingDes
            loginResult.value = provider
        }
        requestLaunch.onStartCallBack?.invoke()
        viewModelScope.launch(CoroutineExceptionHandler { _, e ->
            val msgBean = e.converterError()
            msgBean.status = errorStatus.viewStatus
            provider.msgBean = msgBean
            LogUtils.e("exceotion", e.message ?: msgBean.errorMsg)
            requestLaunch.onErrorCallBack?.invoke(e, msgBean)
            loginResult.value = provider
        }) {
            val response = requestLaunch.requestCallBack?.invoke(this)
                ?: throw NetExceptionHandle.ServerException(100800, "请求异常")
            if (!BaseApplication.application.requestConfig().successCode.contains(response.code)) {
                throw NetExceptionHandle.ServerException(response.code, response.msg)
            }
            provider.msgBean.status = ViewStatus.SUCCESS
            loginResult.value = response
            requestLaunch.onSuccessCallBack?.invoke(response)
            requestLaunch.onCompleteCallBack?.invoke()
        }
    }
}
