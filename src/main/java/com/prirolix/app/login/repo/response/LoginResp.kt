/*
 * Holds the account data returned by a login request: Gson fills the fields from JSON keys named
 * by @SerializedName, Parcelable support lets the object pass between Android components, and
 * toUserInfo copies part of it into the app's UserInfo. Parcel writing and reading rely on one
 * shared field order.
 */
package com.prirolix.app.login.repo.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.prirolix.api.account.UserInfo

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor; birthday is
 * the only property declared nullable.
 */
data class LoginResp(
    @SerializedName("avatar")
    val avatar: String = "",
    @SerializedName("bio")
    val bio: String = "",
    @SerializedName("birthday")
    val birthday: String? = null,
    @SerializedName("deviceId")
    val deviceId: String = "",
    @SerializedName("fontSize")
    val fontSize: Int = 0,
    @SerializedName("friendsBackImage")
    val friendsBackImage: String = "",
    @SerializedName("gender")
    val gender: Int = 0,
    @SerializedName("infoStatus")
    val infoStatus: Int = 0,
    @SerializedName("joinIp")
    val joinIp: String = "",
    @SerializedName("mobile")
    val mobile: String = "",
    @SerializedName("nickName")
    val nickName: String = "",
    @SerializedName("qrcode")
    val qrcode: String = "",
    @SerializedName("regionId")
    val regionId: Int = 0,
    @SerializedName("token")
    val token: String = "",
    @SerializedName("imToken")
    val imToken: String = "",
    @SerializedName("userStatus")
    val userStatus: Int = 0,
    @SerializedName("voiceTel")
    val voiceTel: Int = 0,
    @SerializedName("wtId")
    val wtId: String = "",
) : Parcelable {

    /**
     * Zero means the parcel carries no file descriptors or other special objects.
     */
    override fun describeContents(): Int = 0

    /**
     * Fields are written in constructor order, mixing writeString and writeInt; createFromParcel
     * reads them back positionally, so adding or reordering a field must be done in both places.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(avatar)
        parcel.writeString(bio)
        parcel.writeString(birthday)
        parcel.writeString(deviceId)
        parcel.writeInt(fontSize)
        parcel.writeString(friendsBackImage)
        parcel.writeInt(gender)
        parcel.writeInt(infoStatus)
        parcel.writeString(joinIp)
        parcel.writeString(mobile)
        parcel.writeString(nickName)
        parcel.writeString(qrcode)
        parcel.writeInt(regionId)
        parcel.writeString(token)
        parcel.writeString(imToken)
        parcel.writeInt(userStatus)
        parcel.writeInt(voiceTel)
        parcel.writeString(wtId)
    }

    companion object CREATOR : Parcelable.Creator<LoginResp> {
        override fun createFromParcel(parcel: Parcel): LoginResp {
            // Arguments are positional and follow the exact write order; birthday is read as
            // nullable, while the other strings are asserted non-null with !!.
            return LoginResp(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!
            )
        }
        /**
         * Returns an array of the requested size with every slot null.
         */
        override fun newArray(size: Int): Array<LoginResp?> =
            arrayOfNulls(size)
    }

    /**
     * birthday becomes an empty string when null; deviceId, friendsBackImage, joinIp, regionId,
     * userStatus and voiceTel are not carried over.
     */
    fun toUserInfo() = UserInfo(
        wtId = wtId,
        nickname = nickName,
        avatar = avatar,
        birthday = birthday.orEmpty(),
        infoStatus = infoStatus,
        token = token,
        mobile = mobile,
        imToken = imToken,
        qrcode = qrcode,
        bio = bio,
        fontSize = fontSize,
        gender = gender
    )
}
