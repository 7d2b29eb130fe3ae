package com.prirolix.stubs.server

import com.google.gson.JsonArray
import com.tencent.imsdk.v2.V2TIMStandInState
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The account paths: profile completion, a friend's card and chat settings, friend removal,
 * blacklist, complaints, common groups and group-member info, talk seats and contact tags.
 */
object AccountRoutes {

    /** A friendship setting as its owner sees it (chat background, moment visibility). */
    class FriendSettings {
        var backImage = ""
        /** 1: the friend may not see my moments. */
        var mineSpaceStatus = 0
        /** 1: I don't see the friend's moments. */
        var friendsSpaceStatus = 0
    }

    class Complaint(
        val id: String, val userId: String, val targetId: String, val type: Int, val complaintType: String,
        val complaintDetail: String, val complaintImage: String, val blackStatus: Int, val createTime: Long
    )

    /** One talk seat: an IM identity of its own that the owner hands out as a link or QR code. */
    class Seat(val id: String, val seatNumber: String, val seatWtId: String, val userId: String, val loginUrl: String) {
        var seatDesc = ""
    }

    /** A user's talk profile and seats. */
    class SeatOwner(val id: String, val userId: String) {
        var seatLogo = ""
        var seatTitle = ""
        val seats = LinkedHashMap<String, Seat>()
    }

    class AccountState {
        /** (owner, friend) -> settings */
        val friendSettings = HashMap<Pair<String, String>, FriendSettings>()
        /** owner -> users the owner blacklisted */
        val blacklists = HashMap<String, LinkedHashSet<String>>()
        val complaints = ArrayList<Complaint>()
        /** owner -> talk profile */
        val seatOwners = HashMap<String, SeatOwner>()
        var seatNumbers = 10000
    }

    fun accountState(state: ServerState): AccountState = state.module(AccountState::class.java) { AccountState() }

    /** Users that [userId] blacklisted (also read by the blacklist page's list path). */
    fun blacklist(state: ServerState, userId: String): LinkedHashSet<String> =
        accountState(state).blacklists.getOrPut(userId) { LinkedHashSet() }

    /** Hands the user's blacklist to the IM service, which refuses the blocked users' messages to them. */
    private fun imBlacklist(state: ServerState, userId: String) =
        V2TIMStandInState.getInstance().setBlackList(userId, blacklist(state, userId))

    /** The owner's settings for one friend (kept while the friendship lasts). */
    fun friendSettings(state: ServerState, owner: String, friend: String): FriendSettings =
        accountState(state).friendSettings.getOrPut(owner to friend) { FriendSettings() }

    fun register(server: ReplacementServer) {
        registerProfile(server)
        registerFriends(server)
        registerGroups(server)
        registerSeats(server)
        registerTags(server)
    }

    private fun registerProfile(server: ReplacementServer) {
        server.route("/user/update") { call ->
            val user = call.user
            call.str("avatar")?.let { user.avatar = it }
            call.str("nickName")?.let { user.nickName = it }
            call.str("birthday")?.let { user.birthday = it }
            user.infoStatus = 1
            V2TIMStandInState.getInstance().registerUser(user.wtId, user.nickName, user.avatar, user.imToken)
            null
        }
        server.route("/user/update/skip") { call ->
            call.user.infoStatus = 1
            null
        }
    }

