/*
 * Parcelable result of the base address config call, where Gson names map JSON keys onto fields
 * with different names.
 */
package com.prirolix.bis.home.repo.resp

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Every field is nullable, so a reply that lacks any key still parses, with null in that field.
 */
@Parcelize
data class BaseUrlResp(
    @SerializedName("baseUrl")
    val baseUrl: String?,
    @SerializedName("baseUrlImg")
    val baseFileUrl: String?,
    @SerializedName("baseWebUrl")
    val baseWebUrl: String?,
    @SerializedName("baselistUrl")
    val baseUrlList: List<String>?,
    @SerializedName("wsUrl")
    val baseWebsocketUrl: String?,
    @SerializedName("profile")
    val env: String?,
) : Parcelable
