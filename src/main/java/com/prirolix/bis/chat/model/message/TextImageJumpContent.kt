/*
 * Pairs text parts and an image with a jump URL, which may be null.
 */
package com.prirolix.bis.chat.model.message

data class TextImageJumpContent(
    var txtMsg: List<QContent>,
    var imgMsg: ImageContent,
    var jumpUrl: String?,
)
