package com.prirolix.stubs.server

import com.tencent.imsdk.v2.V2TIMStandInState
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID

/**
 * Me and settings paths: profile update, banners, level, phone rebinding, the blacklist and Moments
 * restriction lists (kept by AccountRoutes), notes among the favorites (kept by CommonRoutes), teen
 * mode, account deletion, feedback, customer service and the update check.
 */
object MeRoutes {
    /** Teen mode of one user: status 1 on, 0 off; failCount counts wrong passwords. */
    class TeenSet(val id: String, val userId: String) {
        var status = 0
        var teenPassword = ""
        var failCount = 0
    }

    /** Growth of one user: each level needs level * 100 points. */
    class UserLevel(val id: String, val userId: String) {
        var level = 1
        var growCount = 0
        var dayGrowCount = 0
    }

    /** Feedback as sent by the app (userId is null when sent before login). */
    class Feedback(val userId: String?, val content: String, val contactInfo: String, val feedbackImage: String) {
        val time = System.currentTimeMillis()
    }

    /** The me module's own state. */
    class MeState {
        /** phone-rebinding ticket -> user who proved the old phone */
        val rebindTickets = HashMap<String, String>()
        val teenSets = HashMap<String, TeenSet>()
        val levels = HashMap<String, UserLevel>()
        /** Profile fields the shared User does not keep: user -> (fontSize, friendsBackImage). */
        val fontSizes = HashMap<String, Int>()
        val friendsBackImages = HashMap<String, String>()
        val feedback = ArrayList<Feedback>()
        /** Promo banners of the Me tab: a route or a web address in jumpUrl. */
        val banners = arrayListOf(
            mapOf("id" to "1", "imageUrl" to "banner/vip.png", "title" to "会员中心", "jumpUrl" to "/vip/vipCenter"),
            mapOf("id" to "2", "imageUrl" to "banner/help.png", "title" to "客服中心", "jumpUrl" to "/me/HelpActivity")
        )
        /**
         * Customer-service entries: type 0 chats with a human agent, other types open the help bot.
         * The ids carry the markers the app looks for ("cust", "wisperHelper").
         */
        val services = arrayListOf(
            mapOf("type" to 0, "serviceName" to "人工客服", "wtId" to "cust_service", "avatar" to ""),
            mapOf("type" to 1, "serviceName" to "智能客服", "wtId" to "wisperHelper", "avatar" to "")
        )
        /** The newest app release; an app whose version code is lower is offered the update. */
        var latestVersion = mapOf(
            "auditStatus" to 2, "enforceSwitch" to 0, "newVersion" to "1.0", "versionCode" to 1,
            "updateContent" to "", "downloadUrl" to ""
        )
        var servicesRegistered = false
    }

    private const val REBIND = 2
    private const val NOTE = 99

