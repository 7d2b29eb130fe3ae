/*
 * Wraps an upload result of file name, ossId and url from a Gson response, and parcels the three
 * values in declaration order.
 */
package com.prirolix.bis.common.repo.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * All three fields are nullable. Unlike the other parcelable types here, createFromParcel passes a
 * null read straight through instead of failing.
 */
data class FileUploadResp(@SerializedName("fileName") val fileName: String?,
                          @SerializedName("ossId") val ossId: String?,
                          @SerializedName("url") val url: String?) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(fileName)
        parcel.writeString(ossId)
        parcel.writeString(url)
    }

    /**
     * Returns 0 because only plain strings are written and no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FileUploadResp> {
        override fun createFromParcel(parcel: Parcel): FileUploadResp {
            return FileUploadResp(
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<FileUploadResp?> {
            return arrayOfNulls(size)
        }
    }

}
