/*
 * Runs the same paged-loading flow as BasicListBeanRepository, except that the result's data is
 * itself the item list. request resets or advances page, fills params, runs the caller's suspend
 * callback in coroutineScope and publishes a NetListManager through this SingleLiveEvent.
 * Non-success codes, null results and thrown errors all end in the exception handler, which emits
 * REQUEST_FAILED.
 */
package com.solrebex.toolslibrary.net

import com.solrebex.toolslibrary.base.BaseApplication
import com.solrebex.toolslibrary.net.bean.BasicResultProvider
import com.solrebex.toolslibrary.net.bean.NetMsgBean
import com.solrebex.toolslibrary.net.bean.NetRequestConfig
import com.solrebex.toolslibrary.utils.extension.converterError
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 *功能描述：数据加载网络请求基仓库（业务加载和具体实体处于同一级）
 */
open class BasicListRepository<T, R : BasicResultProvider<List<T>>>(
    private val coroutineScope: CoroutineScope
) : SingleLiveEvent<NetListManager>() {

    private var netRequestConfig: NetRequestConfig = BaseApplication.application.requestConfig()

    var resultLiveDataBase = SingleLiveEvent<R>()
    /**
     * 业务实体list
     */
    var list: MutableList<T> = mutableListOf()

    private var pageInitial: Int = netRequestConfig.pageInitial
    /**
     * Private here, so only request moves the page counter.
     */
    private var page: Int = pageInitial
    var pageSize: Int = netRequestConfig.pageSizeInitial
    private var pageKey: String = netRequestConfig.pageKey
    private var pageSizeKey: String = netRequestConfig.pageSizeKey
    var params: MutableMap<String, String> = mutableMapOf()

    fun request(
        isRefresh: Boolean = true,
        map: Map<String, String>? = null,
        requestCallBack: (suspend CoroutineScope.(isRefresh: Boolean, params: MutableMap<String, String>) -> R?)? = null
    ) {

        params.clear()
        if (isRefresh) {
            page = pageInitial
        } else {
            // Incremented before the call. The failure handler and an empty page both decrement
            // it, so an empty page 3 leaves page at 2.
            page++
        }
        params[pageKey] = page.toString()
        params[pageSizeKey] = pageSize.toString()
        map?.let {
            for (everyKey in it.keys) {
                // Null values become empty strings, and these keys can overwrite the paging keys
                // written just above.
                params[everyKey] = it[everyKey] ?: ""
            }
        }
        coroutineScope.launch(CoroutineExceptionHandler { _, throwable ->
            val msgBean = throwable.converterError()
            val isEmptyList = list.isEmpty()
            // A refresh failure leaves page at pageInitial, and only a load-more is rolled back.
            // The stored list is left as it was, so isListEmpty reflects what is already shown.
            if (!isRefresh) page--
            value = NetListManager(
                NetListListenerStatus.REQUEST_FAILED,
                data = msgBean,
                isRefresh = isRefresh,
                hasNextPage = true,
                isListEmpty = isEmptyList
            )

        }) {

            val result = requestCallBack?.invoke(this, isRefresh, params)
            result?.apply {

                // Throwing here passes code and msg to the handler as a ServerException. The
                // config is looked up again rather than read from netRequestConfig.
                if (!BaseApplication.application.requestConfig().successCode.contains(code)){
                    // 代码块会在CoroutineExceptionHandler捕获
                    throw NetExceptionHandle.ServerException(code, msg);
                }
                resultLiveDataBase.value = this
                // Null data counts as the end with nothing loaded: hasNextPage is false and the
                // stored list is left as it was.
                val list = this.data
                var hasNextPage: Boolean
                var isListEmpty: Boolean
                if (list == null) {
                    hasNextPage = false
                    isListEmpty = true
                } else {
                    // With pageSize 10, a page of exactly 10 items reports a next page even when
                    // none exists. The following load-more then comes back empty and steps page
                    // back.
                    hasNextPage = list.size >= pageSize
                    isListEmpty = list.isEmpty()
                    if (isRefresh) {
                        this@BasicListRepository.list.clear()
                    } else if (isListEmpty) page--
                    this@BasicListRepository.list.addAll(list)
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
