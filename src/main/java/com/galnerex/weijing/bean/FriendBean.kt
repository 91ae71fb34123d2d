/*
 * Holds one friend entry; all properties have defaults, so it can be built without arguments.
 */
package com.galnerex.weijing.bean

data class FriendBean(
    var avatar: String = "",
    var friend_id: Int = 0,
    var nickname: String = "",
    var isFriend: Boolean = true
)
