/*
 * Registers in-memory handlers on a ReplacementServer for pinned 1:1 messages, last-seen text,
 * quick phrases, helper-bot replies and group administration, and every handler passes through
 * route, which stamps the caller's last-active time before running it. All chat data for one
 * ServerState lives in a single ChatState fetched lazily through state.module, and per-group
 * settings, mutes and blacklists are created on first access. Group handlers look the group up by
 * groupNumber and check the caller's role through member, manager or owner (0 member, 1 admin, 2
 * owner). They then change Group and ChatState and pass name, avatar, mute, admin, revoke and
 * dismiss changes to V2TIMStandInState. Notices and join requests go through MessageRoutes, and
 * failures are thrown as ApiError, with code 601 for an invitation sent by a plain member.
 */
package com.prirolix.stubs.server

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMStandInState

/**
 * The chat paths: pinned 1:1 messages, last-seen time, quick phrases, the helper bot, the
 * blocked-send tip, and the whole group administration (info, rename, avatar, notice, my nickname
 * and remark, QR card, invite and remove, member lists, leave and disband, rules, mutes, admins,
 * blacklist, ownership, join level, welcome message, join requests).
 *
 * Group roles are ServerState's (0 member, 1 admin, 2 owner); the app reads them as identity
 * role + 1. Membership changes go through ServerState, which keeps the IM stand-in in step.
 */
object ChatRoutes {

    /** The IM id of the helper bot (the app's BaseConstants.HELP_USER_ID). */
    const val HELPER_ID = "wisperHelper"

    /** A message pinned in a 1:1 chat; both sides see it. */
    class TopMessage(
        val id: String, val chatKey: Set<String>, val fromUserId: String, val toUserWtId: String,
        val msgId: String, val msgContent: String
    )

    /** One quick phrase of a user. */
    class DailyWord(val id: String, val userId: String, var word: String, var wordSort: Int)

    /** A group's rules; the switch values are the app's (see GroupInfoResponse). */
    class GroupSettings {
        /** 1: everybody muted but the owner and admins. */
        var bannedSwitch = 0
        /** Joining by QR code or search: 0 open, 1 needs approval, 2 closed. */
        var confirminviteSwitch = 0
        /** Members inviting friends: 0 open, 1 needs approval, 2 owner and admins only. */
        var inviteSwitch = 0
        /** Lowest user level that may join; 0 none. */
        var limitLevel = 0
        /** 1: member protection (members can't add each other as friends). */
        var memberProtectSwitch = 0
        /** 1: group calls allowed. */
        var callSwitch = 0
        var welcomeMsg = ""
    }

    /** A member's own settings for a group. */
    class MemberSettings {
        var groupNameRemark = ""
        var bakcgroundImage = ""
        var nodisturbSwitch = 0
        var shieldingSwitch = 0
    }

    /** A blacklisted user of a group; blacklisted users can't join again. */
    class BlackEntry(val id: String, val groupId: String, val userId: String)

    class ChatState {
        val topMessages = ArrayList<TopMessage>()
        /** user -> quick phrases */
        val dailyWords = HashMap<String, ArrayList<DailyWord>>()
        /** user -> time of the user's last chat call, for the last-seen text */
        val lastActive = HashMap<String, Long>()
        val groupSettings = HashMap<String, GroupSettings>()
        /** (group, user) -> settings */
        val memberSettings = HashMap<Pair<String, String>, MemberSettings>()
        /** group -> (user -> entry) */
        val blacklists = HashMap<String, LinkedHashMap<String, BlackEntry>>()
        /** group -> muted users */
        val mutes = HashMap<String, LinkedHashSet<String>>()
        /** Members who left or were removed: (group, user); read as memberStatus 2 */
        val leftMembers = HashSet<Pair<String, String>>()
    }

    /** The helper bot's questions and answers. */
    private val helperQuestions = listOf(
        Triple("1", "如何添加好友？", "在通讯录页面点击右上角的“+”，输入对方的ID或手机号搜索，发送好友申请，对方通过后即可聊天。"),
        Triple("2", "如何创建群聊？", "在消息页面点击右上角的“+”，选择“创建群组”，勾选好友并填写群名称即可创建。"),
        Triple("3", "如何修改群名称？", "群主或管理员进入群聊设置，点击“群名称”即可修改。"),
        Triple("4", "忘记密码怎么办？", "在登录页选择“忘记密码”，通过手机验证码重新设置密码。"),
        Triple("5", "如何设置聊天背景？", "进入聊天设置，点击“设置当前聊天背景”，可拍照或从相册选择图片。"),
        Triple("6", "如何添加常用语？", "在聊天输入框点击“常用语”，进入管理页面后点击“添加常用语”。")
    )

