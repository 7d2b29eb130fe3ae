/*
 * Holds a message payload that pairs a list of text parts with one image.
 */
package com.prirolix.bis.chat.model.message

data class TextImageContent(
    var txtMsg: List<QContent>,
    var imgMsg: ImageContent,
)
