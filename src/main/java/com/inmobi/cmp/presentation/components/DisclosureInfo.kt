/*
 * Holds one disclosure's text fields and makes them Parcelable so the object can be passed in a
 * Bundle.
 */
package com.inmobi.cmp.presentation.components

import android.os.Parcel
import android.os.Parcelable

data class DisclosureInfo(
    val name    : String = "",
    val type    : String = "",
    val maxAge  : String = "",
    val domain  : String = "",
    val purposes: String = "",
) : Parcelable {

    /**
     * Reads the fields in the same order writeToParcel writes them; changing either order swaps
     * values between fields. A null read becomes an empty string.
     */
    constructor(parcel: Parcel) :   this(
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: ""
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(type)
        parcel.writeString(maxAge)
        parcel.writeString(domain)
        parcel.writeString(purposes)
    }

    /**
     * Android finds the Parcelable creator through a static field named CREATOR, which this named
     * companion object provides.
     */
    companion object CREATOR : Parcelable.Creator<DisclosureInfo> {
        override fun createFromParcel(parcel: Parcel): DisclosureInfo {
            return DisclosureInfo(parcel)
        }

        override fun newArray(size: Int): Array<DisclosureInfo?> {
            return arrayOfNulls(size)
        }
    }
}