    private val gson = Gson()

    fun chatState(state: ServerState): ChatState = state.module(ChatState::class.java) { ChatState() }

    /** The rules of a group (defaults until changed). */
    fun groupSettings(state: ServerState, groupId: String): GroupSettings =
        chatState(state).groupSettings.getOrPut(groupId) { GroupSettings() }

    fun memberSettings(state: ServerState, groupId: String, userId: String): MemberSettings =
        chatState(state).memberSettings.getOrPut(groupId to userId) { MemberSettings() }

    fun groupBlacklist(state: ServerState, groupId: String): LinkedHashMap<String, BlackEntry> =
        chatState(state).blacklists.getOrPut(groupId) { LinkedHashMap() }

    fun groupMutes(state: ServerState, groupId: String): LinkedHashSet<String> =
        chatState(state).mutes.getOrPut(groupId) { LinkedHashSet() }

    /** The group's QR code text. */
    fun groupQrCode(groupId: String): String = "group:$groupId"

    fun register(server: ReplacementServer) {
        registerTopMessages(server)
        registerDailyWords(server)
        registerHelper(server)
        registerGroupInfo(server)
        registerGroupMembers(server)
        registerGroupRules(server)
        registerGroupAdmin(server)
    }

    /** A chat path: the caller counts as active when it calls. */
    private fun route(server: ReplacementServer, path: String, handler: (Call) -> Any?) {
        server.route(path) { call ->
            call.userId?.let { chatState(call.state).lastActive[it] = System.currentTimeMillis() }
            handler(call)
        }
    }

    private fun registerTopMessages(server: ReplacementServer) {
        route(server, "/user/c2cTop/add") { call ->
            val me = call.user.wtId
            val other = call.required("toUserWtId")
            val sender = call.required("senderWtId")
            if (!call.state.users.containsKey(other)) throw ApiError(500, "用户不存在")
            // The message comes from one of the two sides of the chat.
            if (sender != me && sender != other) throw ApiError(500, "消息不属于该聊天")
            val key = setOf(me, other)
            val msgId = call.required("msgId")
            val chat = chatState(call.state)
            if (chat.topMessages.any { it.chatKey == key && it.msgId == msgId }) throw ApiError(500, "该消息已置顶")
            chat.topMessages += TopMessage(
                call.state.nextId(), key, sender, other, msgId, call.str("msgContent").orEmpty()
            )
            null
        }
        route(server, "/user/c2cTop/del") { call ->
            val me = call.user.wtId
            val chat = chatState(call.state)
            val top = chat.topMessages.firstOrNull { it.id == call.required("id") } ?: throw ApiError(500, "置顶消息不存在")
            if (me !in top.chatKey) throw ApiError(500, "无权操作")
            chat.topMessages.remove(top)
            null
        }
        route(server, "/user/c2cTop/list") { call ->
            val me = call.user.wtId
            val key = setOf(me, call.required("toUserWtId"))
            chatState(call.state).topMessages.filter { it.chatKey == key }.map { top ->
                mapOf(
                    "id" to top.id,
                    "fromUserId" to top.fromUserId,
                    "toUserWtId" to top.toUserWtId,
                    "msgId" to top.msgId,
                    "msgContent" to top.msgContent,
                    // 1: the pinned message is my own
                    "oneSelf" to if (top.fromUserId == me) 1 else 0,
                    "nickName" to displayName(call.state, top.fromUserId)
                )
            }
        }
        route(server, "/userFriends/offlineTime") { call ->
            call.user
            val other = call.required("wtId")
            if (!call.state.users.containsKey(other)) throw ApiError(500, "用户不存在")
            lastSeen(chatState(call.state).lastActive[other])
        }
        route(server, "/user/sendCustomMessage") { call ->
            val me = call.user.wtId
            val from = call.required("fromWtId")
            val to = call.required("toWtId")
            if (from != me) throw ApiError(500, "无权操作")
            if (!call.state.users.containsKey(to)) throw ApiError(500, "用户不存在")
            // type 0: the peer refuses my messages; the tip shows in my chat with the peer.
            if ((call.int("type") ?: 0) == 0) {
                val tip = gson.toJson(mapOf("type" to "CustomMsg_Type_addBlack", "content" to "消息已发出，但被对方拒收了"))
                val message = V2TIMManager.getMessageManager().createCustomMessage(tip.toByteArray())
                V2TIMStandInState.getInstance().deliverC2CMessage(to, from, message)
            }
            null
        }
    }

