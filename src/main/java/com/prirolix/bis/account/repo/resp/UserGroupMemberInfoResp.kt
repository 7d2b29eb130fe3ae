/*
 * Holds a group member's record parsed through Gson field names, passes it between Android
 * components as a Parcelable, and converts it to UserGroupMemberInfo with defaults for missing
 * values. writeToParcel and Creator.createFromParcel must handle the same fields in the same
 * order, or every later read gets the wrong data.
 */
package com.prirolix.bis.account.repo.resp

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.prirolix.bis.account.datamodel.UserGroupMemberInfo

data class UserGroupMemberInfoResp(
    @SerializedName("createTime")
    val createTime: String?,
    @SerializedName("groupNickname")
    val groupNickname: String?,
    @SerializedName("inviterUserName")
    val inviterUserName: String?,
    @SerializedName("inviterUserWtId")
    val inviterUserWtId: String?,
    @SerializedName("joinType")
    val joinType: Int?,
    @SerializedName("lastSendMsgTime")
    val lastSendMsgTime: String?,
    @SerializedName("identity")
    val identity: Int?
): Parcelable{

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(createTime)
        parcel.writeString(groupNickname)
        parcel.writeString(inviterUserName)
        parcel.writeString(inviterUserWtId)
        // A nullable Int is written as a presence flag followed by its value only when present:
        // null writes just 0, while joinType 3 writes 1 then 3.
        if (joinType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(joinType)
        }
        parcel.writeString(lastSendMsgTime)
        if (identity == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(identity)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The arguments are positional, so their order must match UserGroupMemberInfo's parameters. A
     * missing identity becomes 1, a missing joinType becomes 0, and missing strings become empty.
     */
    fun toUserGroupMemberInfo() = UserGroupMemberInfo(
        groupNickname ?: "",
        identity?:1,
        inviterUserName ?: "",
        inviterUserWtId ?: "",
        joinType?:0,
        createTime?:"",
        lastSendMsgTime?:""
    )

    class Creator : Parcelable.Creator<UserGroupMemberInfoResp> {
        override fun createFromParcel(parcel: Parcel): UserGroupMemberInfoResp {
            // Fields are read in writeToParcel's order, and each conditional readInt consumes the
            // presence flag before the value.
            return UserGroupMemberInfoResp(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<UserGroupMemberInfoResp?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserGroupMemberInfoResp> = Creator()
    }
}
