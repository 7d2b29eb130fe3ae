/*
 * Holds extra data for one entry as parsed by Gson: the caller's own praise status plus optional
 * lists of groups, praising users and comments. As a Parcelable it writes the id, a nullable int
 * and three nullable lists. createFromParcel reads them back in the same order and hands each list
 * element to its type's own parcel code.
 */
package com.prirolix.bis.friends.repo.resp

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class DynamicExtraResp(
    @SerializedName("id")
    val id: String?,
    @SerializedName("minePraiseStatus")
    val minePraiseStatus: Int?,
    @SerializedName("groupList")
    val groupList: List<DynamicGroupResp>?,
    @SerializedName("praiseList")
    val praiseList: List<DynamicUserResp>?,
    @SerializedName("commentsList")
    val commentsList: List<DynamicCommentResp>?
) : Parcelable{

    companion object CREATOR : Parcelable.Creator<DynamicExtraResp> {
        override fun createFromParcel(parcel: Parcel): DynamicExtraResp {
            return DynamicExtraResp(
                parcel.readString(),
                parcel.readInt().let { if (it == 0) null else parcel.readInt() },
                parcel.readInt().let { if (it == 0) null else ArrayList<DynamicGroupResp>().apply { repeat(parcel.readInt()) { add(DynamicGroupResp.CREATOR.createFromParcel(parcel)) } } },
                parcel.readInt().let { if (it == 0) null else ArrayList<DynamicUserResp>().apply { repeat(parcel.readInt()) { add(DynamicUserResp.CREATOR.createFromParcel(parcel)) } } },
                parcel.readInt().let { if (it == 0) null else ArrayList<DynamicCommentResp>().apply { repeat(parcel.readInt()) { add(DynamicCommentResp.CREATOR.createFromParcel(parcel)) } } },
            )
        }

        override fun newArray(size: Int): Array<DynamicExtraResp?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)

        if (minePraiseStatus == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(minePraiseStatus)
        }

        if (groupList == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)

            out.writeInt(groupList.size)
            // Elements are written with the flags passed in. Each element's read must consume
            // exactly what its writeToParcel emits, or every later field shifts.
            for (g in groupList) {
                g.writeToParcel(out, flags)
            }
        }

        if (praiseList == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)

            out.writeInt(praiseList.size)
            for (p in praiseList) {
                p.writeToParcel(out, flags)
            }
        }

        if (commentsList == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)

            out.writeInt(commentsList.size)
            for (c in commentsList) {
                c.writeToParcel(out, flags)
            }
        }
    }
}
