/*
 * Holds one item of the applet live list: its cover image and anchor name.
 */
package com.galnerex.weijing.bean

data class AppletLiveBean(
    var cover_img: String = "",
    var anchor_name: String = ""
)
