package com.prirolix.bis.friends

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.prirolix.stubs.server.DynamicRoutes
import com.prirolix.stubs.server.ReplacementServer
import com.prirolix.stubs.server.Tag
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import java.net.HttpURLConnection
import java.net.URL

/**
 * The Moments paths of the replacement server: a post's visibility decides which friends see it,
 * likes and comments notify its author, and lists page by rows and total.
 */
class DynamicRoutesServerTest {
    companion object {
        private val server = ReplacementServer().start().also { DynamicRoutes.register(it) }

        @AfterClass
        @JvmStatic
        fun stop() = server.stop()
    }

    private fun user(mobile: String): Pair<String, String> {
        val user = server.state.newUser(mobile)
        user.nickName = "u$mobile"
        return user.wtId to server.state.issueToken(user)
    }

    private fun post(token: String, path: String, body: Any? = null): JsonObject {
        val connection = URL(server.baseUrl + path).openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Authorization", "Bearer  $token")
        connection.setRequestProperty("Content-Type", "application/json")
        connection.outputStream.use { it.write(Gson().toJson(body ?: emptyMap<String, Any>()).toByteArray()) }
        val answer = JsonParser.parseString(connection.inputStream.readBytes().toString(Charsets.UTF_8)).asJsonObject
        assertEquals(answer.toString(), 200, answer.get("code").asInt)
        return answer
    }

    private fun feedIds(token: String): List<String> =
        post(token, "/user/friendsCircle/list", mapOf("pageNum" to 1, "pageSize" to 15))
            .getAsJsonObject("data").getAsJsonArray("rows").map { it.asJsonObject.get("id").asString }

    @Test
    fun visibilityLikesCommentsAndPaging() {
        val (a, tokenA) = user("13900000001")
        val (b, tokenB) = user("13900000002")
        val (c, tokenC) = user("13900000003")
        val (_, tokenD) = user("13900000004")
        server.state.makeFriends(a, b)
        server.state.makeFriends(a, c)
        val tag = Tag(server.state.nextId(), "同事").also { it.members.add(c) }
        server.state.tagsOf(a)[tag.id] = tag

        val public = post(tokenA, "/user/friendsCircle/add", mapOf("content" to "公开", "releaseType" to 1))
            .getAsJsonObject("data").get("id").asString
        val privatePost = post(tokenA, "/user/friendsCircle/add", mapOf("content" to "私密", "releaseType" to 2))
            .getAsJsonObject("data").get("id").asString
        val tagOnly = post(tokenA, "/user/friendsCircle/add",
            mapOf("content" to "同事可见", "releaseType" to 3, "canSeeTags" to listOf(tag.id)))
            .getAsJsonObject("data").get("id").asString

        assertEquals(listOf(tagOnly, privatePost, public), feedIds(tokenA))
        assertEquals(listOf(public), feedIds(tokenB))
        assertEquals(listOf(tagOnly, public), feedIds(tokenC))
        assertEquals(emptyList<String>(), feedIds(tokenD))

        // B likes and comments; A, the author, is told twice.
        val liked = post(tokenB, "/friendsCirclePraise/praiseAction", mapOf("friendsCircleId" to public, "type" to 0))
            .getAsJsonObject("data")
        assertEquals(1, liked.get("minePraiseStatus").asInt)
        post(tokenB, "/friendsCircleComments/add", mapOf("contents" to "好", "friendsCircleId" to public))
        val notices = post(tokenA, "/friendsCircleNotice/listByPage", mapOf("pageNum" to 1, "pageSize" to 15))
            .getAsJsonObject("data")
        assertEquals(2, notices.get("total").asInt)
        assertEquals(listOf(0, 2), notices.getAsJsonArray("rows").map { it.asJsonObject.get("noticeType").asInt })

        // C is no friend of B, so C sees neither B's like nor B's comment.
        val extraForC = post(tokenC, "/friendsCircleComments/commentsAndPraiseList", mapOf("id" to public))
            .getAsJsonObject("data")
        assertTrue(extraForC.getAsJsonArray("praiseList").isEmpty)
        assertTrue(extraForC.getAsJsonArray("commentsList").isEmpty)

        // Paging: two of three own posts on page 1, the total stays 3.
        val page = post(tokenA, "/user/friendsCircle/selfList", mapOf("pageNum" to 1, "pageSize" to 2))
            .getAsJsonObject("data")
        assertEquals(2, page.getAsJsonArray("rows").size())
        assertEquals(3, page.get("total").asInt)
    }
}
