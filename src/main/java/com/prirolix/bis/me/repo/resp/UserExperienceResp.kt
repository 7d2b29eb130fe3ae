/*
 * Gson fills each property from the JSON key named in its @SerializedName annotation, with
 * currentIncreaseSpeed read as a Double and the counts and level as Ints.
 */
package com.prirolix.bis.me.repo.resp

import com.google.gson.annotations.SerializedName

/**
 * No property has a default and all are nullable, so a response without a key, such as
 * nextGrowCount, leaves that field null rather than zero.
 */
data class UserExperienceResp(
    @SerializedName("currentGrowCount") val currentGrowCount: Int?,
    @SerializedName("currentIncreaseSpeed") val currentIncreaseSpeed: Double?,
    @SerializedName("currentLevel") val currentLevel: Int?,
    @SerializedName("dayGrowCount") val dayGrowCount: Int?,
    @SerializedName("id") val id: String?,
    @SerializedName("nextGrowCount") val nextGrowCount: Int?,
    @SerializedName("userId") val userId: String?
)