    private fun registerFriends(server: ReplacementServer) {
        server.route("/user/friendInfo") { call ->
            val me = call.user.wtId
            val searchId = call.required("searchId")
            val other = call.state.users[searchId] ?: call.state.userByMobile(searchId)
                ?: throw ApiError(500, "用户不存在")
            friendInfo(call.state, me, other)
        }
        server.route("/userFriends/info") { call ->
            val me = call.user.wtId
            val friendId = call.required("wtId")
            val friend = call.state.friendsOf(me)[friendId]
            val settings = friendSettings(call.state, me, friendId)
            mapOf(
                "applySource" to (friend?.applySource ?: 0),
                "backImage" to settings.backImage,
                "friendsSpaceStatus" to settings.friendsSpaceStatus,
                "friendsWtId" to friendId,
                "mineSpaceStatus" to settings.mineSpaceStatus,
                "remark" to (friend?.remark ?: "")
            )
        }
        server.route("/userFriends/update") { call ->
            val me = call.user.wtId
            val friendId = call.required("friendsWtId")
            val friend = call.state.friendsOf(me)[friendId] ?: throw ApiError(500, "对方不是你的好友")
            call.str("remark")?.let { friend.remark = it }
            call.str("backImage")?.let { friendSettings(call.state, me, friendId).backImage = it }
            null
        }
        server.route("/userFriends/updateSpaceStatus") { call ->
            val me = call.user.wtId
            val friendId = call.required("friendsWtId")
            if (!call.state.areFriends(me, friendId)) throw ApiError(500, "对方不是你的好友")
            val settings = friendSettings(call.state, me, friendId)
            call.int("mineSpaceStatus")?.let { settings.mineSpaceStatus = it }
            call.int("friendsSpaceStatus")?.let { settings.friendsSpaceStatus = it }
            null
        }
        server.route("/userFriends/delete") { call ->
            val me = call.user.wtId
            val friendId = call.required("friendsWtId")
            if (!call.state.areFriends(me, friendId)) throw ApiError(500, "对方不是你的好友")
            call.state.removeFriends(me, friendId)
            accountState(call.state).friendSettings.remove(me to friendId)
            accountState(call.state).friendSettings.remove(friendId to me)
            null
        }
        server.route("/user/friendBlack/add") { call ->
            val me = call.user.wtId
            val other = call.required("friendWtId")
            if (other == me) throw ApiError(500, "不能拉黑自己")
            if (!call.state.users.containsKey(other)) throw ApiError(500, "用户不存在")
            blacklist(call.state, me).add(other)
            imBlacklist(call.state, me)
            null
        }
        server.route("/user/friendBlack/deleteByUserId") { call ->
            blacklist(call.state, call.user.wtId).remove(call.required("friendWtId"))
            imBlacklist(call.state, call.user.wtId)
            null
        }
        server.route("/complaint/add") { call ->
            val me = call.user.wtId
            val targetId = call.required("targetId")
            val type = call.int("type") ?: 0
            val complaintType = call.required("complaintType")
            val blackStatus = call.int("blackStatus") ?: 0
            if (type == 0 && !call.state.users.containsKey(targetId)) throw ApiError(500, "用户不存在")
            if (type == 1 && !call.state.groups.containsKey(targetId)) throw ApiError(500, "群聊不存在")
            accountState(call.state).complaints += Complaint(
                call.state.nextId(), me, targetId, type, complaintType, call.str("complaintDetail").orEmpty(),
                call.str("complaintImage").orEmpty(), blackStatus, System.currentTimeMillis()
            )
            // A user complaint may block the user as well.
            if (type == 0 && blackStatus == 1 && targetId != me) blacklist(call.state, me).add(targetId)
            imBlacklist(call.state, me)
            null
        }
    }

    /** The card of [other] as [me] sees it (account.repo.resp.UserInfo). */
    private fun friendInfo(state: ServerState, me: String, other: User): Map<String, Any?> {
        val friend = state.friendsOf(me)[other.wtId]
        val settings = if (friend != null) friendSettings(state, me, other.wtId) else FriendSettings()
        val tagNames = state.tagsOf(me).values.filter { it.members.contains(other.wtId) }.map { it.name }
        return mapOf(
            "wtId" to other.wtId,
            "nickName" to other.nickName,
            "avatar" to other.avatar,
            "gender" to other.gender,
            "birthday" to other.birthday.orEmpty(),
            "bio" to other.bio,
            "remark" to (friend?.remark ?: ""),
            "backImage" to settings.backImage,
            "ownerBlackStatus" to if (blacklist(state, me).contains(other.wtId)) 1 else 0,
            "friendsBlackStatus" to if (blacklist(state, other.wtId).contains(me)) 1 else 0,
            // 0 means friends.
            "friendsStatus" to if (friend != null) 0 else 1,
            "tagNameList" to tagNames,
            "friendsSpaceStatus" to settings.friendsSpaceStatus,
            "mineSpaceStatus" to settings.mineSpaceStatus,
            "createTime" to (friend?.let { time(it.createTime) } ?: ""),
            "applySource" to (friend?.applySource ?: 0),
            "nameCard" to "",
            // 1: friends; 0: a temporary chat with a stranger.
            "tempChatStatus" to if (friend != null) 1 else 0,
            "actionStatus" to 0,
            "currentLevel" to VipRoutes.vipLevel(state, other.wtId),
            "vipLevel" to VipRoutes.vipLevel(state, other.wtId),
            "svipLevel" to 0
        )
    }

