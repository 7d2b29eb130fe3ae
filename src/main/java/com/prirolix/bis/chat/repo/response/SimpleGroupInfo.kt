/*
 * Wraps a single GroupInnerInfo, defaulting to a newly built one.
 */
package com.prirolix.bis.chat.repo.response

data class SimpleGroupInfo(
    val groupchatVo: GroupInnerInfo = GroupInnerInfo()
)
