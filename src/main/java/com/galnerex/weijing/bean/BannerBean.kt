/*
 * Holds one banner entry as a mutable value object.
 */
package com.galnerex.weijing.bean

/**
 * Every property defaults to zero or empty, so an instance can be built with no arguments.
 */
data class BannerBean(
        var addtime:Int=0,
        var adlink:String="",
        var deltime:Int=0,
        var end_time:Int=0,
        var id:Int=0,
        var img:String="",
        var intro:String="",
        var member_id:Int=0,
        var name:String="",
        var position_id:Int=0,
        var start_time:Int=0,
        var status:Int=0
        )
