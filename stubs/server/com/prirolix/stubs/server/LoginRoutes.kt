package com.prirolix.stubs.server

import java.util.UUID

/** Login paths: SMS codes, the four logins, password reset and web-login approval. */
object LoginRoutes {
    fun register(server: ReplacementServer) {
        server.route("/sms/getSmsCode", open = true) { call ->
            val phone = call.required("phone")
            if (!phone.matches(Regex("1\\d{10}"))) throw ApiError(400, "手机号格式不正确")
            call.state.issueSmsCode(phone, call.int("type") ?: 0)
            null
        }
        server.route("/user/login/sms", open = true) { call ->
            val mobile = call.required("mobile")
            if (!call.state.useSmsCode(mobile, 0, call.required("smsCode"))) throw ApiError(500, "验证码错误")
            loginAnswer(call, call.state.userByMobile(mobile) ?: call.state.newUser(mobile))
        }
        server.route("/user/login/pwd", open = true) { call ->
            val user = call.state.userByMobile(call.required("phone"))
            checkPassword(user, call.required("pwd"))
            loginAnswer(call, user!!)
        }
        server.route("/user/login/id", open = true) { call ->
            val user = call.state.users[call.required("wtId")]
            checkPassword(user, call.required("pwd"))
            loginAnswer(call, user!!)
        }
        // The carrier's side of one-key login: a one-time token for the device's number, which
        // /user/login/app turns back into that number.
        server.route("/carrier/token", open = true) { call ->
            val phone = call.required("phone")
            if (!phone.matches(Regex("1\\d{10}"))) throw ApiError(400, "手机号格式不正确")
            UUID.randomUUID().toString().also { carrierTokens(call.state)[it] = phone }
        }
        server.route("/user/login/app", open = true) { call ->
            val mobile = carrierTokens(call.state).remove(call.required("loginToken"))
                ?: throw ApiError(500, "本机号码校验失败")
            loginAnswer(call, call.state.userByMobile(mobile) ?: call.state.newUser(mobile))
        }
        server.route("/user/pwd/update", open = true) { call ->
            val mobile = call.required("mobile")
            val user = call.state.userByMobile(mobile) ?: throw ApiError(500, "该手机号未注册")
            if (!call.state.useSmsCode(mobile, 1, call.required("smsCode"))) throw ApiError(500, "验证码错误")
            user.password = call.required("pwd")
            null
        }
        server.route("/user/genQrCode/confirm") { call ->
            val key = call.required("qrCode")
            if (!call.state.webLoginKeys.containsKey(key)) throw ApiError(500, "二维码已失效")
            call.state.webLoginKeys[key] = call.user.wtId
            null
        }
        server.route("/user/version/serviceVerify", open = true) { _ -> "ok" }
        // The remote config of the start and its fallback: every address on this server.
        for (path in listOf("/app/package.json", "/net/package.json")) {
            server.route(path, open = true) { call ->
                val base = call.server.baseUrl
                mapOf(
                    "baseUrl" to base, "baseUrlImg" to base, "baseWebUrl" to base,
                    "baselistUrl" to listOf(base), "wsUrl" to call.server.webSocketUrl,
                    "profile" to "local"
                )
            }
        }
        // The agreement and guide pages that the app opens in its web view.
        server.prefixRoute("/h5/", open = true) { call ->
            val title = PAGES[call.path.removePrefix("/h5/")] ?: throw ApiError(404, "页面不存在")
            RawReply("<html><body><h1>$title</h1></body></html>".toByteArray(), "text/html; charset=utf-8")
        }
    }

    private val PAGES = mapOf(
        "userAgreement" to "用户协议", "userPrivacy" to "隐私协议", "userLevel" to "用户等级",
        "notificationGuide" to "通知设置教程", "rechargeAgreement" to "会员协议"
    )

    /** One-key login tokens the carrier handed out, to the number each stands for. */
    class CarrierTokens : HashMap<String, String>()

    private fun carrierTokens(state: ServerState) = state.module(CarrierTokens::class.java) { CarrierTokens() }

    private fun checkPassword(user: User?, pwd: String) {
        if (user == null || user.password == null || user.password != pwd) throw ApiError(500, "账号或密码错误")
    }

    /** The LoginResp of a user with a new token. */
    fun loginAnswer(call: Call, user: User): Map<String, Any?> =
        UserRoutes.profile(user) + mapOf("token" to call.state.issueToken(user), "imToken" to user.imToken)
}
