/*
 * Holds optional avatar, birthday and nickname, each null by default, as a NetReq.
 */
package com.prirolix.bis.account.repo.req

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.prirolix.lib.http.kt.lib.request.NetReq
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the Parcelable code; SerializedName keeps the Gson keys fixed even if fields
 * are renamed.
 */
@Parcelize
data class FillAccountInfoReq(
    @SerializedName("avatar") val avatar: String? = null,
    @SerializedName("birthday") val birthday: String? = null,
    @SerializedName("nickName") val nickName: String? = null,
) : NetReq(), Parcelable
