package com.prirolix.stubs.server

/**
 * The scan of a QR code text (home.model.SearchUser): type 1 a user card ("user:<wtId>"),
 * 2 a group card ("group:<id>"), 3 a web login waiting for approval (its key), 0 anything else.
 */
object HomeRoutes {
    fun register(server: ReplacementServer) {
        server.route("/user/genQrCode/scan") { call ->
            val code = call.required("qrCode")
            val me = call.user.wtId
            val user = call.state.users[code.removePrefix("user:")]?.takeIf { code.startsWith("user:") }
            val group = call.state.groups[code.removePrefix("group:")]?.takeIf { code.startsWith("group:") }
            when {
                user != null -> mapOf(
                    "qrCodeStr" to code, "type" to 1,
                    "userCardVo" to mapOf(
                        "wtId" to user.wtId, "id" to user.wtId, "nickName" to user.nickName,
                        "avatar" to user.avatar, "bio" to user.bio, "birthday" to user.birthday.orEmpty(),
                        "gender" to user.gender,
                        "remark" to (call.state.friendsOf(me)[user.wtId]?.remark ?: ""),
                        // 1 friends, 2 not
                        "friendsStatus" to if (call.state.areFriends(me, user.wtId)) 1 else 2
                    )
                )
                group != null -> mapOf(
                    "qrCodeStr" to code, "type" to 2,
                    "groupchatVo" to mapOf(
                        "groupNumber" to group.id, "groupName" to group.name, "groupAvatar" to group.avatar,
                        "groupNotice" to group.notice, "groupMemberCount" to group.members.size,
                        "qrcode" to code, "memberStatus" to if (group.members.containsKey(me)) 1 else 0
                    )
                )
                call.state.webLoginKeys.containsKey(code) -> mapOf("qrCodeStr" to code, "type" to 3)
                else -> mapOf("qrCodeStr" to code, "type" to 0)
            }
        }
    }
}
