/*
 * Raw QR reply, whose toUserQR turns a null type into 0 and null data into an empty string.
 */
package com.prirolix.bis.home.repo.resp

import com.prirolix.bis.home.model.UserQR

data class QRResp(
    var type: Int?,
    var data: String?,
) {
    fun toUserQR(): UserQR {
        return UserQR(this.type ?: 0, this.data ?: "")
    }
}
