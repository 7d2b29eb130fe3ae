package com.prirolix.stubs.server

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.tencent.imsdk.v2.V2TIMStandInState

/**
 * The message tab's paths (bis.message's repos): conversation groups (the tabs above the chat
 * list, each user's own), the user's group chats by category, group search, group pinning, and
 * group notices with join-request approval and invitation answers. Conversations and unread
 * counts are not here: the app reads them from the IM stand-in.
 *
 * Notices are made by the routes that change groups (join requests, invitations, exits...)
 * through addJoinApply, addInvite and addOtherNotice below.
 */
object MessageRoutes {

    /** The built-in conversation groups every user starts with, in order. */
    private val DEFAULT_GROUPS = listOf("全部", "单聊", "群聊", "未读", "@我的")

    /** One conversation in a conversation group: "c2c_<userId>" or "group_<groupId>". */
    class Relation(val id: String, val sessionId: String)

    /** A conversation group of one user. hideStatus 1 shown, 0 hidden. */
    class SessionGroup(val id: String, var name: String, val isDefault: Boolean) {
        var hideStatus = 1
        var sort = 0
        val relations = mutableListOf<Relation>()
    }

    /**
     * A group notice as its receiver sees it. noticeType 1 a join request to a group the receiver
     * manages (auditType 1 pending, 2 ignored, 3 agreed), 2 the receiver's own join request
     * (applyType 1 pending, 2 agreed), 3 other notices (messageType 1 exit, 2 kicked, 3 invited
     * with joinType 1 pending, 2 agreed, 3 ignored, 4 removed as admin, 5 made admin, 6 ownership
     * given away, 7 made owner).
     */
    class Notice(val id: String, val toUserId: String, val noticeType: Int, val groupId: String, val fromUserId: String) {
        var messageType = 0
        var applyType = 0
        var auditType = 0
        var joinType = 0
        var inviteUserId = ""
        var handleUserId = ""
        var content = ""
        val time = System.currentTimeMillis()
    }

    /** The module's state. */
    class State {
        /** owner -> conversation groups */
        val sessionGroups = HashMap<String, MutableList<SessionGroup>>()
        /** owner -> pinned group ids */
        val pinnedGroups = HashMap<String, LinkedHashSet<String>>()
        /** newest last */
        val notices = mutableListOf<Notice>()
    }

    private fun state(server: ServerState) = server.module(State::class.java) { State() }

    private fun state(call: Call) = state(call.state)