    private fun registerGroups(server: ReplacementServer) {
        server.route("/user/groupchat/commonList") { call ->
            val me = call.user.wtId
            val other = call.required("wtId")
            call.state.groups.values
                .filter { it.members.containsKey(me) && it.members.containsKey(other) }
                .map { group ->
                    mapOf(
                        "bannedSwitch" to 0,
                        "confirminviteSwitch" to 0,
                        "groupAvatar" to group.avatar,
                        "groupMemberCount" to group.members.size.toString(),
                        "groupName" to group.name,
                        "groupNotice" to group.notice,
                        "groupNumber" to group.id,
                        "groupSourceName" to "",
                        "groupStatus" to 0,
                        "id" to group.id,
                        "inviteSwitch" to 0,
                        "memberProtectSwitch" to 0,
                        "memberStatus" to 0,
                        "txGroupid" to group.id,
                        "userId" to (group.members.values.firstOrNull { it.role == 2 }?.userId ?: "")
                    )
                }
        }
        server.route("/user/groupchat/member/oneInfo") { call ->
            val me = call.user.wtId
            val group = call.state.groups[call.required("groupNumber")] ?: throw ApiError(500, "群聊不存在")
            if (!group.members.containsKey(me)) throw ApiError(500, "你不是该群成员")
            val member = group.members[call.required("wtId")] ?: throw ApiError(500, "该用户不是群成员")
            mapOf(
                "createTime" to time(member.joinTime),
                "groupNickname" to member.nameCard,
                "inviterUserName" to "",
                "inviterUserWtId" to "",
                "joinType" to 0,
                "lastSendMsgTime" to "",
                // 1 member, 2 admin, 3 owner
                "identity" to member.role + 1
            )
        }
    }

    private fun registerSeats(server: ReplacementServer) {
        server.route("/user/seats/list") { call ->
            val owner = accountState(call.state).seatOwners[call.user.wtId]
            mapOf(
                "seatData" to owner?.let {
                    mapOf("id" to it.id, "seatLogo" to it.seatLogo, "seatTitle" to it.seatTitle, "userId" to it.userId)
                },
                "seatMember" to (owner?.seats?.values?.map { seatJson(it) } ?: emptyList())
            )
        }
        server.route("/user/seats/add") { call ->
            val me = call.user.wtId
            val seats = accountState(call.state)
            if (seats.seatOwners.containsKey(me)) throw ApiError(500, "云信资料已创建")
            val owner = SeatOwner(call.state.nextId(), me)
            owner.seatLogo = call.required("seatLogo")
            owner.seatTitle = call.required("seatTitle")
            seats.seatOwners[me] = owner
            null
        }
        server.route("/user/seats/edit") { call ->
            val owner = accountState(call.state).seatOwners[call.user.wtId]
                ?.takeIf { it.id == call.required("id") } ?: throw ApiError(500, "云信资料不存在")
            call.str("seatLogo")?.takeIf { it.isNotEmpty() }?.let { owner.seatLogo = it }
            call.str("seatTitle")?.takeIf { it.isNotEmpty() }?.let { owner.seatTitle = it }
            // The seats show the owner's talk profile in the IM world.
            owner.seats.values.forEach { seat -> updateSeatUser(call.state, seat.seatWtId, owner) }
            null
        }
        server.route("/user/seats/addSeatsUser") { call ->
            val seats = accountState(call.state)
            val owner = seats.seatOwners[call.user.wtId] ?: throw ApiError(500, "请设置云信资料")
            val seatUser = User(call.state.nextId(), "")
            call.state.users[seatUser.wtId] = seatUser
            updateSeatUser(call.state, seatUser.wtId, owner)
            val seat = Seat(
                call.state.nextId(), (++seats.seatNumbers).toString(), seatUser.wtId, owner.userId,
                call.server.baseUrl + SEAT_LINK + seatUser.wtId
            )
            owner.seats[seat.id] = seat
            null
        }
        server.route("/user/seats/editSeatsDesc") { call ->
            val seat = seatOf(call, call.required("id"))
            seat.seatDesc = call.str("seatDesc").orEmpty()
            null
        }
        server.route("/user/seats/releaseSeats") { call ->
            val owner = accountState(call.state).seatOwners[call.user.wtId] ?: throw ApiError(500, "会话不存在")
            val ids = strings(call.body.getAsJsonArray("ids"))
            ids.forEach { seatOf(call, it) }
            ids.forEach { owner.seats.remove(it) }
            null
        }
        // The page a seat's link opens: who answers behind it.
        server.prefixRoute(SEAT_LINK, open = true) { call ->
            val seatWtId = call.path.removePrefix(SEAT_LINK)
            val seat = accountState(call.state).seatOwners.values.flatMap { it.seats.values }
                .firstOrNull { it.seatWtId == seatWtId } ?: throw ApiError(404, "会话不存在")
            val owner = accountState(call.state).seatOwners[seat.userId]!!
            RawReply("${owner.seatTitle} ${seat.seatNumber} ${seat.seatWtId}".toByteArray(), "text/plain; charset=utf-8")
        }
    }

    private const val SEAT_LINK = "/seats/chat/"

    private fun seatJson(seat: Seat) = mapOf(
        "id" to seat.id,
        "seatDesc" to seat.seatDesc,
        "seatNumber" to seat.seatNumber,
        "seatLoginUrl" to seat.loginUrl,
        "seatWtId" to seat.seatWtId,
        "userId" to seat.userId
    )

