/*
 * Describes one conversation by id, name, face URL and a type code, which defaults to TYPE_C2C.
 */
package com.prirolix.bis.chat.model

data class ChatInfo(val id: String = "", val type: Int = TYPE_C2C, val chatName: String = "", val faceUrl: String = "") {
    companion object {
        const val TYPE_INVALID = 0
        const val TYPE_C2C = 1
        const val TYPE_GROUP = 2
    }
}
