package com.galnerex.weijing.bean

/**
 * checkVersion's answer: is_update 1 when a newer version exists, is_required 1 when it must be
 * installed.
 */
data class AppUpdateBean(
    var is_update: Int = 0,
    var is_required: Int = 0,
    var down_link: String = "",
    var latest_version: String = "",
    var client_version: String = "",
    var update_note: String = ""
)
