/*
 * Holds one comment record whose children list nests more CommitBean replies, forming a tree of
 * any depth.
 */
package com.galnerex.weijing.bean

import com.google.gson.annotations.SerializedName

data class CommitBean(
    var addtime: String = "",
    var children: MutableList<CommitBean> = arrayListOf(),
    var content: String = "",
    var did: String = "",
    var id: String = "",
    var member_id: String = "",
    var nickname: String = "",
    var avatar: String = "",
    var exPand: Boolean = false,
    @SerializedName("parent_id")
    var currentUserId: String = "",
    @SerializedName("userNickname")
    var currentNickName: String = "",
    @SerializedName("parent_uid")
    var toUserId: String = "",
)
