/*
 * Request body for posting a comment on a post, with each field written under its @SerializedName
 * JSON key.
 */
package com.prirolix.bis.friends.repo.req

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.prirolix.lib.http.kt.lib.request.NetReq
import kotlinx.parcelize.Parcelize

@Parcelize
data class AddDynamicCommentReq(
    @SerializedName("contents")
    val contents: String?,
    @SerializedName("friendsCircleId")
    val friendsCircleId: String?,
    @SerializedName("replyCommentId")
    val replyCommentId: String?
) : NetReq(), Parcelable
