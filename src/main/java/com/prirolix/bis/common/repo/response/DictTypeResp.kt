/*
 * Describes one dictionary entry from a Gson response, with a label, sort key, type and value, and
 * can be parcelled. Its fields go into the Parcel as string, int, string, string, and
 * createFromParcel reads them back with the same calls in the same order.
 */
package com.prirolix.bis.common.repo.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class DictTypeResp(
    @SerializedName("dictLabel") val dictLabel: String = "",
    @SerializedName("dictSort") val dictSort: Int = 0,
    @SerializedName("dictType") val dictType: String = "",
    @SerializedName("dictValue") val dictValue: String = ""
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(dictLabel)
        // dictSort is the only int, so it must be read with readInt in second place. A mismatch
        // would misread every later field.
        parcel.writeInt(dictSort)
        parcel.writeString(dictType)
        parcel.writeString(dictValue)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DictTypeResp> {
        override fun createFromParcel(parcel: Parcel): DictTypeResp {
            return DictTypeResp(
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<DictTypeResp?> {
            return arrayOfNulls(size)
        }
    }
}
