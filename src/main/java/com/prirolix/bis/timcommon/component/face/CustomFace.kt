/*
 * Stores a custom face's image url and key, writing both to a Parcel as strings that the Creator
 * reads back in the same order.
 */
package com.prirolix.bis.timcommon.component.face

import android.os.Parcel
import android.os.Parcelable

/**
 * @desc 自定义表情实体类
 */
data class CustomFace(val url: String,
    override val faceKey: String) : ChatFace(faceKey) {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(url)
        out.writeString(faceKey)
    }

    class Creator : Parcelable.Creator<CustomFace> {
        /**
         * Reading order must match writeToParcel, and a null string throws here.
         */
        override fun createFromParcel(parcel: Parcel) = CustomFace(parcel.readString()!!, parcel.readString()!!)

        override fun newArray(size: Int) = arrayOfNulls<CustomFace?>(size)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<CustomFace> = Creator()
    }
}