    fun register(server: ReplacementServer) {
        // UpdateUserReq: only the fields sent are changed.
        server.route("/user/updateMore") { call ->
            val user = call.user
            call.str("nickName")?.let {
                if (it.isBlank()) throw ApiError(500, "昵称不能为空")
                user.nickName = it
            }
            call.str("avatar")?.let { user.avatar = it }
            call.str("bio")?.let { user.bio = it }
            call.str("birthday")?.let { user.birthday = it }
            call.int("gender")?.let { user.gender = it }
            call.int("fontSize")?.let { me(call).fontSizes[user.wtId] = it }
            call.str("friendsBackImage")?.let { me(call).friendsBackImages[user.wtId] = it }
            V2TIMStandInState.getInstance().registerUser(user.wtId, user.nickName, user.avatar, user.imToken)
            null
        }
        server.route("/user/banner/list") { call -> me(call).banners }
        // The banners' pictures: plain placeholders in light colours.
        server.placeholderImage("/banner/vip.png", 0xF5D58A)
        server.placeholderImage("/banner/help.png", 0xA8D1F5)
        server.route("/user/userLevel/list") { call ->
            val level = level(call)
            mapOf(
                "id" to level.id, "userId" to level.userId, "currentLevel" to level.level,
                "currentGrowCount" to level.growCount, "nextGrowCount" to level.level * 100,
                "dayGrowCount" to level.dayGrowCount, "currentIncreaseSpeed" to 1.0
            )
        }

        // Rebinding: a code to the bound phone, its check for a ticket, then the new phone's code.
        server.route("/sms/getSmsCodeByBindPhone") { call ->
            call.state.issueSmsCode(call.user.mobile, REBIND)
            null
        }
        server.route("/sms/validBindPhoneCode") { call ->
            val user = call.user
            if (!call.state.useSmsCode(user.mobile, REBIND, call.required("smsCode"))) throw ApiError(500, "验证码错误")
            UUID.randomUUID().toString().also { me(call).rebindTickets[it] = user.wtId }
        }
        // ChangeBindReq{mobile, smsCode, ticket}: the ticket is used once.
        server.route("/user/changeBindPhone") { call ->
            val user = call.user
            val ticket = call.required("ticket")
            if (me(call).rebindTickets[ticket] != user.wtId) throw ApiError(500, "身份验证已失效，请重新验证")
            val mobile = call.required("mobile")
            if (!mobile.matches(Regex("1\\d{10}"))) throw ApiError(500, "手机号格式不正确")
            if (call.state.userByMobile(mobile)?.let { it !== user } == true) throw ApiError(500, "该手机号已被绑定")
            if (!call.state.useSmsCode(mobile, REBIND, call.required("smsCode"))) throw ApiError(500, "验证码错误")
            me(call).rebindTickets.remove(ticket)
            user.mobile = mobile
            null
        }

        // The blacklist and the Moments restrictions are kept by the account paths that change them.
        server.route("/user/friendBlack/list") { call ->
            AccountRoutes.blacklist(call.state, call.user.wtId).mapNotNull { call.state.users[it] }.map { userVo(it) }
        }
        server.route("/userFriends/mineSpaceList") { call ->
            restricted(call) { it.mineSpaceStatus != 0 }
        }
        server.route("/userFriends/friendsSpaceList") { call ->
            restricted(call) { it.friendsSpaceStatus != 0 }
        }

        // Notes, in the favorites that the common paths list, pin and delete.
        // AddNoteReq{id, collectTitle, noteContent, videoImage, videoImageAddress}
        server.route("/user/collection/addNote") { call ->
            val user = call.user
            val id = call.state.nextId()
            val note = linkedMapOf<String, Any?>(
                "id" to id, "collectionId" to id, "collectUserId" to user.wtId, "contentType" to NOTE,
                "collectedUserId" to user.wtId, "collectedUserName" to user.nickName, "collectTitle" to "",
                "noteContent" to "", "videoImage" to "", "videoImageAddress" to "", "addressTitle" to "",
                "lat" to "", "lng" to "", "fileName" to "", "fileSize" to "", "fileType" to "", "fileUuid" to "",
                "imageUuid" to "", "snapshotUuid" to "", "videoUuid" to "", "voiceTimes" to 0, "noteSource" to 0,
                "createTime" to SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(Date()),
                "topStatus" to 0, "topSetDate" to 0
            )
            fillNote(call, note)
            collections(call).getOrPut(user.wtId) { mutableListOf() }.add(0, note)
            id
        }
        server.route("/user/collection/editNote") { call ->
            val id = call.required("id")
            val note = collections(call)[call.user.wtId]?.firstOrNull { it["id"] == id }
                ?: throw ApiError(500, "收藏不存在")
            if (note["contentType"] != NOTE) throw ApiError(500, "只能编辑笔记")
            fillNote(call, note)
            null
        }

        // SetPasswordReq{teenPassword}; the settings are TeenSetVo.
        server.route("/user/teenSet/list") { call -> teenVo(teen(call)) }
        server.route("/user/teenSet/open") { call ->
            val teen = teen(call)
            val password = call.required("teenPassword")
            if (!password.matches(Regex("\\d{4}"))) throw ApiError(500, "请输入4位数字密码")
            teen.teenPassword = password
            teen.status = 1
            teen.failCount = 0
            null
        }
        server.route("/user/teenSet/close") { call ->
            val teen = teen(call)
            if (teen.status != 1) throw ApiError(500, "未开启青少年模式")
            checkTeenPassword(teen, call.required("teenPassword"))
            teen.status = 0
            teen.teenPassword = ""
            null
        }
        server.route("/user/teenSet/reSet") { call ->
            val teen = teen(call)
            if (teen.status != 1) throw ApiError(500, "未开启青少年模式")
            val password = call.required("teenPassword")
            if (!password.matches(Regex("\\d{4}"))) throw ApiError(500, "请输入4位数字密码")
            teen.teenPassword = password
            teen.failCount = 0
            null
        }

        // Deletes the caller: tokens, friendships, group memberships and the module's own data.
        server.route("/user/cancelAccount") { call ->
            val user = call.user
            val state = call.state
            state.friendsOf(user.wtId).keys.toList().forEach { state.removeFriends(user.wtId, it) }
            state.friends.remove(user.wtId)
            state.tags.remove(user.wtId)
            state.groups.values.filter { it.members.containsKey(user.wtId) }
                .forEach { state.removeGroupMembers(it, listOf(user.wtId)) }
            state.tokens.values.removeAll { it == user.wtId }
            state.users.remove(user.wtId)
            val account = AccountRoutes.accountState(state)
            account.blacklists.remove(user.wtId)
            account.blacklists.values.forEach { it.remove(user.wtId) }
            account.friendSettings.keys.removeAll { it.first == user.wtId || it.second == user.wtId }
            collections(call).remove(user.wtId)
            val me = me(call)
            me.teenSets.remove(user.wtId)
            me.levels.remove(user.wtId)
            me.rebindTickets.values.removeAll { it == user.wtId }
            null
        }

        // ContactFeedbackReq{content, contactInfo} or ContactFeedbackImageReq{content, feedbackImage};
        // open, as the login pages offer it too.
        server.route("/feedback/add", open = true) { call ->
            val content = call.required("content")
            me(call).feedback += Feedback(
                call.userId, content, call.str("contactInfo").orEmpty(), call.str("feedbackImage").orEmpty()
            )
            null
        }

        server.route("/userService/list") { call ->
            registerServices(call)
            me(call).services
        }
        server.route("/user/helperReply/queryHelperId") { call ->
            registerServices(call)
            mapOf("helperWtId" to me(call).services.first { it["type"] != 0 }["wtId"])
        }
        server.route("/user/version/list") { call -> me(call).latestVersion }
    }

