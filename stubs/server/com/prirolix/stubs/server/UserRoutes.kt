package com.prirolix.stubs.server

/** My own profile and settings. */
object UserRoutes {
    fun register(server: ReplacementServer) {
        server.route("/user/info") { call -> profile(call.user) + mapOf("imToken" to call.user.imToken) }
        server.route("/user/userConfig/getInfo") { call -> call.user.config }
        server.route("/user/userConfig") { call ->
            call.body.entrySet().forEach { (k, v) ->
                if (!v.isJsonNull) call.user.config[k] = if (v.asJsonPrimitive.isNumber) v.asInt else v.asString
            }
            null
        }
    }

    /** The profile fields that the app's LoginResp and user info read. */
    fun profile(user: User): Map<String, Any?> = mapOf(
        "wtId" to user.wtId, "mobile" to user.mobile, "nickName" to user.nickName,
        "avatar" to user.avatar, "bio" to user.bio, "birthday" to user.birthday, "gender" to user.gender,
        "infoStatus" to user.infoStatus, "qrcode" to "user:" + user.wtId,
        "isSetPasswd" to if (user.password != null) 1 else 0
    )
}
