/*
 * Holds a user's VIP center data and lets it pass through an Android Parcel, covering both the VIP
 * and SVIP tiers: level, growth counts, expiry and role image lists. writeToParcel and the CREATOR
 * companions are a matched pair that write and read every field by position in constructor order,
 * so any change to one must be made to the other. Nullable numbers carry a leading 0/1 presence
 * flag. The role image lists are written inline as a flag, a count and then each VipRoleImage's
 * own fields. toVipInfo and toVipPrivilege map this data onto model types and replace nulls with 0
 * or empty strings.
 */
package com.prirolix.bis.vip.repo.resp

import android.os.Parcel
import android.os.Parcelable
import com.prirolix.bis.vip.model.VipCardInfo
import com.prirolix.bis.vip.model.VipInfo

/**
 * VIP详情中心接口返回数据
 */
data class VipCenterResp(
    val userId: String?,
    val vipType: Int?,
    val svipLevel: Int?,
    val svipGrowCount: Int?,
    val svipDayGrowCount: Int?,
    val svipExpireTime: Long?,
    val svipExpireDate: String?,
    val svipNextGrowCount: Int?,
    val svipIncreaseSpeed: String?,
    val svipRoleImages: List<VipRoleImage>?,
    val vipLevel: Int?,
    val vipGrowCount: Int?,
    val vipDayGrowCount: Int?,
    val vipNextGrowCount: Int?,
    val vipExpireTime: Long?,
    val vipExpireDate: String?,
    val vipIncreaseSpeed: String?,
    val vipRoleImages: List<VipRoleImage>?,
    val vipStatus: Int
) : Parcelable {


    /**
     * 转换为VipInfo
     */
    fun toVipInfo(): VipInfo {
        // Only vipType is carried over, and a null vipType becomes 0; all other fields are left
        // out.
        return VipInfo(vipType ?: 0)
    }

    /**
     * One role image entry, parcelled with the same flag scheme as the outer class so that it can
     * be embedded inline in the outer parcel.
     */
    data class VipRoleImage(
        val equipmentType: Int?,
        val id: String?,
        val image: String?,
        val imageDetail: String?,
        val imageDetailName: String?,
        val imageName: String?,
        val imageType: Int?,
        val vipType: Int?
    ) : Parcelable {

        /**
         * 转换为VipPrivilege
         */
        fun toVipPrivilege(): VipCardInfo.Privilege {

            // The arguments go in the order id, imageName, image, imageDetailName, imageDetail,
            // which is not the declaration order, so check the Privilege constructor before
            // reordering them. Null strings become "", and equipmentType, imageType and vipType
            // are not passed on.
            return VipCardInfo.Privilege(
                this.id ?: "",
                this.imageName ?: "",
                this.image ?: "",
                this.imageDetailName ?: "",
                this.imageDetail ?: ""
            )
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // A nullable Int is written as a flag followed by the value only when present. For
            // example, null writes the single int 0, while 5 writes 1 and then 5.
            if (equipmentType == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(equipmentType)
            }
            // Strings need no flag because writeString accepts null and readString returns it.
            parcel.writeString(id)
            parcel.writeString(image)
            parcel.writeString(imageDetail)
            parcel.writeString(imageDetailName)
            parcel.writeString(imageName)
            if (imageType == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(imageType)
            }
            if (vipType == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(vipType)
            }
        }

        /**
         * Reads must follow writeToParcel's order exactly. A missing or extra read shifts every
         * later value onto the wrong field.
         */
        companion object CREATOR : Parcelable.Creator<VipRoleImage> {
            override fun createFromParcel(parcel: Parcel): VipRoleImage {
                return VipRoleImage(
                    parcel.readInt().let { if (it == 0) null else parcel.readInt() },
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt().let { if (it == 0) null else parcel.readInt() },
                    parcel.readInt().let { if (it == 0) null else parcel.readInt() }
                )
            }

            /**
             * The array has the requested size and every slot is null.
             */
            override fun newArray(size: Int): Array<VipRoleImage?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents() = 0
    /**
     * Fields are written in constructor order because createFromParcel passes its reads
     * positionally into the constructor.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(userId)
        if (vipType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(vipType)
        }

        if (svipLevel == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(svipLevel)
        }

        if (svipGrowCount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(svipGrowCount)
        }

        if (svipDayGrowCount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(svipDayGrowCount)
        }

        // Long fields use the same flag but are written with writeLong, so the reader must use
        // readLong for them; readInt would misalign the stream.
        if (svipExpireTime == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(svipExpireTime)
        }

        parcel.writeString(svipExpireDate)

        if (svipNextGrowCount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(svipNextGrowCount)
        }

        parcel.writeString(svipIncreaseSpeed)

        // The list is written as flag, size and then each element's fields in sequence. For
        // example, two images write 1, 2, the fields of image one and then the fields of image
        // two. An empty list writes 1 and 0 and reads back as an empty list, not null.
        if (svipRoleImages == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(svipRoleImages.size)
            svipRoleImages.forEach {
                it.writeToParcel(parcel, flags)
            }
        }

        if (vipLevel == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(vipLevel)
        }

        if (vipGrowCount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(vipGrowCount)
        }

        if (vipDayGrowCount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(vipDayGrowCount)
        }

        if (vipNextGrowCount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(vipNextGrowCount)
        }

        if (vipExpireTime == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(vipExpireTime)
        }

        parcel.writeString(vipExpireDate)
        parcel.writeString(vipIncreaseSpeed)

        if (vipRoleImages == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(vipRoleImages.size)
            vipRoleImages.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
        // vipStatus is non-null, so it is written with no flag and is the final value in the
        // parcel.
        parcel.writeInt(vipStatus)
    }

    companion object CREATOR : Parcelable.Creator<VipCenterResp> {
        /**
         * Each argument consumes the parcel in turn, so the argument order here is the wire
         * format.
         */
        override fun createFromParcel(parcel: Parcel): VipCenterResp {
            return VipCenterResp(
                parcel.readString(),
                parcel.readInt().let { if (it == 0) null else parcel.readInt() },
                parcel.readInt().let { if (it == 0) null else parcel.readInt() },
                parcel.readInt().let { if (it == 0) null else parcel.readInt() },
                parcel.readInt().let { if (it == 0) null else parcel.readInt() },
                parcel.readInt().let { if (it == 0) null else parcel.readLong() },
                parcel.readString(),
                parcel.readInt().let { if (it == 0) null else parcel.readInt() },
                parcel.readString(),
                if (parcel.readInt()==0){
                    null
                }else{
                    // The count read here drives List(s), which calls createFromParcel s times,
                    // and each call consumes one inline VipRoleImage in order.
                    val s=parcel.readInt()
                    List(s){
                        VipRoleImage.createFromParcel(parcel)
                    }
                },
                parcel.readInt().let { if (it == 0) null else parcel.readInt() },
                parcel.readInt().let { if (it == 0) null else parcel.readInt() },
                parcel.readInt().let { if (it == 0) null else parcel.readInt() },
                parcel.readInt().let { if (it == 0) null else parcel.readInt() },
                parcel.readInt().let { if (it == 0) null else parcel.readLong() },
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt()==0){
                    null
                }else{
                    val s=parcel.readInt()
                    List(s){
                        VipRoleImage.createFromParcel(parcel)
                    }
                },
                parcel.readInt()
            )
        }

        /**
         * The array has the requested size and every slot is null.
         */
        override fun newArray(size: Int): Array<VipCenterResp?> {
            return arrayOfNulls(size)
        }
    }

}