    fun register(server: ReplacementServer) {
        // ---------------- conversation groups ----------------
        server.route("/user/sessionGroup/list") { call -> sessionGroupsOf(call).sortedBy { it.sort }.map { groupJson(it, null) } }
        server.route("/user/sessionGroup/add") { call ->
            val groups = sessionGroupsOf(call)
            val name = call.required("groupName")
            if (groups.any { it.name == name }) throw ApiError(500, "分组名称已存在")
            val group = SessionGroup(call.state.nextId(), name, false)
            group.sort = (groups.maxOfOrNull { it.sort } ?: -1) + 1
            setRelations(call, group, call.body.getAsJsonArray("relationList"))
            groups.add(group)
            null
        }
        server.route("/user/sessionGroup/update") { call ->
            val group = sessionGroup(call, call.required("id"))
            val name = call.str("groupName")
            if (!name.isNullOrBlank() && name != group.name) {
                if (group.isDefault) throw ApiError(500, "默认分组不能修改")
                if (sessionGroupsOf(call).any { it.name == name }) throw ApiError(500, "分组名称已存在")
                group.name = name
            }
            call.body.getAsJsonArray("relationList")?.let { setRelations(call, group, it) }
            null
        }
        server.route("/user/sessionGroup/getInfoById") { call ->
            val group = sessionGroup(call, call.required("id"))
            groupJson(group, call)
        }
        server.route("/user/sessionGroup/deleteBatch") { call ->
            val ids = stringList(call.body, "ids")
            val groups = sessionGroupsOf(call)
            if (groups.any { it.id in ids && it.isDefault }) throw ApiError(500, "默认分组不能删除")
            groups.removeAll { it.id in ids }
            null
        }
        server.route("/user/sessionGroup/hide") { call ->
            val group = sessionGroup(call, call.required("id"))
            val hideStatus = call.int("hideStatus") ?: throw ApiError(400, "缺少参数 hideStatus")
            if (group.name == DEFAULT_GROUPS.first() && hideStatus == 0) throw ApiError(500, "该分组不能隐藏")
            group.hideStatus = hideStatus
            null
        }
        server.route("/user/sessionGroup/sort") { call ->
            val ids = stringList(call.body, "ids")
            val groups = sessionGroupsOf(call)
            // Listed groups take the given order; any others keep theirs after them.
            val ordered = ids.mapNotNull { id -> groups.firstOrNull { it.id == id } } +
                groups.filter { it.id !in ids }.sortedBy { it.sort }
            ordered.forEachIndexed { index, group -> group.sort = index }
            null
        }

        // ---------------- group chats ----------------
        server.route("/user/groupchat/member/setTop") { call ->
            val group = memberGroup(call, call.required("groupNumber"))
            val pinned = state(call).pinnedGroups.getOrPut(call.user.wtId) { LinkedHashSet() }
            when (call.int("topStatus")) {
                1 -> pinned.add(group.id)
                2 -> pinned.remove(group.id)
                else -> throw ApiError(400, "topStatus 只能是 1 或 2")
            }
            // The app reads the pin from the IM conversation.
            V2TIMStandInState.getInstance().pinConversation(call.user.wtId, "group_${group.id}", group.id in pinned)
            null
        }
        server.route("/user/groupchat/myList") { call ->
            val me = call.user.wtId
            val pinned = state(call).pinnedGroups[me].orEmpty()
            val mine = call.state.groups.values.filter { it.members.containsKey(me) }
            val top = mine.filter { it.id in pinned }
            val rest = mine.filter { it.id !in pinned }
            mapOf(
                "topGroups" to top.map { groupInfoJson(call, it) },
                "createGroups" to rest.filter { it.members[me]?.role == 2 }.map { groupInfoJson(call, it) },
                "manageGroups" to rest.filter { it.members[me]?.role == 1 }.map { groupInfoJson(call, it) },
                "joinGroups" to rest.filter { it.members[me]?.role == 0 }.map { groupInfoJson(call, it) },
            )
        }
        server.route("/user/groupchat/searchMy") { call ->
            val me = call.user.wtId
            val key = call.str("groupNickname").orEmpty()
            call.state.groups.values
                .filter { it.members.containsKey(me) && (it.name.contains(key) || it.id.contains(key)) }
                .map {
                    mapOf("groupNumber" to it.id, "groupName" to it.name, "groupAvatar" to it.avatar, "groupSourceName" to it.name)
                }
        }

        // ---------------- group notices ----------------
        server.route("/user/groupchat/notice/joinList") { call -> noticePage(call, 1) }
        server.route("/user/groupchat/notice/applyList") { call -> noticePage(call, 2) }
        server.route("/user/groupchat/notice/otherList") { call -> noticePage(call, 3) }
        server.route("/user/groupchat/notice/deleteBatch") { call ->
            val ids = stringList(call.body, "ids")
            state(call).notices.removeAll { it.toUserId == call.user.wtId && it.id in ids }
            null
        }
        server.route("/user/groupchat/admin/audit") { call -> audit(call); null }
        server.route("/user/groupchat/member/joinVerify") { call -> joinVerify(call); null }
    }

    // ---------------------------------------------------------------------------------------
    // Notices made by other routes
    // ---------------------------------------------------------------------------------------

    /**
     * A join request that needs approval: the owner and admins get a pending request (type 1), the
     * applicant a pending "my request" (type 2).
     */
    fun addJoinApply(server: ServerState, group: Group, applicantId: String) {
        val notices = state(server).notices
        group.members.values.filter { it.role > 0 }.forEach {
            notices.add(Notice(server.nextId(), it.userId, 1, group.id, applicantId).apply {
                auditType = 1
                content = "#fromUserName#申请加入群聊"
            })
        }
        notices.add(Notice(server.nextId(), applicantId, 2, group.id, applicantId).apply {
            applyType = 1
            content = "申请加入群聊"
        })
    }

    /** An invitation the invitee must accept (type 3, message 3, pending). */
    fun addInvite(server: ServerState, group: Group, inviterId: String, inviteeId: String) {
        state(server).notices.add(Notice(server.nextId(), inviteeId, 3, group.id, inviterId).apply {
            messageType = 3
            joinType = 1
            inviteUserId = inviterId
            content = "#inviteUserName#邀请你加入群聊"
        })
    }

