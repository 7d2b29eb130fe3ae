/*
 * User profile fields, all immutable and nullable and defaulting to null; fontSize and gender are
 * integers, the rest strings.
 */
package com.prirolix.bis.me.repo.req

import com.prirolix.lib.http.kt.lib.request.NetReq

data class UpdateUserReq(
    val avatar: String? = null,
    val bio: String? = null,
    val birthday: String? = null,
    val fontSize: Int? = null,
    val friendsBackImage: String? = null,
    val gender: Int? = null,
    val nickName: String? = null
) : NetReq()
