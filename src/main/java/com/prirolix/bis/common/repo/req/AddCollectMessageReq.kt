package com.prirolix.bis.common.repo.req

import com.google.gson.annotations.SerializedName
import com.prirolix.lib.http.kt.lib.request.NetReq

/**
 * 添加收藏
 *
 * Only the fields of the message type being collected are set; Gson leaves the null ones out of
 * the body.
 *
 * @param id 收藏已有的笔记时为笔记id
 * @param contentType 收藏类型：1 文本，2 图片，3 视频，4 文件，5 位置，7 链接，99 笔记
 * @param contentSender 消息发送者的 userId
 * @param title 文本、链接的内容或位置名称
 * @param detail 位置的详细地址
 * @param latitude 纬度
 * @param longitude 经度
 * @param contentName 文件名
 * @param contentUrl 文件的下载地址
 * @param contentSize 文件大小
 * @param fileType 文件类型
 * @param fileId 文件在本地缓存中的 uuid
 * @param imageId 图片在本地缓存中的 uuid
 * @param videoSnapshotId 视频封面在本地缓存中的 uuid
 * @param videoSnapshotUrl 图片或视频封面的地址
 * @param videoId 视频在本地缓存中的 uuid
 * @param videoUrl 视频的地址
 */
data class AddCollectMessageReq(
    @SerializedName("id") val id: String? = null,
    @SerializedName("contentType") val contentType: Int = 0,
    @SerializedName("contentSender") val contentSender: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("detail") val detail: String? = null,
    @SerializedName("latitude") val latitude: String? = null,
    @SerializedName("longitude") val longitude: String? = null,
    @SerializedName("contentName") val contentName: String? = null,
    @SerializedName("contentUrl") val contentUrl: String? = null,
    @SerializedName("contentSize") val contentSize: String? = null,
    @SerializedName("fileType") val fileType: String? = null,
    @SerializedName("fileId") val fileId: String? = null,
    @SerializedName("imageId") val imageId: String? = null,
    @SerializedName("videoSnapshotId") val videoSnapshotId: String? = null,
    @SerializedName("videoSnapshotUrl") val videoSnapshotUrl: String? = null,
    @SerializedName("videoId") val videoId: String? = null,
    @SerializedName("videoUrl") val videoUrl: String? = null,
) : NetReq()
