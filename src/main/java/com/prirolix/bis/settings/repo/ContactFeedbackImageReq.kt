/*
 * Feedback request body that carries image addresses, under the Gson keys content and
 * feedbackImage.
 */
package com.prirolix.bis.settings.repo

import com.google.gson.annotations.SerializedName
import com.prirolix.lib.http.kt.lib.request.NetReq

data class ContactFeedbackImageReq(
    @SerializedName("content")
    val content: String,
    /**
     * 反馈图片地址，以逗号分隔
     */
    @SerializedName("feedbackImage")
    val feedback :String,
    var images: List<String>? = null
    ) : NetReq()