    /** "在线" within a minute of the user's last call, else how long ago. */
    private fun lastSeen(time: Long?): String {
        time ?: return "离线"
        val minutes = (System.currentTimeMillis() - time) / 60_000
        return when {
            minutes < 1 -> "在线"
            minutes < 60 -> "${minutes}分钟前在线"
            minutes < 24 * 60 -> "${minutes / 60}小时前在线"
            else -> "${minutes / (24 * 60)}天前在线"
        }
    }

    private fun registerDailyWords(server: ReplacementServer) {
        route(server, "/userDailyWord/add") { call ->
            val me = call.user.wtId
            val word = call.required("word")
            val words = dailyWords(call.state, me)
            val item = DailyWord(call.state.nextId(), me, word, (words.maxOfOrNull { it.wordSort } ?: 0) + 1)
            words += item
            dailyWordJson(item)
        }
        route(server, "/userDailyWord/update") { call ->
            val me = call.user.wtId
            val item = dailyWords(call.state, me).firstOrNull { it.id == call.required("id") }
                ?: throw ApiError(500, "常用语不存在")
            item.word = call.required("word")
            null
        }
        route(server, "/userDailyWord/deleteByIds") { call ->
            val ids = ids(call, "ids").toSet()
            dailyWords(call.state, call.user.wtId).removeAll { it.id in ids }
            null
        }
        route(server, "/userDailyWord/list") { call ->
            dailyWords(call.state, call.user.wtId).sortedBy { it.wordSort }.map { dailyWordJson(it) }
        }
        route(server, "/userDailyWord/sort") { call ->
            val words = dailyWords(call.state, call.user.wtId)
            val order = ids(call, "ids")
            // The ids come in the new order; phrases left out keep their places after them.
            order.forEachIndexed { index, id ->
                words.firstOrNull { it.id == id }?.wordSort = index
            }
            words.filter { it.id !in order }.forEachIndexed { index, word ->
                word.wordSort = words.size + index
            }
            null
        }
    }

    private fun dailyWords(state: ServerState, userId: String): ArrayList<DailyWord> =
        chatState(state).dailyWords.getOrPut(userId) { ArrayList() }

    private fun dailyWordJson(word: DailyWord): Map<String, Any?> =
        mapOf("id" to word.id, "userId" to word.userId, "word" to word.word, "wordSort" to word.wordSort)

    private fun registerHelper(server: ReplacementServer) {
        // The helper answers over IM: the question list, or the answers matching a keyword.
        route(server, "/user/helperReply/list") { call ->
            val me = call.user.wtId
            helperSays(me, "WisperHelperMsg_Type_wisperHelperQuestionMsg", helperQuestions.map { qContent(it) })
            null
        }
        route(server, "/user/helperReply/keyWord") { call ->
            val me = call.user.wtId
            val keyWord = call.str("keyWord").orEmpty().trim()
            val matched = helperQuestions.filter {
                keyWord.isNotEmpty() && (it.second.contains(keyWord) || keyWord.contains(it.second.trimEnd('？')))
            }
            val reply = if (matched.isNotEmpty()) {
                matched.map { qContent(it) }
            } else {
                listOf(mapOf("id" to "", "question" to "", "replyMsg" to "抱歉，没有找到与“$keyWord”相关的问题，您可以点击“我要反馈”联系我们。"))
            }
            helperSays(me, "WisperHelperMsg_Type_wisperHelperTxtMsg", reply)
            null
        }
        route(server, "/user/helperReply/question") { call ->
            call.user
            helperQuestions.map { qContent(it) }
        }
    }

    private fun qContent(q: Triple<String, String, String>): Map<String, String> =
        mapOf("id" to q.first, "question" to q.second, "replyMsg" to q.third)

