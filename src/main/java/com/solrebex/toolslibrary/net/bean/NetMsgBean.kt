package com.solrebex.toolslibrary.net.bean

import com.solrebex.toolslibrary.net.ViewStatus

/**
 * State of one request as the page shows it: the status, and the error or loading text. A result
 * from the server keeps the default SUCCESS; special marks an error the application handles itself
 * (BaseApplication.handleNetException), so the page shows nothing for it.
 */
class NetMsgBean(
    var status: ViewStatus = ViewStatus.SUCCESS,
    var errorCode: Int = 0,
    var errorMsg: String = "",
    var loadingMsg: String = "",
    var special: Boolean = false
)
