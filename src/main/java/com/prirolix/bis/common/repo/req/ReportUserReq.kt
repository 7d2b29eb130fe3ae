/*
 * Carries a complaint about a target, with its detail, image reference, complaint type and a
 * blackStatus value, as a Gson-mapped request that Android can also pass between components as a
 * Parcel. writeToParcel and CREATOR.createFromParcel must handle the six fields in the same order
 * and with the same types, because the parcel stores no field names.
 */
package com.prirolix.bis.common.repo.req

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ReportUserReq(@SerializedName("blackStatus") val blackStatus: Int = 0,

                         @SerializedName("complaintDetail") val complaintDetail: String,

                         @SerializedName("complaintImage") val complaintImage: String,

                         @SerializedName("complaintType") val complaintType: String,

                         @SerializedName("targetId") val targetId: String,

                         @SerializedName("type") val type: Int) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // blackStatus is written first as an int, so createFromParcel must read an int first.
        // Reordering either side shifts every later value.
        parcel.writeInt(blackStatus)
        parcel.writeString(complaintDetail)
        parcel.writeString(complaintImage)
        parcel.writeString(complaintType)
        parcel.writeString(targetId)
        parcel.writeInt(type)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ReportUserReq> {
        override fun createFromParcel(parcel: Parcel): ReportUserReq {
            return ReportUserReq(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<ReportUserReq?> {
            return arrayOfNulls(size)
        }
    }
}
