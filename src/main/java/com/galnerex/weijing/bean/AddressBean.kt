/*
 * Carries one delivery address between screens through a Parcel: writeToParcel writes the id first
 * and then the three strings as one array, and CREATOR reads them back in that same order.
 */
package com.galnerex.weijing.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * A delivery address; passed to the edit screen under the "bean" extra.
 */
data class AddressBean(
    var id: Int = 0,
    var name: String = "",
    var phone: String = "",
    var address: String = ""
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        // The array order name, phone, address must match the s[0], s[1], s[2] indexes in
        // createFromParcel.
        parcel.writeStringArray(arrayOf(name, phone, address))
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AddressBean> {
            override fun createFromParcel(parcel: Parcel): AddressBean {
                val id = parcel.readInt()
                val s = parcel.createStringArray()!!
                return AddressBean(id, s[0], s[1], s[2])
            }

            override fun newArray(size: Int): Array<AddressBean?> = arrayOfNulls(size)
        }
    }
}
