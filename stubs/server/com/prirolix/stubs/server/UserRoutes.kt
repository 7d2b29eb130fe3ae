package com.prirolix.stubs.server

import com.tencent.imsdk.v2.V2TIMStandInState

/** My own profile and settings. */
object UserRoutes {
    /**
     * Settings (UserConfig) whose start value is not 0: friend requests need my approval, and
     * strangers' messages and calls are taken (messStatus and audioStatus 1 mean off).
     */
    private val DEFAULTS = mapOf("validStatus" to 1, "messStatus" to 0, "audioStatus" to 0)

    /** The user's setting [name] as stored, or its start value. */
    fun setting(user: User, name: String): Int = user.config[name] as? Int ?: DEFAULTS[name] ?: 0

    fun register(server: ReplacementServer) {
        server.route("/user/info") { call -> profile(call.user) + mapOf("imToken" to call.user.imToken) }
        server.route("/user/userConfig/getInfo") { call -> DEFAULTS + call.user.config }
        server.route("/user/userConfig") { call ->
            call.body.entrySet().forEach { (k, v) ->
                if (!v.isJsonNull) call.user.config[k] = if (v.asJsonPrimitive.isNumber) v.asInt else v.asString
            }
            // The IM service refuses strangers' messages to whoever turned them off.
            V2TIMStandInState.getInstance().setStrangerMessagesRefused(call.user.wtId, setting(call.user, "messStatus") == 1)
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
