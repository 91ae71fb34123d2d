/*
 * Holds one live video record as a mutable data class: plain strings for stream URLs and keys,
 * integers for counts, times and yes/no style settings, and untyped nullable values for the
 * resource and admin fields.
 */
package com.galnerex.weijing.bean

/**
 * Every property has a default, so the class can be built with no arguments. Equality, hashing and
 * copy cover all properties because all are constructor parameters. The Any? fields default to
 * null and must be type-checked before use.
 */
data class VideoLiveBean(
    var addtime: Int = 0,
    var admin_mark: Any? = null,
    var admin_status: Any? = null,
    var audio_resource_link: Any? = null,
    var cate_id: Int = 0,
    var daili_id: Int = 0,
    var deltime: Any? = null,
    var hits: Int = 0,
    var hudong: Int = 0,
    var hudong_type: Int = 0,
    var id: Int = 0,
    var index_recommend: Int = 0,
    var introduce: String = "",
    var is_disable_history: Int = 0,
    var is_disable_talk: Int = 0,
    var is_live_on: Int = 0,
    var is_phone_require: Int = 0,
    var is_recommend: Int = 0,
    var is_show: Int = 0,
    var is_show_resource: Int = 0,
    var link_title: String = "",
    var link_url: String = "",
    var live_hdl_url: String = "",
    var live_m3u8_url: String = "",
    var live_playback_url: String = "",
    var live_push_expire_time: Int = 0,
    var live_push_url: String = "",
    var live_rtmp_url: String = "",
    var live_sotrage_key: String = "",
    var member_id: Int = 0,
    var name: String = "",
    var open: Int = 0,
    var password: String = "",
    var post_live_url: String = "",
    var poster: String = "",
    var resource_link: Any? = null,
    var start_time: Int = 0,
    var status: Int = 0,
    var stream_key: String = "",
    var video_resource_link: Any? = null,
    var vr_resource_link: Any? = null,
    var zan: Int = 0
)
