/*
 * Holds one user's account and relationship data, filled from JSON by Gson through the serialized
 * names on the first ten properties, and passed between Android components as a Parcelable.
 * writeToParcel writes all 25 properties in constructor order, and Creator.createFromParcel reads
 * them back by position in that same order, so the two lists must always change together.
 * Read-only getters turn integer status codes into booleans, labels or a display name.
 */
package com.prirolix.api.account

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class UserInfo(
    @SerializedName("wtId")
    var wtId: String = "",

    @SerializedName("nickName")
    var nickname: String = "",

    @SerializedName("avatar")
    var avatar: String = "",

    @SerializedName("birthday")
    var birthday: String = "",

    @SerializedName("infoStatus")
    var infoStatus: Int = 0, // 资料状态：0=未填写，1=已填写

    @SerializedName("token")
    var token: String = "",

    @SerializedName("mobile")
    var mobile: String = "",

    @SerializedName("imToken")
    var imToken: String = "",

    @SerializedName("qrcode")
    var qrcode: String = "",

    @SerializedName("isSetPasswd")
    var isSetPasswd: Int = 0, // 是否设置过密码：0=没有，1=有

    var bio: String = "",

    var fontSize: Int = 14,

    var remark: String = "",

    var gender: Int = 0,  // 性别：0=男，1=女

    var ownerBlackStatus: Int = 0,

    var friendsBlackStatus: Int = 0,

    var friendsStatus: Int = 0,

    var friendsSpaceStatus: Int = 0,

    var mineSpaceStatus: Int = 0,

    var applySource: Int = 0,

    var dynamicBackground: String = "",

    var tempChat: Boolean = false,

    var actionStatus: Int = 0,

    var vipLevel: Int = 0,

    var currentLevel: Int = 0,
) : Parcelable {

    val isInfoFilled: Boolean get() = infoStatus == 1

    /**
     * True only when friendsStatus is 0, which is also the default, so a newly constructed
     * UserInfo reports true.
     */
    val isFriend: Boolean get() = friendsStatus == 0

    // Remark first, then nickname, then wtId
    val showName: String
        get() {
            // Only empty strings are skipped, so a remark of a single space is still shown; with
            // remark and nickname both empty and wtId "a1", the result is "a1".
            var name = if (remark.isNotEmpty()) remark else nickname
            if (name.isEmpty()) name = wtId
            return name
        }

    /**
     * Every value other than 0 yields the second label, not just 1.
     */
    val gender_2: String get() = if (gender == 0) "男" else "女"

    val isSetPwd: Boolean get() = isSetPasswd == 1

    val isOwnerBlack: Boolean get() = ownerBlackStatus == 1

    val isCanceled: Boolean get() = actionStatus == 1

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(wtId)
        parcel.writeString(nickname)
        parcel.writeString(avatar)
        parcel.writeString(birthday)
        parcel.writeInt(infoStatus)
        parcel.writeString(token)
        parcel.writeString(mobile)
        parcel.writeString(imToken)
        parcel.writeString(qrcode)
        parcel.writeInt(isSetPasswd)
        parcel.writeString(bio)
        parcel.writeInt(fontSize)
        parcel.writeString(remark)
        parcel.writeInt(gender)
        parcel.writeInt(ownerBlackStatus)
        parcel.writeInt(friendsBlackStatus)
        parcel.writeInt(friendsStatus)
        parcel.writeInt(friendsSpaceStatus)
        parcel.writeInt(mineSpaceStatus)
        parcel.writeInt(applySource)
        parcel.writeString(dynamicBackground)
        // The boolean is stored as 1 or 0 and restored with != 0 in createFromParcel.
        parcel.writeInt(if (tempChat) 1 else 0)
        parcel.writeInt(actionStatus)
        parcel.writeInt(vipLevel)
        parcel.writeInt(currentLevel)
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<UserInfo> {
        /**
         * Arguments are positional and must match the write order exactly; each !! throws if a
         * null string comes back, which writeToParcel never produces because every string property
         * is non-null.
         */
        override fun createFromParcel(parcel: Parcel): UserInfo = UserInfo(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt(),
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt(),
            parcel.readString()!!,
            parcel.readInt(),
            parcel.readString()!!,
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readString()!!,
            parcel.readInt() != 0,
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt()
        )

        /**
         * Required by Parcelable.Creator so the platform can build typed arrays when unparcelling
         * lists.
         */
        override fun newArray(size: Int): Array<UserInfo?> = arrayOfNulls(size)
    }

    companion object {
        /**
         * These mirror the infoStatus codes that isInfoFilled checks.
         */
        const val INFO_STATUS_NOT_FILL = 0
        const val INFO_STATUS_FILLED = 1

        /**
         * Exposes CREATOR as a static Java field, the form Android looks up when recreating a
         * Parcelable.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<UserInfo> = Creator()
    }
}
