package com.prirolix.stubs.server

import com.google.gson.JsonObject
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMStandInState

/** A friend request from one user to another: status 0 waiting, 1 accepted, 2 refused. */
class FriendApply(val id: String, val fromId: String, val toId: String) {
    var info = ""
    var source = 0
    var status = 0
    /** Whether the receiver has opened the request list since the request came. */
    var read = false
    var time = System.currentTimeMillis()
}

/** The contacts module's own state: the friend requests. */
class ContactsState {
    val applies = ArrayList<FriendApply>()
}

/**
 * Contacts paths: friend requests (send, list, read, handle, delete), search by ID or phone,
 * creating groups, and mass sending. Joining a group (/user/groupchat/member/activeJoin) is
 * ChatRoutes'; the tag list (/userTag/list) is AccountRoutes'.
 */
object ContactsRoutes {
    fun register(server: ReplacementServer) {
        // AddFriendReq{applyWtId, applyInfo, applySource, groupNumber}: the caller asks applyWtId.
        server.route("/userFriends/apply") { call ->
            val me = call.user.wtId
            val target = call.required("applyWtId")
            val owner = call.state.users[target] ?: throw ApiError(500, "用户不存在")
            if (target == me) throw ApiError(500, "不能添加自己为好友")
            if (call.state.areFriends(me, target)) throw ApiError(500, "你们已经是好友")
            // The ways the target lets others add them (SubPrivacyActivity, 1 off), by applySource
            // (UserFromConstants: 1 ID, 2 phone, 3 QR code, 4 card, 5 group).
            val way = listOf(null, "searchAddStatus", "searchAddStatus", "qrcodeAddStatus", "cardAddStatus", "groupAddStatus")
                .getOrNull(call.int("applySource") ?: 0)
            if (way != null && UserRoutes.setting(owner, way) == 1) throw ApiError(500, "对方已关闭该添加方式")
            // Without friend verification the request is granted at once.
            if (UserRoutes.setting(owner, "validStatus") != 1) {
                call.state.makeFriends(me, target, call.int("applySource") ?: 0)
                return@route null
            }
            val applies = contacts(call).applies
            // A repeated request replaces the waiting one.
            applies.removeAll { it.fromId == me && it.toId == target && it.status == 0 }
            applies += FriendApply(call.state.nextId(), me, target).apply {
                info = call.str("applyInfo").orEmpty()
                source = call.int("applySource") ?: 0
            }
            null
        }
        // The requests the caller received, newest first, as UserApplyFriendsVo.
        server.route("/userFriends/apply/list") { call ->
            val me = call.user.wtId
            contacts(call).applies.filter { it.toId == me }.sortedByDescending { it.time }.map { applyVo(call, it) }
        }
        server.route("/userFriends/apply/read") { call ->
            val me = call.user.wtId
            contacts(call).applies.filter { it.toId == me }.forEach { it.read = true }
            null
        }
        server.route("/userFriends/apply/unreadCount") { call ->
            val me = call.user.wtId
            contacts(call).applies.count { it.toId == me && !it.read && it.status == 0 }
        }
        // AddFriendHandlerReq{applyWtId, handleStatus}: 1 accepts (both become friends), 2 refuses.
        server.route("/userFriends/apply/handle") { call ->
            val me = call.user.wtId
            val applicant = call.required("applyWtId")
            val apply = contacts(call).applies.lastOrNull { it.fromId == applicant && it.toId == me && it.status == 0 }
                ?: throw ApiError(500, "好友申请不存在")
            val handle = call.int("handleStatus") ?: 1
            apply.status = if (handle == 1) 1 else 2
            apply.read = true
            if (apply.status == 1) call.state.makeFriends(me, applicant, apply.source)
            null
        }
        // DelReqFriend{ids}: removes received requests by request id or by applicant id.
        server.route("/userFriends/apply/delete") { call ->
            val me = call.user.wtId
            val ids = strings(call.body, "ids").toSet()
            contacts(call).applies.removeAll { it.toId == me && (it.id in ids || it.fromId in ids) }
            null
        }
        // SearchByIDReq{searchId}: the user with that ID or phone, and the group with that number.
        server.route("/user/search") { call ->
            val me = call.user.wtId
            val key = call.str("searchId").orEmpty().trim()
            if (key.isEmpty()) return@route emptyList<Any>()
            // Found by ID or phone unless that way of finding them is off (1); userType tells the
            // way, which the app sends back as the request's applySource.
            val users = call.state.users.values.filter {
                it.wtId == key && UserRoutes.setting(it, "cornetSearchStatus") != 1 ||
                    it.mobile == key && UserRoutes.setting(it, "phoneSearchStatus") != 1
            }.map { user ->
                val pending = contacts(call).applies.any { it.fromId == me && it.toId == user.wtId && it.status == 0 }
                mapOf(
                    "wtId" to user.wtId, "id" to user.wtId, "name" to user.nickName.ifEmpty { user.wtId },
                    "avatar" to user.avatar, "type" to 1, "userType" to if (user.wtId == key) 1 else 2,
                    "friendsStatus" to if (call.state.areFriends(me, user.wtId)) 0 else 1,
                    "friendsBlackStatus" to 0, "ownerBlackStatus" to 0,
                    "addStatus" to if (pending) 0 else 1, "memberStatus" to 0
                )
            }
            val groups = listOfNotNull(call.state.groups[key]).map { group ->
                mapOf(
                    "groupNumber" to group.id, "id" to group.id, "name" to group.name, "avatar" to group.avatar,
                    "type" to 2, "userType" to 0, "friendsStatus" to 1, "friendsBlackStatus" to 0,
                    "ownerBlackStatus" to 0, "addStatus" to 1,
                    "memberStatus" to if (group.members.containsKey(me)) 1 else 0
                )
            }
            users + groups
        }
        // CreateGroupReq{groupAvatar, groupName, groupNotice, wtIds} -> CreateGroupResp{txGroupid}.
        server.route("/user/groupchat/create") { call ->
            val me = call.user.wtId
            // Those who verify group invitations (joinGroupStatus 1) are invited instead.
            val (asked, members) = strings(call.body, "wtIds").mapNotNull { call.state.users[it] }
                .partition { UserRoutes.setting(it, "joinGroupStatus") == 1 }
            val group = call.state.createGroup(me, call.required("groupName"), call.str("groupAvatar").orEmpty(), members.map { it.wtId })
            asked.forEach { MessageRoutes.addInvite(call.state, group, me, it.wtId) }
            group.notice = call.str("groupNotice").orEmpty()
            mapOf("txGroupid" to group.id)
        }
        // BatchSendReqX{content, sendType 0 friends / 1 groups / 2 tags, msgType 0 text / 1 image, ids}.
        server.route("/user/massMessage/batchSend") { call ->
            val me = call.user.wtId
            val content = call.required("content")
            val ids = strings(call.body, "ids")
            val manager = V2TIMManager.getMessageManager()
            val message = if (call.int("msgType") == 1) manager.createImageMessage(content) else manager.createTextMessage(content)
            val im = V2TIMStandInState.getInstance()
            when (call.int("sendType") ?: 0) {
                1 -> ids.mapNotNull { call.state.groups[it] }.filter { it.members.containsKey(me) }
                    .forEach { im.deliverGroupMessage(it.id, me, message, null) }
                2 -> ids.mapNotNull { call.state.tagsOf(me)[it] }.flatMap { it.members }.distinct()
                    .filter { call.state.users.containsKey(it) }.forEach { im.deliverC2CMessage(me, it, message) }
                else -> ids.filter { call.state.users.containsKey(it) }.forEach { im.deliverC2CMessage(me, it, message) }
            }
            null
        }
    }

    private fun contacts(call: Call): ContactsState = call.state.module(ContactsState::class.java) { ContactsState() }

    private fun strings(body: JsonObject, name: String): List<String> =
        body.get(name)?.takeIf { it.isJsonArray }?.asJsonArray?.map { it.asString }.orEmpty()

    /** A received request as the app's UserApplyFriendsVo. */
    private fun applyVo(call: Call, apply: FriendApply): Map<String, Any?> {
        val applicant = call.state.users[apply.fromId]
        return mapOf(
            "id" to apply.id, "applyWtId" to apply.fromId, "applyUserId" to apply.fromId,
            "applyNickName" to (applicant?.nickName?.ifEmpty { apply.fromId } ?: apply.fromId),
            "applyAvatar" to applicant?.avatar.orEmpty(), "applyInfo" to apply.info,
            "applySource" to apply.source, "applyStatus" to apply.status,
            "friendsStatus" to if (call.state.areFriends(apply.toId, apply.fromId)) 0 else 1,
            "friendsBlackStatus" to 0, "ownerBlackStatus" to 0
        )
    }
}
