package com.solrebex.toolslibrary.net

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import com.galnerex.weijing.AppTest
import com.galnerex.weijing.net.ResultBean
import com.galnerex.weijing.ui.user.LoginActivity
import com.google.gson.JsonParseException
import com.solrebex.toolslibrary.net.bean.BasicResultProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowToast
import java.io.IOException
import java.net.SocketTimeoutException

/** requestCoroutine's states, as a page subscribed to them sees them. */
class RequestTest : AppTest() {

    private val activity by lazy { Robolectric.buildActivity(LoginActivity::class.java).setup().get() }
    private val states = mutableListOf<String>()
    private var succeeded: Any? = null
    private var failed = false

    private fun run(result: suspend () -> ResultBean<Any>) {
        val liveData = MutableLiveData<BasicResultProvider<*>>()
        activity.subscribe(liveData)
        liveData.observe(activity) { states.add("${it.msgBean.status} ${it.msgBean.errorMsg}${it.msgBean.loadingMsg}") }
        activity.lifecycleScope.request<ResultBean<Any>>(liveData) {
            requestApi { result() }
            onSuccess { succeeded = data }
            onError { _, _ -> failed = true }
        }
        waitUntil { states.size == 2 }
    }

    @Test
    fun successShowsLoadingThenHandsOnTheResult() {
        run { ResultBean<Any>().apply { code = 200; data = "ok" } }
        assertEquals(listOf("LOADING_DIALOG 加载中...", "SUCCESS "), states)
        assertEquals("ok", succeeded)
        assertFalse(failed)
    }

    @Test
    fun serverRefusalIsToastedAndSkipsSuccess() {
        run { ResultBean<Any>().apply { code = 400; msg = "验证码错误" } }
        assertEquals("ERROR_TOAST 验证码错误", states[1])
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast())
        assertNull(succeeded)
        assertTrue(failed)
    }

    @Test
    fun exceptionsBecomeReadableErrors() {
        val messages = listOf(SocketTimeoutException(), IOException(), JsonParseException("x"), IllegalStateException())
            .map { e -> states.clear(); run { throw e }; states[1] }
        assertEquals(listOf("ERROR_TOAST 网络连接超时", "ERROR_TOAST 网络连接失败,请检查网络", "ERROR_TOAST 数据解析错误",
            "ERROR_TOAST 未知错误"), messages)
    }

    @Test
    fun sessionErrorIsSpecialAndNotToasted() {
        run { ResultBean<Any>().apply { code = 4001; msg = "登录失效" } }
        assertEquals("ERROR_TOAST 登录失效", states[1])
        assertNull(ShadowToast.getTextOfLatestToast())
    }
}
