/*
 * User value whose four string fields all default to empty strings.
 */
package com.prirolix.bis.me.repo.resp

data class BaseUserVo(
    val avatar: String = "",
    val id: String = "",
    val nickName: String = "",
    val wtId: String = ""
)
