/*
 * Holds one goods record as a flat set of mutable properties, each with a default, so an instance
 * can be built empty and filled in field by field. Money-like values such as price and freight are
 * strings, counts and flags are Ints, and the Any? fields take any value or null.
 */
package com.galnerex.weijing.bean

/**
 * Every parameter has a default, so Kotlin on the JVM also emits a no-argument constructor. The
 * generated equals and hashCode cover all these vars, so changing one after the object is stored
 * in a hash-based collection can make it unfindable there.
 */
data class GoodsBean(
        var addtime: String ="",
        var admin_mark: Any? = null,
        var admin_status: Any? = null,
        var basic_sales: Int=0,
        var category: String="",
        var covers: String="",
        var deltime: Any? = null,
        var deposit_price: String="",
        var detial_content: String="",
        var freight: String="",
        var go_url: String="",
        var guanzhu: Int=0,
        var hits: Int=0,
        var id: Int=0,
        var index_recommend: Int=0,
        var is_deposit: Int=0,
        var is_have_to_share: Int=0,
        var is_recommend: Int=0,
        var is_red_packet: Int=0,
        var is_show: Int=0,
        var is_show_go_url: Int=0,
        var is_wx_qrcode_pay: Int=0,
        var member_id: Int=0,
        var open: Int=0,
        var original_price: String="",
        var packet_current_balance: String="",
        var packet_used_price: String="",
        var price: String="",
        var ptitle: String="",
        var qrcode_pay_address: Any? = null,
        var red_packet_end_price: String="",
        var red_packet_start_price: String="",
        var sales: Int=0,
        var share_content: String="",
        var share_img_url: Any? = null,
        var share_title: String="",
        var share_url: String="",
        var sort: Int=0,
        var status: Int=0,
        var stock_nums: Int=0,
        var title: String="",
        var img: String=""
)
