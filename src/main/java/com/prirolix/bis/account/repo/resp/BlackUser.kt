/*
 * Response record of three string ids, each defaulting to empty when absent.
 */
package com.prirolix.bis.account.repo.resp

data class BlackUser(
    val friendUserId: String = "",
    val id: String = "",
    val userId: String = ""
)
