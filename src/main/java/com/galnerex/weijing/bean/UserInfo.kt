/*
 * Holds a member's profile and moves it between screens through a Parcel: the three Int fields go
 * first, then the eleven strings as one array, and CREATOR rebuilds the object from the same
 * layout. sexName turns the sex code into the label the profile shows.
 */
package com.galnerex.weijing.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * A member as the server answers it; passed between screens under the "bean" extra.
 */
data class UserInfo(
    var id: Int = 0,
    var account: String = "",
    var phone: String = "",
    var nickname: String = "",
    var avatar: String = "",
    var realname: String = "",
    var sex: Int = 0,
    var wechat: String = "",
    var wechat_code: String = "",
    var qq_number: String = "",
    var wechat_openid: String = "",
    var wechat_unionid: String = "",
    var friending_nums: Int = 0,
    var user_money: String = ""
) : Parcelable {

    /**
     * The sex as the profile shows it, in the order of the sex picker: 0 保密, 1 男, 2 女.
     */
    val sexName: String
        get() = when (sex) {
            1 -> "男"
            2 -> "女"
            else -> "保密"
        }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeInt(sex)
        parcel.writeInt(friending_nums)
        // Array order is account, phone, nickname, avatar, realname, wechat, wechat_code,
        // qq_number, wechat_openid, wechat_unionid, user_money; createFromParcel maps s[0] to
        // s[10] back by position, so a new string field must go at the same index on both sides.
        parcel.writeStringArray(arrayOf(account, phone, nickname, avatar, realname, wechat, wechat_code,
            qq_number, wechat_openid, wechat_unionid, user_money))
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<UserInfo> {
            override fun createFromParcel(parcel: Parcel): UserInfo {
                // These reads must keep the write order id, sex, friending_nums.
                val id = parcel.readInt()
                val sex = parcel.readInt()
                val friends = parcel.readInt()
                val s = parcel.createStringArray()!!
                return UserInfo(id, s[0], s[1], s[2], s[3], s[4], sex, s[5], s[6], s[7], s[8], s[9], friends, s[10])
            }

            override fun newArray(size: Int): Array<UserInfo?> = arrayOfNulls(size)
        }
    }
}
