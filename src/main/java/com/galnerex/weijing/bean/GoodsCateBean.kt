/*
 * Holds one goods category record; all properties have defaults, and deltime accepts any value or
 * null.
 */
package com.galnerex.weijing.bean

data class GoodsCateBean(
    var addtime: Int = 0,
    var deltime: Any? = null,
    var id: Int = 0,
    var is_show: Int = 0,
    var member_id: Int = 0,
    var name: String = "",
    var sort: Int = 0
)
