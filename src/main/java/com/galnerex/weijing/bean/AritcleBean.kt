/*
 * Holds one article's data as a mutable value object.
 */
package com.galnerex.weijing.bean

/**
 * All fourteen properties default to zero or empty, so an instance can be built with no arguments.
 */
data class AritcleBean(
        var admin_id:Int=0,
        var catid:Int=0,
        var copyfrom:String="",
        var create_time:Int=0,
        var description:String="",
        var hits:Int=0,
        var id:Int =0,
        var keywords:String="",
        var linkurl:String="",
        var nickname:String="",
        var thumb:String="",
        var title:String="",
        var zan:Int=0,
        var  name: String="")
