/*
 * Holds one collected item, parsed from JSON by Moshi, with its content kind, file, media,
 * location and pinning fields. It also carries a Compose selection flag that Moshi skips. The item
 * can be passed as a Parcelable: writeToParcel writes the fields in a fixed order, and
 * Creator.createFromParcel reads them back in that same order, so the two lists must always change
 * together. The companion object exposes CREATOR, along with named contentType values.
 */
package com.prirolix.bis.common.datamodel

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import com.squareup.moshi.Json

data class CollectionInfo(
    val addressTitle: String,
    val collectTitle: String,
    val collectUserId: String,
    val collectedUserId: String,
    val collectedUserName: String,
    val collectionId: String,
    val contentType: Int,
    val createTime: String,
    val fileName: String,
    val fileSize: String,
    val fileType: String,
    val fileUuid: String,
    val id: String,
    val imageUuid: String,
    val lat: String,

    val lng: String,

    val noteContent: String,
    val snapshotUuid: String,
    val topSetDate: Int,
    val topStatus: Int,
    val videoImage: String,
    val videoImageAddress: String,
    val videoUuid: String,
    val voiceTimes: Int,

    var noteSource: Int,
    @Json(ignore = true)
    var selected: MutableState<Boolean> = mutableStateOf(false)

) : Parcelable {

    /**
     * True only when contentType is 99, the same value as COLLECT_TYPE_NOTE; for example,
     * contentType 3 (COLLECT_TYPE_VIDEO) gives false.
     */
    fun isNote(): Boolean = contentType == 99
    /**
     * Only the exact value 1 counts as pinned, so topStatus 0 or 2 both give false.
     */
    fun isTop(): Boolean = topStatus == 1

    /**
     * Writes every constructor parameter in declaration order, using writeString for strings and
     * writeInt for Int fields; a parcel carries no field names, so this order is the only thing
     * that lets createFromParcel match values to parameters.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(addressTitle)
        parcel.writeString(collectTitle)
        parcel.writeString(collectUserId)
        parcel.writeString(collectedUserId)
        parcel.writeString(collectedUserName)
        parcel.writeString(collectionId)
        parcel.writeInt(contentType)
        parcel.writeString(createTime)
        parcel.writeString(fileName)
        parcel.writeString(fileSize)
        parcel.writeString(fileType)
        parcel.writeString(fileUuid)
        parcel.writeString(id)
        parcel.writeString(imageUuid)
        parcel.writeString(lat)
        parcel.writeString(lng)
        parcel.writeString(noteContent)
        parcel.writeString(snapshotUuid)
        parcel.writeInt(topSetDate)
        parcel.writeInt(topStatus)
        parcel.writeString(videoImage)
        parcel.writeString(videoImageAddress)
        parcel.writeString(videoUuid)
        parcel.writeInt(voiceTimes)
        parcel.writeInt(noteSource)
        // The selection state goes last through writeValue, so it must also be read last, with
        // readValue.
        parcel.writeValue(selected)
    }

    /**
     * Returns 0, which declares that the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<CollectionInfo> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): CollectionInfo {
            // Reads arguments positionally in the order writeToParcel wrote them; each readString
            // is forced non-null with !!, so a null string in any slot throws NullPointerException
            // instead of producing an object.
            return CollectionInfo(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readValue(CollectionInfo::class.java.classLoader) as MutableState<Boolean>
            )
        }

        /**
         * Returns a null-filled array of the requested size, which Parcel fills when it unparcels
         * typed arrays.
         */
        override fun newArray(size: Int): Array<CollectionInfo?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * The COLLECT_TYPE constants name contentType values; 6 has no constant.
     */
    companion object {
        const val COLLECT_TYPE_ALL = 0
        const val COLLECT_TYPE_TEXT = 1
        const val COLLECT_TYPE_IMAGE = 2
        const val COLLECT_TYPE_VIDEO = 3
        const val COLLECT_TYPE_FILE = 4
        const val COLLECT_TYPE_LOCATION = 5
        const val COLLECT_TYPE_LINK = 7
        const val COLLECT_TYPE_NOTE = 99

        @JvmField
        val CREATOR: Parcelable.Creator<CollectionInfo> = Creator()
    }
}
