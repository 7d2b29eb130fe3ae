package com.prirolix.bis.chat.model.message

import com.squareup.moshi.JsonClass

/**
 * 聊天图片的内容
 */
@JsonClass(generateAdapter = true)
data class ImageContent(
    var img: String?,
    var aspectRatio: Float,
)
