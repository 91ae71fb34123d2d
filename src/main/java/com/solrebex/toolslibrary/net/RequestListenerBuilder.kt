package com.solrebex.toolslibrary.net

/**
 * Rules of a paged list: checkCanRefresh decides whether pull-to-refresh is allowed.
 */
class RequestListenerBuilder {
    var canRefresh: () -> Boolean = { true }

    fun checkCanRefresh(action: () -> Boolean) {
        canRefresh = action
    }
}
