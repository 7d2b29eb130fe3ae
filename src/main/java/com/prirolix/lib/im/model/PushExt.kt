package com.prirolix.lib.im.model

/**
 * The `ext` JSON of a push: action 1 chat, 2 call, 3 friend request; chatType 1 single, 2 group;
 * sender is the user or group id.
 */
data class PushExt(val entity: Entity) {
    data class Entity(
        val action: Int = 0,
        val chatType: Int = 0,
        val sender: String = "",
        val nickname: String = "",
        val faceUrl: String = ""
    )
}
