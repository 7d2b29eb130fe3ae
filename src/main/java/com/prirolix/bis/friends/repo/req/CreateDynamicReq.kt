/*
 * Request body for publishing a post. It carries the text, media, location, visibility rules,
 * reminded users and target groups, each under its @SerializedName key.
 */
package com.prirolix.bis.friends.repo.req

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.prirolix.lib.http.kt.lib.request.NetReq
import kotlinx.parcelize.Parcelize

/**
 * Only releaseType is non-nullable, so every instance carries it. Images, coverImage and video are
 * single strings, while the visibility, reminder and group fields are lists. The lat and lng
 * values are passed as strings rather than numbers.
 */
@Parcelize
data class CreateDynamicReq(
        @SerializedName("address")
        val address: String?,
        @SerializedName("canSeeTags")
        val canSeeTags: List<String>?,
        @SerializedName("canSeeWtIds")
        val canSeeWtIds: List<String>?,
        @SerializedName("content")
        val content: String?,
        @SerializedName("coverImage")
        val coverImage: String?,
        @SerializedName("images")
        val images: String?,
        @SerializedName("lat")
        val lat: String?,
        @SerializedName("lng")
        val lng: String?,
        @SerializedName("notCanSeeTags")
        val notCanSeeTags: List<String>?,
        @SerializedName("notCanSeeWtIds")
        val notCanSeeWtIds: List<String>?,
        @SerializedName("releaseType")
        val releaseType: Int,
        @SerializedName("remindWtIds")
        val remindWtIds: List<String>?,
        @SerializedName("video")
        val video: String?,
        @SerializedName("groupIds")
        val groupIds: List<String>?
) : NetReq(), Parcelable
