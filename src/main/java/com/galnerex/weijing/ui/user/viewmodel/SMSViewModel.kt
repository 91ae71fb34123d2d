/*
 * Checks a phone number, sends an SMS code request on viewModelScope and, on success, runs a
 * 60-second countdown. Loading and error state go to netLiveData in a ResultBean built by
 * reflection, whose msgBean is updated in place; on success the server result itself is posted
 * instead. smsEvent carries the countdown's begin, tick, failure and completion events. The
 * LifecycleOwner given to sendMsg is passed on to the countdown, which binds to it until
 * ON_DESTROY.
 */
package com.galnerex.weijing.ui.user.viewmodel

import android.text.TextUtils
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import com.galnerex.weijing.base.BaseViewModel
import com.galnerex.weijing.bean.SmsBean
import com.galnerex.weijing.bean.SmsSendStatus
import com.galnerex.weijing.net.NetLiveData
import com.galnerex.weijing.net.ResultBean
import com.solrebex.toolslibrary.base.BaseApplication
import com.solrebex.toolslibrary.net.NetExceptionHandle
import com.solrebex.toolslibrary.net.RequestLaunch
import com.solrebex.toolslibrary.net.SingleLiveEvent
import com.solrebex.toolslibrary.net.ViewErrorStatus
import com.solrebex.toolslibrary.net.ViewLoadingStatus
import com.solrebex.toolslibrary.net.ViewStatus
import com.solrebex.toolslibrary.utils.LogUtils
import com.solrebex.toolslibrary.utils.RegexUtils
import com.solrebex.toolslibrary.utils.extension.converterError
import com.solrebex.toolslibrary.utils.livedata.bindLifecycle
import com.solrebex.toolslibrary.utils.toast
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit

class SMSViewModel : BaseViewModel() {
    val smsEvent = SingleLiveEvent<SmsBean>()
    val netLiveData = NetLiveData<Any>()
    //发送验证码
    fun sendMsg(owner: LifecycleOwner, phone: String, type: String) {
        // An empty or malformed number only shows a toast and returns, so no loading state is
        // posted and no request is made.
        if (TextUtils.isEmpty(phone)) {
            "请填写手机号".toast()
            return
        }
        val verify = RegexUtils.isMobileSimple(phone)
        if (!verify) {
            "手机号格式不正确".toast()
            return
        }

        val requestLaunch = RequestLaunch<ResultBean<Any>>()
        //发送请求
        requestLaunch.requestApi { api.smsSend(phone, type) }
        requestLaunch.onSuccess {
            //开启倒计时
            startCountdown(owner)
        }

        // Each status falls back to a default when its callback is unset. Reading them before the
        // launch lets the exception handler use errorStatus later.
        val errorStatus = requestLaunch.errorStatusCallBack?.invoke() ?: ViewErrorStatus.ERROR_TOAST
        val loadingStatus = requestLaunch.loadingStatusCallBack?.invoke() ?: ViewLoadingStatus.LOADING_DIALOG
        val loadingDes = requestLaunch.loadingDesCallBack?.invoke() ?: "加载中..."

        //通过反射创建承载加载状态的对象
        val constructor = ResultBean::class.java.getDeclaredConstructor()
        // This allows the no-argument constructor to be called even if it is not public.
        constructor.isAccessible = true
        @Suppress("UNCHECKED_CAST")
        val provider = constructor.newInstance() as ResultBean<Any>
        // With LOADING_NO nothing is posted here, but the same provider still carries any error
        // later.
        if (loadingStatus != ViewLoadingStatus.LOADING_NO) {
            provider.msgBean.status = loadingStatus.viewStatus
            provider.msgBean.loadingMsg = loadingDes
            netLiveData.value = provider
        }
        requestLaunch.onStartCallBack?.invoke()

        // Catches every exception from the launch below, including the ServerExceptions it throws
        // itself. The exception is converted to a message bean marked with errorStatus and posted
        // in the provider.
        val exceptionHandler = CoroutineExceptionHandler { _, e ->
            val bean = e.converterError()
            bean.status = errorStatus.viewStatus
            provider.msgBean = bean
            LogUtils.e("exceotion", e.message ?: bean.errorMsg)
            requestLaunch.onErrorCallBack?.invoke(e, bean)
            netLiveData.value = provider
        }
        viewModelScope.launch(exceptionHandler) {
            // A null result from the request callback becomes a ServerException with code 100800.
            val result = requestLaunch.requestCallBack?.invoke(this)
                ?: throw NetExceptionHandle.ServerException(100800, "请求异常")
            //返回码不在成功码列表中视为失败
            if (!BaseApplication.application.requestConfig().successCode.contains(result.code)) {
                throw NetExceptionHandle.ServerException(result.code, result.msg)
            }
            provider.msgBean.status = ViewStatus.SUCCESS
            netLiveData.value = result
            requestLaunch.onSuccessCallBack?.invoke(result)
            requestLaunch.onCompleteCallBack?.invoke()
        }
    }

    /**
     * 计算倒计时
     */
    private fun remainingSeconds(total: Int, elapsed: Long): Long {
        // Counts down from total: with total = 60, tick 5 gives 55 and tick 60 gives 0.
        return total - elapsed
    }

    /**
     * 倒计时
     */
    fun startCountdown(owner: LifecycleOwner) {
        // interval starts at once and emits 0 to 60 because of take(61), so the remaining time
        // runs from 60 down to 0: 61 ticks in about 60 seconds.
        Observable.interval(0, 1, TimeUnit.SECONDS).take(61)
            .map { second -> remainingSeconds(60, second) }
            .observeOn(AndroidSchedulers.mainThread())
            .bindLifecycle(owner, Lifecycle.Event.ON_DESTROY)
            .doOnSubscribe {
                "验证码发送成功".toast()
                // doOnSubscribe runs once, before the first tick, so the begin event comes before
                // any count.
                val bean = SmsBean(SmsSendStatus.onSendCodeBegin)
                smsEvent.value = bean
            }
            .subscribe(object : Observer<Any> {
                override fun onSubscribe(d: Disposable) {

                }

                override fun onNext(t: Any) {
                    // map emits Longs, so the value is read through Number.
                    val second = (t as Number).toLong()
                    val bean = SmsBean(SmsSendStatus.onTimeCountChange, second)
                    smsEvent.value = bean
                }

                override fun onError(e: Throwable) {
                    val bean = SmsBean(SmsSendStatus.onSendFailed)
                    smsEvent.value = bean
                }

                // Runs after the tick that reports 0 remaining.
                override fun onComplete() {
                    val bean = SmsBean(SmsSendStatus.onTimeComplete)
                    smsEvent.value = bean
                }
            })

    }
}
