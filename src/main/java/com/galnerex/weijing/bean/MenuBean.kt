/*
 * Holds one menu entry with mutable, defaulted fields, so it needs no constructor arguments.
 */
package com.galnerex.weijing.bean

data class MenuBean(
    var addtime: Int = 0,
    var id: Int = 0,
    var img: String="",
    var sort: Int = 0,
    var status: Int = 0,
    var title: String = "",
    var url: String = ""
)