    /**
     * Another group notice to one user (type 3): messageType 1 exit, 2 kicked, 4 removed as admin,
     * 5 made admin, 6 ownership given away, 7 made owner.
     */
    fun addOtherNotice(server: ServerState, toUserId: String, group: Group, messageType: Int, fromUserId: String) {
        state(server).notices.add(Notice(server.nextId(), toUserId, 3, group.id, fromUserId).apply {
            this.messageType = messageType
            content = when (messageType) {
                1 -> "#fromUserName#退出了群聊"
                2 -> "你已被移出群聊"
                4 -> "你已被取消管理员"
                5 -> "你已被设置为管理员"
                6 -> "你已将群主转让给#fromUserName#"
                7 -> "你已成为群主"
                else -> ""
            }
        })
    }

    // ---------------------------------------------------------------------------------------

    private fun audit(call: Call) {
        val group = call.state.groups[call.required("groupNumber")] ?: throw ApiError(500, "群聊不存在")
        val me = call.user.wtId
        if ((group.members[me]?.role ?: 0) == 0) throw ApiError(500, "只有群主和管理员可以审核")
        val applicant = call.required("wtId")
        val auditType = call.int("auditType")
        if (auditType != 2 && auditType != 3) throw ApiError(400, "auditType 只能是 2 或 3")
        val requests = state(call).notices.filter { it.noticeType == 1 && it.groupId == group.id && it.fromUserId == applicant && it.auditType == 1 }
        if (requests.isEmpty()) throw ApiError(500, "申请已处理")
        requests.forEach {
            it.auditType = auditType
            it.handleUserId = me
        }
        if (auditType == 3) {
            call.state.addGroupMembers(group, listOf(applicant))
            state(call).notices.filter { it.noticeType == 2 && it.toUserId == applicant && it.groupId == group.id && it.applyType == 1 }
                .forEach {
                    it.applyType = 2
                    it.handleUserId = me
                }
        }
    }

    private fun joinVerify(call: Call) {
        val me = call.user.wtId
        val group = call.state.groups[call.required("groupNumber")] ?: throw ApiError(500, "群聊不存在")
        val joinType = call.int("joinType")
        if (joinType != 2 && joinType != 3) throw ApiError(400, "joinType 只能是 2 或 3")
        val invites = state(call).notices.filter { it.noticeType == 3 && it.messageType == 3 && it.toUserId == me && it.groupId == group.id && it.joinType == 1 }
        if (invites.isEmpty()) throw ApiError(500, "邀请已处理")
        invites.forEach { it.joinType = joinType }
        if (joinType == 2) call.state.addGroupMembers(group, listOf(me))
    }

    private fun noticePage(call: Call, noticeType: Int): Map<String, Any?> {
        val pageNum = (call.int("pageNum") ?: 1).coerceAtLeast(1)
        val pageSize = (call.int("pageSize") ?: 30).coerceAtLeast(1)
        val all = state(call).notices.filter { it.toUserId == call.user.wtId && it.noticeType == noticeType }.reversed()
        val rows = all.drop((pageNum - 1) * pageSize).take(pageSize).map { noticeJson(call, it) }
        return mapOf("total" to all.size, "rows" to rows)
    }

    private fun noticeJson(call: Call, notice: Notice): Map<String, Any?> {
        val group = call.state.groups[notice.groupId]
        val from = call.state.users[notice.fromUserId]
        return mapOf(
            "id" to notice.id,
            "userId" to notice.toUserId,
            "noticeType" to notice.noticeType,
            "messageType" to notice.messageType,
            "applyType" to notice.applyType,
            "auditType" to notice.auditType,
            "joinType" to notice.joinType,
            "fromWtId" to notice.fromUserId,
            "fromUserName" to displayName(call, notice.fromUserId),
            "fromUserAvatar" to (from?.avatar ?: ""),
            "inviteWtId" to notice.inviteUserId,
            "inviteUserName" to if (notice.inviteUserId.isEmpty()) "" else displayName(call, notice.inviteUserId),
            "handlefromWtId" to notice.handleUserId,
            "handleUserName" to if (notice.handleUserId.isEmpty()) "" else displayName(call, notice.handleUserId),
            "groupNumber" to notice.groupId,
            "groupName" to (group?.name ?: ""),
            "groupAvatar" to (group?.avatar ?: ""),
            "noticeContent" to notice.content,
        )
    }

