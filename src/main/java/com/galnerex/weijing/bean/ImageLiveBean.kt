/*
 * Holds one image-live record in a mutable data class. Every property has a default, so it can be
 * built with no arguments and filled in later. Defaults are 0, empty strings, or null for
 * admin_mark, deltime and watermark, which are typed Any? and so accept values of any type.
 */
package com.galnerex.weijing.bean

/**
 * As a data class, its equals, hashCode, toString and copy cover all thirty properties.
 * is_recommend is a String, unlike the Int is_ fields.
 */
data class ImageLiveBean(
    var addtime: Int = 0,
    var admin_mark: Any? = null,
    var admin_status: Int = 0,
    var background_color: String = "",
    var before_gif_choose: Int = 0,
    var daili_id: Int = 0,
    var deltime: Any? = null,
    var hits: Int = 0,
    var id: Int = 0,
    var image_live_url: String = "",
    var index_recommend: Int = 0,
    var is_barrager_open: Int = 0,
    var is_before_loading: Int = 0,
    var is_live_on: Int = 0,
    var is_recommend: String = "",
    var is_show: Int = 0,
    var is_start_image: Int = 0,
    var member_id: Int = 0,
    var open: Int = 0,
    var pano_id: Int = 0,
    var poster: String = "",
    var start_image: Int = 0,
    var start_image_close_button_bgcolor: String = "",
    var start_image_close_button_color: String = "",
    var start_image_close_time: Int = 0,
    var start_time: Int = 0,
    var status: Int = 0,
    var uv: Int = 0,
    var uv2: Int = 0,
    var watermark: Any? = null
)