    private fun me(state: ServerState): MeState = state.module(MeState::class.java) { MeState() }

    private fun me(call: Call): MeState = me(call.state)

    /** The caller's friends whose settings match, as BaseUserVo. */
    private fun restricted(call: Call, match: (AccountRoutes.FriendSettings) -> Boolean): List<Map<String, Any?>> {
        val me = call.user.wtId
        val settings = AccountRoutes.accountState(call.state).friendSettings
        return call.state.friendsOf(me).keys.filter { settings[me to it]?.let(match) == true }
            .mapNotNull { call.state.users[it] }.map { userVo(it) }
    }

    /** The favorites kept by the common paths: owner -> rows, newest first. */
    private fun collections(call: Call): HashMap<String, MutableList<MutableMap<String, Any?>>> =
        call.state.module(CommonRoutes.State::class.java) { CommonRoutes.State() }.collections

    private fun userVo(user: User): Map<String, Any?> =
        mapOf("id" to user.wtId, "wtId" to user.wtId, "nickName" to user.nickName, "avatar" to user.avatar)

    private fun fillNote(call: Call, note: MutableMap<String, Any?>) {
        listOf("collectTitle", "noteContent", "videoImage", "videoImageAddress").forEach { key ->
            call.str(key)?.let { note[key] = it }
        }
    }

    private fun teen(call: Call): TeenSet {
        val me = call.user.wtId
        return me(call).teenSets.getOrPut(me) { TeenSet(call.state.nextId(), me) }
    }

    private fun teenVo(teen: TeenSet): Map<String, Any?> = mapOf(
        "id" to teen.id, "userId" to teen.userId, "status" to teen.status,
        "teenPassword" to teen.teenPassword, "failCount" to teen.failCount
    )

    private fun checkTeenPassword(teen: TeenSet, password: String) {
        if (teen.teenPassword != password) {
            teen.failCount++
            throw ApiError(500, "密码错误")
        }
        teen.failCount = 0
    }

    private fun level(call: Call): UserLevel {
        val me = call.user.wtId
        return me(call).levels.getOrPut(me) { UserLevel(call.state.nextId(), me) }
    }

    /** The service accounts exist in the IM world once someone asks for them. */
    private fun registerServices(call: Call) {
        val me = me(call)
        if (me.servicesRegistered) return
        me.services.forEach {
            V2TIMStandInState.getInstance()
                .registerUser(it["wtId"] as String, it["serviceName"] as String, it["avatar"] as String, null)
        }
        me.servicesRegistered = true
    }
}