    /** A helper message (the app's Help: type, detailType and a QListContent) sent to [userId]. */
    private fun helperSays(userId: String, detailType: String, items: List<Map<String, String>>) {
        val im = V2TIMStandInState.getInstance()
        im.registerUser(HELPER_ID, "小助手", "", "")
        val body = gson.toJson(
            mapOf("type" to "wisperHelper Msg", "detailType" to detailType, "content" to mapOf("txtMsg" to items))
        )
        im.deliverC2CMessage(HELPER_ID, userId, V2TIMManager.getMessageManager().createCustomMessage(body.toByteArray()))
    }

    // ---------------------------------------------------------------- groups

    private fun group(call: Call): Group =
        call.state.groups[call.required("groupNumber")] ?: throw ApiError(500, "群聊不存在")

    private fun member(group: Group, userId: String): GroupMember =
        group.members[userId] ?: throw ApiError(500, "你不是该群成员")

    /** The caller as the owner or an admin of the group. */
    private fun manager(group: Group, userId: String): GroupMember =
        member(group, userId).also { if (it.role < 1) throw ApiError(500, "仅群主或管理员可操作") }

    private fun owner(group: Group, userId: String): GroupMember =
        member(group, userId).also { if (it.role < 2) throw ApiError(500, "仅群主可操作") }

    private fun ids(call: Call, name: String): List<String> =
        (call.body.get(name) as? JsonArray)?.mapNotNull { if (it.isJsonNull) null else it.asString } ?: emptyList()

    /** Owner first, then admins, then members in the order they joined. */
    private fun sortedMembers(group: Group): List<GroupMember> =
        group.members.values.sortedByDescending { it.role }

    private fun displayName(state: ServerState, userId: String): String =
        state.users[userId]?.nickName?.ifBlank { null } ?: userId

    /** The name shown in the group: the member's group nickname, else the user's nickname. */
    private fun memberName(state: ServerState, member: GroupMember): String =
        member.nameCard.ifBlank { displayName(state, member.userId) }

    /** One member as GroupChatMember (the member lists read the same fields as GroupMemberResponse). */
    private fun memberJson(state: ServerState, group: Group, member: GroupMember, position: Int = 1): Map<String, Any?> {
        val settings = memberSettings(state, group.id, member.userId)
        return mapOf(
            "avatar" to (state.users[member.userId]?.avatar ?: ""),
            "bakcgroundImage" to settings.bakcgroundImage,
            "groupId" to group.id,
            "groupNameRemark" to settings.groupNameRemark,
            "groupNickname" to memberName(state, member),
            "nickname" to displayName(state, member.userId),
            "id" to member.userId,
            "identity" to member.role + 1,
            "nodisturbSwitch" to settings.nodisturbSwitch,
            "shieldingSwitch" to settings.shieldingSwitch,
            "userId" to member.userId,
            "wtId" to member.userId,
            "position" to position
        )
    }

    /** Puts the group's name, avatar and owner into the IM stand-in (owner listed first). */
    private fun syncIm(group: Group) {
        V2TIMStandInState.getInstance().createGroup(
            group.id, group.name, group.avatar, "Work", sortedMembers(group).map { it.userId }
        )
    }

