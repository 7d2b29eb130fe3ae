package com.prirolix.bis.chat.repo.req

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.prirolix.lib.http.kt.lib.request.NetReq
import kotlinx.parcelize.Parcelize

/**
 *描述：群 邀请删除 成员
 */

@Parcelize
data class GroupMemberInviteOrDeleteReq (
    @SerializedName("groupNumber")
    val groupNumber:String,
    @SerializedName("wtIds")
    val wtIds:List<String>
):NetReq(), Parcelable
