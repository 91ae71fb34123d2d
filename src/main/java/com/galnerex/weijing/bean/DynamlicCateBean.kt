/*
 * A plain record of integer fields plus a title, each defaulting to zero or empty.
 */
package com.galnerex.weijing.bean

data class DynamlicCateBean(
    var addtime: Int = 0,
    var id: Int = 0,
    var is_show: Int = 0,
    var member_id: Int = 0,
    var sort: Int = 0,
    var title: String = ""
)