    private fun registerGroupInfo(server: ReplacementServer) {
        route(server, "/user/groupchat/getInfoById") { call ->
            val me = call.user.wtId
            val group = group(call)
            val self = member(group, me)
            val settings = groupSettings(call.state, group.id)
            val selfSettings = memberSettings(call.state, group.id, me)
            mapOf(
                "groupAvatar" to group.avatar,
                "groupName" to group.name,
                "groupNotice" to group.notice,
                "groupNumber" to group.id,
                "groupStatus" to 0,
                "qrcode" to groupQrCode(group.id),
                "groupchatMemberList" to sortedMembers(group).map { memberJson(call.state, group, it) },
                "id" to group.id,
                "selfMember" to mapOf(
                    "avatar" to call.user.avatar,
                    "bakcgroundImage" to selfSettings.bakcgroundImage,
                    "groupNameRemark" to selfSettings.groupNameRemark,
                    "groupNickname" to self.nameCard,
                    "nodisturbSwitch" to selfSettings.nodisturbSwitch,
                    "shieldingSwitch" to selfSettings.shieldingSwitch,
                    "bannedSwitch" to if (me in groupMutes(call.state, group.id)) 1 else 0,
                    "groupId" to group.id,
                    "identity" to self.role + 1,
                    "id" to me,
                    "userId" to me,
                    "wtId" to me
                ),
                "txGroupid" to group.id,
                "userId" to (sortedMembers(group).firstOrNull { it.role == 2 }?.userId ?: ""),
                "groupWelcomeMsg" to settings.welcomeMsg,
                "bannedSwitch" to settings.bannedSwitch,
                "confirminviteSwitch" to settings.confirminviteSwitch,
                "inviteSwitch" to settings.inviteSwitch,
                "limitLevel" to settings.limitLevel,
                "memberProtectSwitch" to settings.memberProtectSwitch,
                "groupMemberCount" to group.members.size.toString(),
                "warnStatus" to 0,
                "callSwitch" to settings.callSwitch
            )
        }
        // The group card, for anybody (a QR code or search result).
        route(server, "/user/groupchat/getCardInfoById") { call ->
            val me = call.user.wtId
            val group = group(call)
            val settings = groupSettings(call.state, group.id)
            val chat = chatState(call.state)
            val memberStatus = when {
                group.members.containsKey(me) -> 1
                pendingApply(call.state, group.id, me) -> -1
                (group.id to me) in chat.leftMembers -> 2
                else -> 0
            }
            mapOf(
                "groupchatVo" to mapOf(
                    "qrcode" to groupQrCode(group.id),
                    "bannedSwitch" to settings.bannedSwitch,
                    "confirminviteSwitch" to settings.confirminviteSwitch,
                    "groupAvatar" to group.avatar,
                    "groupName" to group.name,
                    "groupNotice" to group.notice,
                    "groupNumber" to group.id,
                    "inviteSwitch" to settings.inviteSwitch,
                    "memberProtectSwitch" to settings.memberProtectSwitch,
                    "groupMemberCount" to group.members.size,
                    "memberStatus" to memberStatus
                )
            )
        }
        // Name, avatar, notice and rules: owner and admins.
        route(server, "/user/groupchat/edit") { call ->
            val group = group(call)
            manager(group, call.user.wtId)
            val settings = groupSettings(call.state, group.id)
            var imChanged = false
            call.str("groupName")?.let {
                if (it.isBlank()) throw ApiError(500, "群名称不能为空")
                group.name = it
                imChanged = true
            }
            call.str("groupAvatar")?.let { group.avatar = it; imChanged = true }
            call.str("groupNotice")?.let { group.notice = it }
            call.int("limitLevel")?.let { settings.limitLevel = it.coerceAtLeast(0) }
            call.int("inviteSwitch")?.let { settings.inviteSwitch = it }
            call.int("confirminviteSwitch")?.let { settings.confirminviteSwitch = it }
            call.int("bannedSwitch")?.let { settings.bannedSwitch = it }
            call.int("memberProtectSwitch")?.let { settings.memberProtectSwitch = it }
            call.int("callSwitch")?.let { settings.callSwitch = it }
            if (imChanged) syncIm(group)
            null
        }
        // My own settings for the group: nickname, remark, background.
        route(server, "/user/groupchat/member/editGroup") { call ->
            val me = call.user.wtId
            val group = group(call)
            val self = member(group, me)
            val settings = memberSettings(call.state, group.id, me)
            call.str("groupNickname")?.let { self.nameCard = it }
            call.str("groupNameRemark")?.let { settings.groupNameRemark = it }
            call.str("bakcgroundImage")?.let { settings.bakcgroundImage = it }
            call.int("nodisturbSwitch")?.let { settings.nodisturbSwitch = it }
            call.int("shieldingSwitch")?.let { settings.shieldingSwitch = it }
            null
        }
    }

