package com.solrebex.toolslibrary.net

import com.solrebex.toolslibrary.net.bean.NetMsgBean

enum class NetListListenerStatus {
    REQUEST_SUCCESS,
    REQUEST_FAILED
}

/**
 * One page load's outcome, as the list repositories post it.
 */
class NetListManager(
    val status: NetListListenerStatus,
    val data: NetMsgBean,
    val isRefresh: Boolean,
    val hasNextPage: Boolean,
    val isListEmpty: Boolean
)
