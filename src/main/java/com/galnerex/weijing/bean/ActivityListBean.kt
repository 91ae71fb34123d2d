/*
 * Holds one activity record as mutable properties whose defaults are empty strings, zero or null,
 * so an instance can be built with no arguments and filled in field by field. Implementing
 * Serializable lets the whole record be written through Java serialization.
 */
package com.galnerex.weijing.bean

import java.io.Serializable

/**
 * Serialization succeeds only if the values held in the Any? properties are themselves
 * serializable at runtime; the generated equals and hashCode compare every constructor property.
 */
data class ActivityListBean(
    var address: String = "",
    var address_id: Int = 0,
    var addtime: String = "",
    var button_name: String = "",
    var button_url: String = "",
    var classification_id: String = "",
    var conditions: Any? = null,
    var conver: String = "",
    var cost: String = "",
    var covers: String = "",
    var date: Int = 0,
    var deltime: Int = 0,
    var details: String = "",
    var entries: Int = 0,
    var hits: Int = 0,
    var id: Int = 0,
    var jump_button_name: String = "",
    var jump_url: String = "",
    var limit: Int = 0,
    var market: String = "",
    var member_id: Int = 0,
    var number: Int = 0,
    var old: Any? = null,
    var out_time: Any? = null,
    var phone: Int = 0,
    var place: String = "",
    var plate: Int = 0,
    var prompt: String = "",
    var purchase: Int = 0,
    var recommend_from: Int = 0,
    var refund: Any? = null,
    var remarks: Int = 0,
    var specifications: Any? = null,
    var start_time: Int = 0,
    var status: String = "",
    var success_tips: String = "",
    var title: String = "",
    var url: String = "",
    var user: Any? = null,
    var zname: Int = 0,
) : Serializable
