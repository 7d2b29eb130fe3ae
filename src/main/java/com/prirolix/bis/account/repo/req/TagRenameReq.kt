/*
 * Holds the same tagId and tagName pair as TagNameReq, but does not extend NetReq.
 */
package com.prirolix.bis.account.repo.req

data class TagRenameReq(
    val tagId: String = "",     // 标签id
    val tagName: String = "",   // 标签名
)
