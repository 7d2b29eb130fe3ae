/*
 * Wraps one face image URL as a data class, with an empty default.
 */
package com.prirolix.bis.chat.model

data class FaceBean(
    val url: String = ""
)