    private fun seatOf(call: Call, id: String): Seat =
        accountState(call.state).seatOwners[call.user.wtId]?.seats?.get(id) ?: throw ApiError(500, "会话不存在")

    private fun updateSeatUser(state: ServerState, seatWtId: String, owner: SeatOwner) {
        val user = state.users[seatWtId] ?: return
        user.nickName = owner.seatTitle
        user.avatar = owner.seatLogo
        user.infoStatus = 1
        V2TIMStandInState.getInstance().registerUser(user.wtId, user.nickName, user.avatar, user.imToken)
    }

    private fun registerTags(server: ReplacementServer) {
        server.route("/userTag/add") { call ->
            val tags = call.state.tagsOf(call.user.wtId)
            val name = call.required("tagName").trim()
            if (tags.values.any { it.name == name }) throw ApiError(500, "标签名称已存在")
            val tag = Tag(call.state.nextId(), name)
            tags[tag.id] = tag
            null
        }
        server.route("/userTag/list") { call ->
            call.state.tagsOf(call.user.wtId).values.map {
                mapOf("id" to it.id, "memberCount" to it.members.size, "tagName" to it.name)
            }
        }
        server.route("/userTag/initSetList") { call ->
            val friendId = call.required("wtId")
            call.state.tagsOf(call.user.wtId).values.map {
                mapOf("id" to it.id, "tagName" to it.name, "tagStatus" to if (it.members.contains(friendId)) 1 else 0)
            }
        }
        server.route("/userTag/setTag4User") { call ->
            val me = call.user.wtId
            val friendId = call.required("friendsWtId")
            if (!call.state.areFriends(me, friendId)) throw ApiError(500, "对方不是你的好友")
            val tagIds = strings(call.body.getAsJsonArray("tagIds")).toSet()
            val tags = call.state.tagsOf(me)
            if (tagIds.any { !tags.containsKey(it) }) throw ApiError(500, "标签不存在")
            tags.values.forEach { if (it.id in tagIds) it.members.add(friendId) else it.members.remove(friendId) }
            null
        }
        server.route("/userTag/getUserList") { call ->
            val me = call.user.wtId
            val tag = tagOf(call, call.required("id"))
            call.state.friendsOf(me).keys.mapNotNull { call.state.users[it] }.map {
                mapOf(
                    "id" to it.wtId, "tagStatus" to if (tag.members.contains(it.wtId)) 1 else 0,
                    "wtId" to it.wtId, "nickName" to displayName(call.state, me, it), "avatar" to it.avatar
                )
            }
        }
        server.route("/userTag/getUserByTagId") { call ->
            val me = call.user.wtId
            tagOf(call, call.required("id")).members.mapNotNull { call.state.users[it] }.map {
                mapOf("id" to it.wtId, "wtId" to it.wtId, "nickName" to displayName(call.state, me, it), "avatar" to it.avatar)
            }
        }
        server.route("/userTag/rename") { call ->
            val tag = tagOf(call, call.required("tagId"))
            val name = call.required("tagName").trim()
            if (call.state.tagsOf(call.user.wtId).values.any { it.name == name && it !== tag }) {
                throw ApiError(500, "标签名称已存在")
            }
            tag.name = name
            null
        }
        server.route("/userTag/deleteBatch") { call ->
            val tags = call.state.tagsOf(call.user.wtId)
            strings(call.body.getAsJsonArray("ids")).forEach { tags.remove(it) }
            null
        }
        server.route("/userTag/addUser4Tag") { call ->
            val me = call.user.wtId
            val tag = tagOf(call, call.required("tagId"))
            val wtIds = strings(call.body.getAsJsonArray("wtIds"))
            if (wtIds.any { !call.state.areFriends(me, it) }) throw ApiError(500, "只能添加好友")
            tag.members.addAll(wtIds)
            null
        }
        server.route("/userTag/deleteUser4Tag") { call ->
            tagOf(call, call.required("tagId")).members.removeAll(strings(call.body.getAsJsonArray("wtIds")).toSet())
            null
        }
    }

    private fun tagOf(call: Call, id: String): Tag = call.state.tagsOf(call.user.wtId)[id] ?: throw ApiError(500, "标签不存在")

    /** The friend's remark when set, otherwise the nickname. */
    private fun displayName(state: ServerState, me: String, user: User): String =
        state.friendsOf(me)[user.wtId]?.remark?.takeIf { it.isNotEmpty() } ?: user.nickName

    private fun strings(array: JsonArray?): List<String> = array?.map { it.asString } ?: emptyList()

    private fun time(millis: Long): String = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(Date(millis))
}
