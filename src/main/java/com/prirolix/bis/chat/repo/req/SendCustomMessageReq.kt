/*
 * Request body for a locally defined custom chat message, carrying sender id, receiver id and a
 * type code, serialized under the same JSON names and parcelable so it can travel between Android
 * components.
 */
package com.prirolix.bis.chat.repo.req

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.prirolix.lib.http.kt.lib.request.NetReq
import kotlinx.parcelize.Parcelize

/**
 * <pre>
 *     desc   : 本地自定义消息类型
 *     @type 0：当前用户被管理员拉黑 不可发送消息的消息提醒
 * </pre>
 */
@Parcelize
data class SendCustomMessageReq(
    @SerializedName("fromWtId") val fromWtId: String, // 消息发送方
    @SerializedName("toWtId") val toWtId: String , //消息接收方
    @SerializedName("type") val type: Int,//自定义消息类型
) : NetReq(),Parcelable {
    /**
     * Only one type value is defined here, so any other int passed as type has no named constant
     * in this code.
     */
    companion object {
        /**
         *  0：当前用户被管理员移入黑名单 不可发送消息
         * **/
        const val TYPE_BLACK_TIPS = 0
    }
}
