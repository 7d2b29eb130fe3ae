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

/** The server's whole state, in memory. */
class ServerState {
    val users = LinkedHashMap<String, User>()
    val tokens = HashMap<String, String>()
    /** The last code issued per phone and purpose (0 login, 1 password, 2 rebind). */
    val smsCodes = HashMap<Pair<String, Int>, String>()
    val webLoginKeys = HashMap<String, String?>()
    private val ids = AtomicLong(100000)

    /** A key that a web page shows as its login QR code, waiting for the app's approval. */
    fun newWebLoginKey(): String = UUID.randomUUID().toString().also { webLoginKeys[it] = null }

    fun userByMobile(mobile: String): User? = users.values.firstOrNull { it.mobile == mobile }

    fun newUser(mobile: String): User {
        val user = User(ids.incrementAndGet().toString(), mobile)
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
