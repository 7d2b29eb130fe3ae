/*
 * Feedback request body that pairs the text with the user's contact details, under Gson keys
 * content and contactInfo.
 */
package com.prirolix.bis.settings.repo

import com.google.gson.annotations.SerializedName
import com.prirolix.lib.http.kt.lib.request.NetReq

data class ContactFeedbackReq(
    @SerializedName("content")
    val content: String,
    /**
     * 联系方式
     */
    @SerializedName("contactInfo")
    val contact :String,

)  :NetReq()
