/*
 * Holds a share's title, text, image and link, each defaulting to an empty string.
 */
package com.galnerex.weijing.bean

data class ShareBean(
    var content: String = "",
    var img: String = "",
    var title: String = "",
    var url: String = ""
)