    // ---------------------------------------------------------------------------------------

    /** The caller's conversation groups, the default ones made on first use. */
    private fun sessionGroupsOf(call: Call): MutableList<SessionGroup> =
        state(call).sessionGroups.getOrPut(call.user.wtId) {
            DEFAULT_GROUPS.mapIndexed { index, name ->
                SessionGroup(call.state.nextId(), name, true).apply { sort = index }
            }.toMutableList()
        }

    private fun sessionGroup(call: Call, id: String): SessionGroup =
        sessionGroupsOf(call).firstOrNull { it.id == id } ?: throw ApiError(500, "分组不存在")

    /** Replaces the group's conversations; one kept from before keeps its relation id. */
    private fun setRelations(call: Call, group: SessionGroup, list: JsonArray?) {
        val old = group.relations.associateBy { it.sessionId }
        val sessions = list?.mapNotNull { it.asJsonObject.get("sessionId")?.takeIf { v -> !v.isJsonNull }?.asString }
            ?.filter { it.isNotBlank() }?.distinct().orEmpty()
        group.relations.clear()
        sessions.forEach { group.relations.add(old[it] ?: Relation(call.state.nextId(), it)) }
    }

    /** A conversation group as ConversationGroupBean reads it; with a call, its conversations too. */
    private fun groupJson(group: SessionGroup, call: Call?): Map<String, Any?> = mapOf(
        "id" to group.id,
        "groupName" to group.name,
        "hideStatus" to group.hideStatus,
        "sort" to group.sort,
        "relationList" to (call?.let { c -> group.relations.map { relationJson(c, it) } } ?: emptyList()),
    )

    /** A conversation of a group with the name and avatar the caller sees. */
    private fun relationJson(call: Call, relation: Relation): Map<String, Any?> {
        val session = relation.sessionId
        val (name, avatar) = if (session.startsWith("group_")) {
            val group = call.state.groups[session.removePrefix("group_")]
            (group?.name ?: "") to (group?.avatar ?: "")
        } else {
            val userId = session.removePrefix("c2c_")
            displayName(call, userId) to (call.state.users[userId]?.avatar ?: "")
        }
        return mapOf("relationId" to relation.id, "sessionId" to session, "name" to name, "avatar" to avatar)
    }

    /** A group the caller belongs to. */
    private fun memberGroup(call: Call, id: String): Group {
        val group = call.state.groups[id] ?: throw ApiError(500, "群聊不存在")
        if (!group.members.containsKey(call.user.wtId)) throw ApiError(500, "你不在该群聊中")
        return group
    }

    /** A group as GroupInfo reads it, with the caller as selfMember (identity: role + 1). */
    private fun groupInfoJson(call: Call, group: Group): Map<String, Any?> {
        val me = group.members[call.user.wtId]
        return mapOf(
            "id" to group.id,
            "groupNumber" to group.id,
            "txGroupid" to group.id,
            "groupName" to group.name,
            "groupAvatar" to group.avatar,
            "groupNotice" to group.notice,
            "groupMemberCount" to group.members.size,
            "memberStatus" to if (me != null) 1 else 0,
            "userId" to (group.members.values.firstOrNull { it.role == 2 }?.userId ?: ""),
            "qrcode" to "group:" + group.id,
            "selfMember" to mapOf(
                "wtId" to call.user.wtId,
                "identity" to (me?.role ?: 0) + 1,
                "groupNickname" to (me?.nameCard ?: ""),
                "avatar" to call.user.avatar,
            ),
        )
    }

    /** The caller's remark for the user, else the nickname, else the id. */
    private fun displayName(call: Call, userId: String): String {
        val remark = call.userId?.let { call.state.friendsOf(it)[userId]?.remark }.orEmpty()
        val nick = call.state.users[userId]?.nickName.orEmpty()
        return remark.ifEmpty { nick.ifEmpty { userId } }
    }

    private fun stringList(body: JsonObject, name: String): List<String> =
        body.getAsJsonArray(name)?.mapNotNull { if (it.isJsonNull) null else it.asString }.orEmpty()
}
