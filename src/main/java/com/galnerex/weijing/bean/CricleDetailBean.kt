/*
 * Wraps one CricleListBean under the info key, defaulting to an empty instance.
 */
package com.galnerex.weijing.bean

data class CricleDetailBean(
    var info: CricleListBean = CricleListBean()
)
