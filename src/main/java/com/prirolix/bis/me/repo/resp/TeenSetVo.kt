/*
 * Teen settings record whose numeric fields default to zero and string fields to empty.
 */
package com.prirolix.bis.me.repo.resp

data class TeenSetVo(
    val failCount: Int = 0,
    val id: String = "",
    val status: Int = 0,
    val teenPassword: String = "",
    val userId: String = ""
)
