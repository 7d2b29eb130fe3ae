package com.prirolix.bis.common.repo.response

import androidx.compose.runtime.mutableStateOf
import com.google.gson.annotations.SerializedName
import com.prirolix.bis.common.datamodel.CollectionInfo

/**
 * 收藏分页结果
 */
data class CollectionResp(
    @SerializedName("rows") val rows: List<Row> = emptyList(),
    @SerializedName("total") val total: Int = 0,
) {
    /**
     * 一条收藏，字段同 CollectionInfo；服务端缺省的字段为空
     */
    data class Row(
        @SerializedName("addressTitle") val addressTitle: String? = null,
        @SerializedName("collectTitle") val collectTitle: String? = null,
        @SerializedName("collectUserId") val collectUserId: String? = null,
        @SerializedName("collectedUserId") val collectedUserId: String? = null,
        @SerializedName("collectedUserName") val collectedUserName: String? = null,
        @SerializedName("collectionId") val collectionId: String? = null,
        @SerializedName("contentType") val contentType: Int = 0,
        @SerializedName("createTime") val createTime: String? = null,
        @SerializedName("fileName") val fileName: String? = null,
        @SerializedName("fileSize") val fileSize: String? = null,
        @SerializedName("fileType") val fileType: String? = null,
        @SerializedName("fileUuid") val fileUuid: String? = null,
        @SerializedName("id") val id: String = "",
        @SerializedName("imageUuid") val imageUuid: String? = null,
        @SerializedName("lat") val lat: String? = null,
        @SerializedName("lng") val lng: String? = null,
        @SerializedName("noteContent") val noteContent: String? = null,
        @SerializedName("snapshotUuid") val snapshotUuid: String? = null,
        @SerializedName("topSetDate") val topSetDate: Int = 0,
        @SerializedName("topStatus") val topStatus: Int = 0,
        @SerializedName("videoImage") val videoImage: String? = null,
        @SerializedName("videoImageAddress") val videoImageAddress: String? = null,
        @SerializedName("videoUuid") val videoUuid: String? = null,
        @SerializedName("voiceTimes") val voiceTimes: Int = 0,
        @SerializedName("noteSource") val noteSource: Int = 0,
    ) {
        /**
         * 转为列表项，selected 为是否已选中
         */
        fun toCollectionInfo(selected: Boolean): CollectionInfo = CollectionInfo(
            addressTitle = addressTitle ?: "",
            collectTitle = collectTitle ?: "",
            collectUserId = collectUserId ?: "",
            collectedUserId = collectedUserId ?: "",
            collectedUserName = collectedUserName ?: "",
            collectionId = collectionId ?: "",
            contentType = contentType,
            createTime = createTime ?: "",
            fileName = fileName ?: "",
            fileSize = fileSize ?: "",
            fileType = fileType ?: "",
            fileUuid = fileUuid ?: "",
            id = id,
            imageUuid = imageUuid ?: "",
            lat = lat ?: "",
            lng = lng ?: "",
            noteContent = noteContent ?: "",
            snapshotUuid = snapshotUuid ?: "",
            topSetDate = topSetDate,
            topStatus = topStatus,
            videoImage = videoImage ?: "",
            videoImageAddress = videoImageAddress ?: "",
            videoUuid = videoUuid ?: "",
            voiceTimes = voiceTimes,
            noteSource = noteSource,
            selected = mutableStateOf(selected),
        )
    }
}
