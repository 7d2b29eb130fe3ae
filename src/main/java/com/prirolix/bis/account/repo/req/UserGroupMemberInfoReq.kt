/*
 * Carries a groupNumber and wtId as a NetReq with fixed Gson keys, and implements Parcelable by
 * hand so it can be written to a Parcel.
 */
package com.prirolix.bis.account.repo.req

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.prirolix.lib.http.kt.lib.request.NetReq

data class UserGroupMemberInfoReq (

    @SerializedName("groupNumber") val groupNumber: String,
    @SerializedName("wtId") val wtId: String ) : NetReq(), Parcelable {

    companion object {
        /**
         * Android looks up the static CREATOR field, and JvmField exposes it as a plain Java
         * static.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<UserGroupMemberInfoReq> = Creator()
    }

    class Creator : Parcelable.Creator<UserGroupMemberInfoReq> {
        override fun createFromParcel(parcel: Parcel): UserGroupMemberInfoReq {
            // Reads in the same order writeToParcel writes, and the !! throws if either string
            // comes back null.
            return UserGroupMemberInfoReq(parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<UserGroupMemberInfoReq?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(groupNumber)
        parcel.writeString(wtId)
    }

    override fun describeContents(): Int {
        return 0
    }

}
