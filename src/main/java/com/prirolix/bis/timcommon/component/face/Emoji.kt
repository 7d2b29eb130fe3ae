/*
 * Holds an emoji bitmap and its key, and parcels the bitmap before the key so that the Creator can
 * rebuild the pair in that order.
 */
package com.prirolix.bis.timcommon.component.face

import android.graphics.Bitmap
import android.os.Parcel
import android.os.Parcelable

/**
 * @desc emoji表情实体类
 */

data class Emoji(val icon: Bitmap,
    override val faceKey: String) : ChatFace(faceKey) {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeParcelable(icon, flags)
        out.writeString(faceKey)
    }


    class Creator : Parcelable.Creator<Emoji> {
        /**
         * The bitmap is read with this class's loader, and a null bitmap or key throws.
         */
        override fun createFromParcel(parcel: Parcel) = Emoji(parcel.readParcelable<Bitmap>(Emoji::class.java.classLoader)!!, parcel.readString()!!)

        override fun newArray(size: Int) = arrayOfNulls<Emoji?>(size)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<Emoji> = Creator()
    }


}
