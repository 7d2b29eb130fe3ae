/*
 * Tag holds a tag's id, member count, name and a Compose selection flag, and implements Parcelable
 * by hand; equals and hashCode use only id, so tags that differ only in name, count or selection
 * compare equal.
 */
package com.prirolix.api.account

import android.os.Parcel
import android.os.Parcelable

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

data class Tag(
    val id: String = "",
    val memberCount: Int = 0,
    val tagName: String = "",
    val _select: MutableState<Boolean> = mutableStateOf(false)
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Tag> {
            // readValue returns Any?, so the cast to MutableState<Boolean> is unchecked and its
            // warning is suppressed.
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel) = Tag(
                id = parcel.readString()!!,
                memberCount = parcel.readInt(),
                tagName = parcel.readString()!!,
                _select = parcel.readValue(Tag::class.java.classLoader) as MutableState<Boolean>
            )

            override fun newArray(size: Int) = arrayOfNulls<Tag>(size)
        }
    }

    override fun describeContents() = 0

    /**
     * Write order must match createFromParcel: id, memberCount, tagName, then _select.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(id)
        writeInt(memberCount)
        writeString(tagName)
        writeValue(_select)
    }

    override fun equals(other: Any?): Boolean {
        if (other !is Tag) return false
        if (id != other.id) return false
        return true
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }
}