    private fun registerGroupMembers(server: ReplacementServer) {
        // Every member (GroupChatMember and GroupMemberResponse read the same fields).
        route(server, "/user/groupchat/member/list") { call ->
            val group = group(call)
            member(group, call.user.wtId)
            sortedMembers(group).map { memberJson(call.state, group, it) }
        }
        // My friends, with position 1 for those who can still be invited.
        route(server, "/user/groupchat/member/position/addList") { call ->
            val me = call.user.wtId
            val group = group(call)
            val self = member(group, me)
            if (self.role == 0 && groupSettings(call.state, group.id).inviteSwitch == 2) {
                throw ApiError(500, "群主已关闭成员邀请")
            }
            val black = groupBlacklist(call.state, group.id)
            call.state.friendsOf(me).values.map { friend ->
                val user = call.state.users[friend.userId]
                val canInvite = !group.members.containsKey(friend.userId) && !black.containsKey(friend.userId)
                mapOf(
                    "avatar" to (user?.avatar ?: ""),
                    "groupNickname" to (friend.remark.ifBlank { null } ?: displayName(call.state, friend.userId)),
                    "position" to if (canInvite) 1 else 0,
                    "userId" to friend.userId,
                    "wtId" to friend.userId
                )
            }
        }
        route(server, "/user/groupchat/member/batchInvite") { call ->
            val me = call.user.wtId
            val group = group(call)
            val self = member(group, me)
            val settings = groupSettings(call.state, group.id)
            val black = groupBlacklist(call.state, group.id)
            val invited = ids(call, "wtIds").distinct()
                .filter { !group.members.containsKey(it) && !black.containsKey(it) && call.state.users.containsKey(it) }
            if (invited.isEmpty()) throw ApiError(500, "没有可邀请的成员")
            when {
                self.role >= 1 || settings.inviteSwitch == 0 -> {
                    // Those who verify group invitations (joinGroupStatus 1) get one to accept.
                    val (asked, added) = invited.partition { UserRoutes.setting(call.state.users[it]!!, "joinGroupStatus") == 1 }
                    addMembers(call.state, group, added)
                    asked.forEach { MessageRoutes.addInvite(call.state, group, me, it) }
                }
                settings.inviteSwitch == 2 -> throw ApiError(500, "群主已关闭成员邀请")
                else -> {
                    // Invitations by members wait for the owner's or an admin's approval; the app
                    // reads code 601 as "sent".
                    invited.filter { !pendingApply(call.state, group.id, it) }.forEach { userId ->
                        val notices = call.state.module(MessageRoutes.State::class.java) { MessageRoutes.State() }.notices
                        val before = notices.size
                        MessageRoutes.addJoinApply(call.state, group, userId)
                        notices.drop(before).forEach { it.inviteUserId = me }
                    }
                    throw ApiError(601, "邀请已发送，等待群主或管理员确认")
                }
            }
            null
        }
        // Members the caller may remove: lower roles than the caller's.
        route(server, "/user/groupchat/member/position/removeList") { call ->
            val me = call.user.wtId
            val group = group(call)
            val self = manager(group, me)
            optionList(call.state, group, me) { it.role < self.role }
        }
        route(server, "/user/groupchat/member/remove") { call ->
            val me = call.user.wtId
            val group = group(call)
            val self = manager(group, me)
            val removed = removable(group, self, ids(call, "wtIds"))
            removeMembers(call.state, group, removed)
            removed.forEach { MessageRoutes.addOtherNotice(call.state, it, group, 2, me) }
            null
        }
        route(server, "/user/groupchat/member/quit") { call ->
            val me = call.user.wtId
            val group = group(call)
            val self = member(group, me)
            if (self.role == 2) throw ApiError(500, "群主不能退出群，请先转让群主或解散群聊")
            removeMembers(call.state, group, listOf(me))
            group.members.values.filter { it.role > 0 }
                .forEach { MessageRoutes.addOtherNotice(call.state, it.userId, group, 1, me) }
            null
        }
        route(server, "/user/groupchat/remove") { call ->
            val group = group(call)
            owner(group, call.user.wtId)
            V2TIMStandInState.getInstance().dismissGroup(group.id)
            call.state.groups.remove(group.id)
            val chat = chatState(call.state)
            chat.groupSettings.remove(group.id)
            chat.blacklists.remove(group.id)
            chat.mutes.remove(group.id)
            null
        }
        // Joining by QR code or search.
        route(server, "/user/groupchat/member/activeJoin") { call ->
            val me = call.user.wtId
            val group = group(call)
            if (group.members.containsKey(me)) throw ApiError(500, "你已在该群聊中")
            if (groupBlacklist(call.state, group.id).containsKey(me)) throw ApiError(500, "你已被移出该群，无法加入")
            val settings = groupSettings(call.state, group.id)
            if (settings.confirminviteSwitch == 2) throw ApiError(500, "本群主动加群方式已关闭")
            if (settings.limitLevel > 0 && VipRoutes.vipLevel(call.state, me) < settings.limitLevel) {
                throw ApiError(500, "你的等级未达到入群要求 Lv.${settings.limitLevel}")
            }
            if (settings.confirminviteSwitch == 1) {
                if (!pendingApply(call.state, group.id, me)) MessageRoutes.addJoinApply(call.state, group, me)
            } else {
                addMembers(call.state, group, listOf(me))
            }
            null
        }
    }

