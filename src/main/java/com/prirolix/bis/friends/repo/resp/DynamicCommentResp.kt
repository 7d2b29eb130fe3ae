/*
 * Holds one comment parsed by Gson, passes it between Android components as a Parcelable, and
 * converts it into DynamicInfo.CommentInfo. All seven fields are nullable strings, written in one
 * fixed order and read back in that same order.
 */
package com.prirolix.bis.friends.repo.resp

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.prirolix.bis.friends.model.DynamicInfo

data class DynamicCommentResp(
    @SerializedName("contents")
    val contents: String?,
    @SerializedName("id")
    val id: String?,
    @SerializedName("nickName")
    val nickName: String?,
    @SerializedName("avatar")
    val avatar: String?,
    @SerializedName("replyNickName")
    val replyNickName: String?,
    @SerializedName("createTime")
    val createTime: String?,
    @SerializedName("wtId")
    val wtId: String?
) : Parcelable{

    companion object CREATOR : Parcelable.Creator<DynamicCommentResp> {
        override fun createFromParcel(parcel: Parcel): DynamicCommentResp {
            // The read order must stay in step with writeToParcel. A Parcel stores no field names,
            // so swapping two reads would silently exchange their values.
            return DynamicCommentResp(
                contents = parcel.readString(),
                id = parcel.readString(),
                nickName = parcel.readString(),
                avatar = parcel.readString(),
                replyNickName = parcel.readString(),
                createTime = parcel.readString(),
                wtId = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<DynamicCommentResp?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Every null field becomes an empty string, so the resulting CommentInfo holds no null text.
     */
    fun toDynamicCommentInfo() = DynamicInfo.CommentInfo(
        id = id ?: "",
        wtId = wtId ?: "",
        nickname = nickName ?: "",
        avatar = avatar ?: "",
        replyNickname = replyNickName ?: "",
        content = contents ?: "",
        time = createTime ?: ""
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(contents)
        out.writeString(id)
        out.writeString(nickName)
        out.writeString(avatar)
        out.writeString(replyNickName)
        out.writeString(createTime)
        out.writeString(wtId)
    }
}
