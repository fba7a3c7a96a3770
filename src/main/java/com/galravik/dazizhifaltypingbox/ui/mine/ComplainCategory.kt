/*
 * Holds a complaint category's title and tag list and makes it Parcelable, so it can travel in a
 * Bundle or Intent; CREATOR rebuilds instances through the parcel constructor.
 */
package com.galravik.dazizhifaltypingbox.ui.mine

import android.os.Parcel
import android.os.Parcelable

data class ComplainCategory(
    val title: String,
    val tags: List<String>
) : Parcelable {
    /**
     * Must read in the same order writeToParcel writes: title first, then tags.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.createStringArrayList()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeStringList(tags)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ComplainCategory> {
            override fun createFromParcel(parcel: Parcel): ComplainCategory = ComplainCategory(parcel)
            override fun newArray(size: Int): Array<ComplainCategory?> = arrayOfNulls(size)
        }
    }
}