    /** Other members with position 1 where [selectable] holds. */
    private fun optionList(
        state: ServerState, group: Group, me: String, selectable: (GroupMember) -> Boolean
    ): List<Map<String, Any?>> =
        sortedMembers(group).filter { it.userId != me }
            .map { memberJson(state, group, it, if (selectable(it)) 1 else 0) }

    /** The given members whose role is below the caller's. */
    private fun removable(group: Group, self: GroupMember, ids: List<String>): List<String> {
        val targets = ids.distinct().map { group.members[it] ?: throw ApiError(500, "该用户不是群成员") }
        if (targets.any { it.role >= self.role }) throw ApiError(500, "无权操作群主或管理员")
        return targets.map { it.userId }
    }

    /** Whether [userId] has a join request to the group waiting for approval. */
    private fun pendingApply(state: ServerState, groupId: String, userId: String): Boolean =
        state.module(MessageRoutes.State::class.java) { MessageRoutes.State() }.notices
            .any { it.noticeType == 2 && it.toUserId == userId && it.groupId == groupId && it.applyType == 1 }

    /** Adds members and says the welcome message in the group. */
    fun addMembers(state: ServerState, group: Group, userIds: List<String>) {
        val added = userIds.filter { !group.members.containsKey(it) }
        if (added.isEmpty()) return
        state.addGroupMembers(group, added)
        val chat = chatState(state)
        added.forEach { chat.leftMembers.remove(group.id to it) }
        val welcome = groupSettings(state, group.id).welcomeMsg
        val owner = sortedMembers(group).firstOrNull { it.role == 2 }
        if (welcome.isNotBlank() && owner != null) {
            V2TIMStandInState.getInstance().deliverGroupMessage(
                group.id, owner.userId, V2TIMManager.getMessageManager().createTextMessage(welcome), null
            )
        }
    }

    private fun removeMembers(state: ServerState, group: Group, userIds: List<String>) {
        if (userIds.isEmpty()) return
        state.removeGroupMembers(group, userIds)
        val chat = chatState(state)
        userIds.forEach {
            chat.leftMembers += group.id to it
            groupMutes(state, group.id).remove(it)
        }
    }

    private fun registerGroupRules(server: ReplacementServer) {
        route(server, "/user/groupchat/admin/joinLimit") { call ->
            val group = group(call)
            manager(group, call.user.wtId)
            val level = call.int("limitLevel") ?: throw ApiError(400, "缺少参数 limitLevel")
            if (level < 0 || level > 200) throw ApiError(500, "等级范围为 1~200")
            groupSettings(call.state, group.id).limitLevel = level
            null
        }
        route(server, "/user/groupchat/admin/setWelcomeMsg") { call ->
            val group = group(call)
            manager(group, call.user.wtId)
            groupSettings(call.state, group.id).welcomeMsg = call.str("groupWelcomeMsg").orEmpty()
            null
        }
        route(server, "/user/groupchat/admin/getMutedList") { call ->
            val group = group(call)
            member(group, call.user.wtId)
            val mutes = groupMutes(call.state, group.id)
            sortedMembers(group).filter { it.userId in mutes }.map { memberJson(call.state, group, it) }
        }
        // Members the caller may mute: lower roles, not muted yet.
        route(server, "/user/groupchat/member/position/mutedList") { call ->
            val me = call.user.wtId
            val group = group(call)
            val self = manager(group, me)
            val mutes = groupMutes(call.state, group.id)
            optionList(call.state, group, me) { it.role < self.role && it.userId !in mutes }
        }
        // muteTime 0 lifts the mute, anything else mutes.
        route(server, "/user/groupchat/admin/batchMuted") { call ->
            val group = group(call)
            val self = manager(group, call.user.wtId)
            val targets = removable(group, self, ids(call, "wtIds"))
            val mutes = groupMutes(call.state, group.id)
            if ((call.int("muteTime") ?: 0) == 0) mutes.removeAll(targets.toSet()) else mutes.addAll(targets)
            V2TIMStandInState.getInstance().setGroupMemberMuteTime(group.id, targets, (call.int("muteTime") ?: 0).toLong())
            null
        }
        route(server, "/user/groupchat/admin/withdrawMsg") { call ->
            val group = group(call)
            val self = manager(group, call.user.wtId)
            val target = removable(group, self, listOf(call.required("userWtId"))).first()
            val seq = call.required("msgSeq").toLong()
            V2TIMStandInState.getInstance().revokeGroupMessages(group.id, target, seq, seq, self.userId)
            null
        }
        route(server, "/user/groupchat/admin/withdrawWebMsgByUser") { call ->
            val group = group(call)
            val self = manager(group, call.user.wtId)
            val target = removable(group, self, listOf(call.required("userWtId"))).first()
            val last = call.required("lastMessageSequence").toLong()
            V2TIMStandInState.getInstance().revokeGroupMessages(group.id, target, 0, last, self.userId)
            // Every member's web socket hears that the user's messages are gone.
            group.members.keys.forEach {
                server.pushEvent(it, 7, mapOf("groupNumber" to group.id, "toUserWtId" to it,
                    "withdrawUserWtId" to target, "lastMessageSequence" to last))
            }
            null
        }
    }

