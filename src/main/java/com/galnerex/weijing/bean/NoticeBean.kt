/*
 * Mutable notice record; every property has a default, so it can be built without arguments.
 */
package com.galnerex.weijing.bean

data class NoticeBean(
    var content: String = "",
    var create_time: Int = 0,
    var id: Int = 0,
    var sort: Int = 0,
    var status: Int = 0,
    var title: String = "",
    var update_time: Any? = null
)
