package com.prirolix.stubs.server

import com.tencent.imsdk.v2.V2TIMStandInState
import java.util.UUID
import java.util.concurrent.atomic.AtomicLong

/** A user account and profile as the server keeps it. */
class User(val wtId: String, var mobile: String) {
    var password: String? = null
    var nickName = ""
    var avatar = ""
    var bio = ""
    var birthday: String? = null
    var gender = 0
    var infoStatus = 0
    var imToken = UUID.randomUUID().toString()
    val config = LinkedHashMap<String, Any?>()
}

/** One side of a friendship, as its owner sees it. */
class Friend(val userId: String) {
    var remark = ""
    var applySource = 0
    val createTime = System.currentTimeMillis()
}

/** A member of a group: role 0 member, 1 admin, 2 owner. */
class GroupMember(val userId: String, var role: Int = 0) {
    var nameCard = ""
    val joinTime = System.currentTimeMillis()
}

class Group(val id: String, var name: String, var avatar: String) {
    var notice = ""
    val members = LinkedHashMap<String, GroupMember>()
}

/** A contact tag of one user, with the friends it holds. */
class Tag(val id: String, var name: String) {
    val members = LinkedHashSet<String>()
}

/** The server's whole state, in memory. */
class ServerState {
    val users = LinkedHashMap<String, User>()
    val tokens = HashMap<String, String>()
    /** The last code issued per phone and purpose (0 login, 1 password, 2 rebind). */
    val smsCodes = HashMap<Pair<String, Int>, String>()
    val webLoginKeys = HashMap<String, String?>()
    /** owner -> (friend id -> friendship as the owner sees it) */
    val friends = HashMap<String, LinkedHashMap<String, Friend>>()
    val groups = LinkedHashMap<String, Group>()
    /** owner -> (tag id -> tag) */
    val tags = HashMap<String, LinkedHashMap<String, Tag>>()
    private val modules = HashMap<Class<*>, Any>()
    private val ids = AtomicLong(1_000_000_000)

    /** A new id, unique across the server. */
    fun nextId(): String = ids.incrementAndGet().toString()

    /** The state of one module's routes, made on first use. */
    @Suppress("UNCHECKED_CAST")
    fun <T : Any> module(type: Class<T>, create: () -> T): T = modules.getOrPut(type, create) as T

    fun friendsOf(userId: String): LinkedHashMap<String, Friend> = friends.getOrPut(userId) { LinkedHashMap() }

    fun areFriends(a: String, b: String): Boolean = friendsOf(a).containsKey(b)

    /** Makes both users friends, here and in the IM world. */
    fun makeFriends(a: String, b: String, applySource: Int = 0) {
        friendsOf(a).getOrPut(b) { Friend(b) }.applySource = applySource
        friendsOf(b).getOrPut(a) { Friend(a) }.applySource = applySource
        V2TIMStandInState.getInstance().makeFriends(a, b)
    }

    fun removeFriends(a: String, b: String) {
        friendsOf(a).remove(b)
        friendsOf(b).remove(a)
        tags[a]?.values?.forEach { it.members.remove(b) }
        V2TIMStandInState.getInstance().removeFriendship(a, b)
    }

    /** A new group owned by ownerId with the given members, here and in the IM world. */
    fun createGroup(ownerId: String, name: String, avatar: String, memberIds: List<String>): Group {
        val group = Group(nextId(), name, avatar)
        group.members[ownerId] = GroupMember(ownerId, 2)
        memberIds.filter { it != ownerId }.forEach { group.members[it] = GroupMember(it) }
        groups[group.id] = group
        V2TIMStandInState.getInstance().createGroup(group.id, name, avatar, "Work", group.members.keys.toList())
        return group
    }

    fun addGroupMembers(group: Group, userIds: List<String>) {
        val added = userIds.filter { !group.members.containsKey(it) }
        added.forEach { group.members[it] = GroupMember(it) }
        if (added.isNotEmpty()) V2TIMStandInState.getInstance().addGroupMembers(group.id, added)
    }

    fun removeGroupMembers(group: Group, userIds: List<String>) {
        userIds.forEach { group.members.remove(it) }
        V2TIMStandInState.getInstance().removeGroupMembers(group.id, userIds)
    }

    fun tagsOf(userId: String): LinkedHashMap<String, Tag> = tags.getOrPut(userId) { LinkedHashMap() }

    /** A key that a web page shows as its login QR code, waiting for the app's approval. */
    fun newWebLoginKey(): String = UUID.randomUUID().toString().also { webLoginKeys[it] = null }

    fun userByMobile(mobile: String): User? = users.values.firstOrNull { it.mobile == mobile }

    fun newUser(mobile: String): User {
        val user = User(nextId(), mobile)
        users[user.wtId] = user
        V2TIMStandInState.getInstance().registerUser(user.wtId, user.nickName, user.avatar, user.imToken)
        return user
    }

    /** A new login token for the user (earlier ones stay valid). */
    fun issueToken(user: User): String = UUID.randomUUID().toString().also { tokens[it] = user.wtId }

    /** Issues a 6-digit SMS code; the server prints it, as no SMS can be sent here. */
    fun issueSmsCode(mobile: String, type: Int): String {
        val code = (100000 + (Math.random() * 900000).toInt()).toString()
        smsCodes[mobile to type] = code
        println("SMS code for $mobile (type $type): $code")
        return code
    }

    /** True once for the right code; a used code is gone. */
    fun useSmsCode(mobile: String, type: Int, code: String): Boolean =
        smsCodes[mobile to type] == code && smsCodes.remove(mobile to type) != null
}