    private fun registerGroupAdmin(server: ReplacementServer) {
        route(server, "/user/groupchat/admin/managers") { call ->
            val group = group(call)
            member(group, call.user.wtId)
            sortedMembers(group).filter { it.role == 1 }.map { memberJson(call.state, group, it) }
        }
        // Members the owner may make admins.
        route(server, "/user/groupchat/member/position/managerList") { call ->
            val me = call.user.wtId
            val group = group(call)
            owner(group, me)
            optionList(call.state, group, me) { it.role == 0 }
        }
        // identity 2 makes admins, 1 makes members again.
        route(server, "/user/groupchat/admin/addOrRemove") { call ->
            val group = group(call)
            val self = owner(group, call.user.wtId)
            val role = when (call.int("identity")) {
                2 -> 1
                1 -> 0
                else -> throw ApiError(500, "操作类型错误")
            }
            val targets = ids(call, "wtIds").distinct().map { group.members[it] ?: throw ApiError(500, "该用户不是群成员") }
            if (targets.any { it.role == 2 }) throw ApiError(500, "不能修改群主身份")
            targets.filter { it.role != role }.forEach {
                it.role = role
                MessageRoutes.addOtherNotice(call.state, it.userId, group, if (role == 1) 5 else 4, self.userId)
            }
            V2TIMStandInState.getInstance().setGroupAdmins(group.id, self.userId, targets.map { it.userId }, role == 1)
            null
        }
        route(server, "/user/groupchat/transfer") { call ->
            val group = group(call)
            val self = owner(group, call.user.wtId)
            val target = group.members[call.required("wtId")] ?: throw ApiError(500, "该用户不是群成员")
            if (target === self) throw ApiError(500, "你已是群主")
            self.role = 0
            target.role = 2
            syncIm(group)
            MessageRoutes.addOtherNotice(call.state, self.userId, group, 6, target.userId)
            MessageRoutes.addOtherNotice(call.state, target.userId, group, 7, self.userId)
            null
        }
        route(server, "/user/groupchat/memberBlack/list") { call ->
            val group = group(call)
            manager(group, call.user.wtId)
            groupBlacklist(call.state, group.id).values.map { entry ->
                val user = call.state.users[entry.userId]
                mapOf(
                    "avatar" to (user?.avatar ?: ""),
                    "groupId" to entry.groupId,
                    "groupNickname" to displayName(call.state, entry.userId),
                    "id" to entry.id,
                    "userId" to entry.userId,
                    "wtId" to entry.userId
                )
            }
        }
        // Members the caller may blacklist: lower roles than the caller's.
        route(server, "/user/groupchat/member/position/blackList") { call ->
            val me = call.user.wtId
            val group = group(call)
            val self = manager(group, me)
            optionList(call.state, group, me) { it.role < self.role }
        }
        // Blacklisted members leave the group and can't come back.
        route(server, "/user/groupchat/memberBlack/add") { call ->
            val group = group(call)
            val self = manager(group, call.user.wtId)
            val targets = removable(group, self, ids(call, "wtIds"))
            val black = groupBlacklist(call.state, group.id)
            targets.forEach { black.getOrPut(it) { BlackEntry(call.state.nextId(), group.id, it) } }
            removeMembers(call.state, group, targets)
            targets.forEach { MessageRoutes.addOtherNotice(call.state, it, group, 2, self.userId) }
            null
        }
        route(server, "/user/groupchat/memberBlack/remove") { call ->
            val group = group(call)
            manager(group, call.user.wtId)
            val black = groupBlacklist(call.state, group.id)
            ids(call, "wtIds").forEach { black.remove(it) }
            null
        }
    }
}
