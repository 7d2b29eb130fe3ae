/*
 * Packs a type code and name into a Parcel and rebuilds them, writing and reading the int before
 * the string.
 */
package com.prirolix.bis.home.model

import android.os.Parcel
import android.os.Parcelable

data class UserQR(var type: Int = 0, var name: String = "") : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(type)
        dest.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<UserQR> {
            override fun createFromParcel(source: Parcel): UserQR {
                val type = source.readInt()
                // readString returns a nullable value while name is a non-null String, so !!
                // converts it and throws on null.
                val name = source.readString()!!
                return UserQR(type, name)
            }

            override fun newArray(size: Int): Array<UserQR?> {
                return arrayOfNulls(size)
            }

        }
    }

}
