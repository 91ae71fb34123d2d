/*
 * Describes one post with author fields, an image string list, praise and discuss counts as
 * strings, and a nested ShareBean.
 */
package com.galnerex.weijing.bean

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor.
 */
data class CricleListBean(
    var addtime: String = "",
    var avatar: String = "",
    var cid: Int = 0,
    var content: String = "",
    var del: Int = 0,
    var discuss: String = "",
    var id: String = "",
    var imgs: MutableList<String> = mutableListOf(),
    var is_focus: Int = 0,
    var is_praise: Int = 0,
    var member_id: Int = 0,
    var nickname: String = "",
    var praise: String = "",
    var sort: Int = 0,
    var share: ShareBean = ShareBean()
)
