package util

/**
 * LiveEventBus keys.
 */
object EventKeys {
    /** Int: the main screen's tab to select. */
    const val SELECTED_INDEX_KEY = "selected_index"

    /** String: the code of a WeChat sign-in. */
    const val ACTION_WX_CODE = "action_wx_code"

    /** Boolean: a user has logged in. */
    const val ACTION_LOGIN_SUCCESS = "action_login_success"

    /** String: the result code of a WeChat share. */
    fun shareKey() = "share_result"

    /** String: the result code of a WeChat payment. */
    fun payKey() = "pay_result"

    /** Boolean: the circle feed should load again. */
    fun refreshCircleKey() = "refresh_circle"
}
