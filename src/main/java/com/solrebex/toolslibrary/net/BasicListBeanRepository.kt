/*
 * Loads a paged list over the network in the given coroutine scope and publishes each outcome as a
 * NetListManager through this SingleLiveEvent. Here the response data wraps the item list, which
 * is read from data.list. request sets page and builds params, then runs the caller's suspend
 * callback to fetch an R. A non-success code, a null result or a thrown error goes to the
 * exception handler, which emits REQUEST_FAILED. On success the raw result goes to
 * resultLiveDataBase and the items are replaced or appended before REQUEST_SUCCESS is emitted.
 */
package com.solrebex.toolslibrary.net

import com.solrebex.toolslibrary.base.BaseApplication
import com.solrebex.toolslibrary.net.bean.BasicListResultProvider
import com.solrebex.toolslibrary.net.bean.BasicResultProvider
import com.solrebex.toolslibrary.net.bean.NetMsgBean
import com.solrebex.toolslibrary.net.bean.NetRequestConfig
import com.solrebex.toolslibrary.utils.LogUtils
import com.solrebex.toolslibrary.utils.extension.converterError
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 *功能描述：数据加载网络请求基仓库（加载item实体和具体业务实体不在一级）
 */
open class BasicListBeanRepository<T, S : BasicListResultProvider<T>, R : BasicResultProvider<S>>(
    private val coroutineScope: CoroutineScope
) : SingleLiveEvent<NetListManager>() {

    /**
     * Read once at construction. The success-code check in request looks the config up again on
     * every response instead of using this copy.
     */
    private var netRequestConfig: NetRequestConfig = BaseApplication.application.requestConfig()

    var resultLiveDataBase = SingleLiveEvent<R>()
    /**
     * 业务实体list
     */
    var list: MutableList<T> = mutableListOf()

    private var pageInitial: Int = netRequestConfig.pageInitial
    /**
     * Page number of the most recent request. It is public, so callers can change it between
     * requests.
     */
    var page: Int = pageInitial
    var pageSize: Int = netRequestConfig.pageSizeInitial
    private var pageKey: String = netRequestConfig.pageKey
    private var pageSizeKey: String = netRequestConfig.pageSizeKey
    var params: MutableMap<String, String> = mutableMapOf()

    fun request(
        isRefresh: Boolean = true,
        map: Map<String, String>? = null,
        requestCallBack: (suspend CoroutineScope.(isRefresh: Boolean, params: MutableMap<String, String>) -> R?)? = null
    ) {
        // Cleared on every call so extras from an earlier request never carry over. The callback
        // receives this same map.
        params.clear()
        if (isRefresh) {
            page = pageInitial
        } else {
            // Advanced before the request is sent. With pageInitial 1, a load-more after page 1
            // asks for page 2.
            page++
        }
        params[pageKey] = page.toString()
        params[pageSizeKey] = pageSize.toString()
        map?.let {
            for (everyKey in it.keys) {
                // Caller keys are written after the paging keys, so a caller key equal to pageKey
                // or pageSizeKey overrides them. Null values become empty strings.
                params[everyKey] = it[everyKey] ?: ""
            }
        }
        coroutineScope.launch(CoroutineExceptionHandler { _, throwable ->
            val msgBean = throwable.converterError()
            // Logs the throwable's message, or the converted error text when the message is null.
            LogUtils.e(
                "exceotion", throwable.message ?: msgBean.errorMsg
            )
            val isEmptyList = list.isEmpty()
            // Undoes the load-more increment so the next load-more asks for the same page again.
            // hasNextPage stays true so an error does not end paging.
            if (!isRefresh) page--
            value = NetListManager(
                NetListListenerStatus.REQUEST_FAILED,
                data = msgBean,
                isRefresh = isRefresh,
                hasNextPage = true,
                isListEmpty = isEmptyList
            )

        }) {
            // With no callback the result is null, and the elvis at the end throws so the failure
            // path runs.
            val result = requestCallBack?.invoke(this, isRefresh, params)
            result?.apply {
                if (!BaseApplication.application.requestConfig().successCode.contains(code)) {
                    // 代码块会在CoroutineExceptionHandler捕获
                    throw NetExceptionHandle.ServerException(code, msg);
                }
                resultLiveDataBase.value = this
                val list = this.data?.list
                var hasNextPage: Boolean
                var isListEmpty: Boolean
                if (list == null) {
                    hasNextPage = false
                    isListEmpty = true
                } else {
                    // Only a full page implies more may follow. With pageSize 20, 20 items gives
                    // true and 19 gives false.
                    hasNextPage = list.size >= pageSize
                    isListEmpty = list.isEmpty()
                    if (isRefresh) {
                        // Refresh replaces the stored list and load-more appends to it. An empty
                        // load-more page also steps page back.
                        this@BasicListBeanRepository.list.clear()
                    } else if (isListEmpty) page--
                    this@BasicListBeanRepository.list.addAll(list)
                }
                value = NetListManager(
                    NetListListenerStatus.REQUEST_SUCCESS,
                    NetMsgBean().apply {
                        status = ViewStatus.SUCCESS
                    },
                    isRefresh = isRefresh,
                    hasNextPage = hasNextPage,
                    isListEmpty = isListEmpty
                )
            } ?: throw NetExceptionHandle.ServerException(100800, "请求异常")
        }
    }

}
