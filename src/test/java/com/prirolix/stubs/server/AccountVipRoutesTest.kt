package com.prirolix.stubs.server

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * The account and VIP paths of the replacement server, spoken to over HTTP as the app does: a
 * friend's card follows remark, blacklist and tags; talk seats; orders stay unpaid until settled.
 */
class AccountVipRoutesTest {
    companion object {
        private val server = ReplacementServer().also {
            AccountRoutes.register(it)
            VipRoutes.register(it)
        }.start()
        private val http = OkHttpClient()

        @JvmStatic
        @AfterClass
        fun stop() = server.stop()
    }

    private fun login(mobile: String): Pair<User, String> {
        val user = server.state.newUser(mobile)
        user.nickName = "用户$mobile"
        return user to server.state.issueToken(user)
    }

    /** The envelope of a call: POST with a JSON body, or GET when body is null. */
    private fun call(token: String, path: String, body: String? = null): JsonObject {
        val builder = Request.Builder().url(server.baseUrl + path).header("Authorization", "Bearer  $token")
        if (body != null) builder.post(body.toRequestBody("application/json; charset=utf-8".toMediaType()))
        http.newCall(builder.build()).execute().use {
            return JsonParser.parseString(it.body!!.string()).asJsonObject
        }
    }

    private fun data(token: String, path: String, body: String? = null): JsonElement {
        val answer = call(token, path, body)
        assertEquals(answer.toString(), 200, answer.get("code").asInt)
        return answer.get("data") ?: com.google.gson.JsonNull.INSTANCE
    }

    @Test
    fun friendCardFollowsRemarkBlacklistAndTags() {
        val (a, ta) = login("13900000001")
        val (b, tb) = login("13900000002")
        server.state.makeFriends(a.wtId, b.wtId, 2)

        data(ta, "/userFriends/update", """{"friendsWtId":"${b.wtId}","remark":"老王","backImage":"bg.png"}""")
        val config = data(ta, "/userFriends/info", """{"wtId":"${b.wtId}"}""").asJsonObject
        assertEquals("老王", config.get("remark").asString)
        assertEquals("bg.png", config.get("backImage").asString)
        assertEquals(2, config.get("applySource").asInt)

        data(ta, "/userTag/add", """{"tagName":"同事"}""")
        val tagId = data(ta, "/userTag/list").asJsonArray[0].asJsonObject.get("id").asString
        data(ta, "/userTag/addUser4Tag", """{"tagId":"$tagId","wtIds":["${b.wtId}"]}""")
        assertEquals(b.wtId, data(ta, "/userTag/getUserByTagId", """{"id":"$tagId"}""").asJsonArray[0].asJsonObject.get("wtId").asString)
        assertEquals(1, data(ta, "/userTag/initSetList", """{"wtId":"${b.wtId}"}""").asJsonArray[0].asJsonObject.get("tagStatus").asInt)

        data(ta, "/user/friendBlack/add", """{"friendWtId":"${b.wtId}"}""")
        val card = data(ta, "/user/friendInfo", """{"searchId":"${b.wtId}"}""").asJsonObject
        assertEquals(0, card.get("friendsStatus").asInt)
        assertEquals(1, card.get("ownerBlackStatus").asInt)
        assertEquals("同事", card.getAsJsonArray("tagNameList")[0].asString)
        assertEquals(1, data(tb, "/user/friendInfo", """{"searchId":"${a.wtId}"}""").asJsonObject.get("friendsBlackStatus").asInt)

        data(ta, "/userFriends/delete", """{"friendsWtId":"${b.wtId}"}""")
        assertEquals(1, data(ta, "/user/friendInfo", """{"searchId":"${b.wtId}"}""").asJsonObject.get("friendsStatus").asInt)
        assertEquals(0, data(ta, "/userTag/list").asJsonArray[0].asJsonObject.get("memberCount").asInt)
        assertEquals(500, call(ta, "/userFriends/update", """{"friendsWtId":"${b.wtId}","remark":"x"}""").get("code").asInt)
    }

    @Test
    fun seatsNeedATalkProfileAndCanBeReleased() {
        val (_, t) = login("13900000003")
        assertEquals(500, call(t, "/user/seats/addSeatsUser", "").get("code").asInt)
        data(t, "/user/seats/add", """{"seatLogo":"logo.png","seatTitle":"客服"}""")
        data(t, "/user/seats/addSeatsUser", "")
        val list = data(t, "/user/seats/list").asJsonObject
        assertEquals("客服", list.getAsJsonObject("seatData").get("seatTitle").asString)
        val seat = list.getAsJsonArray("seatMember")[0].asJsonObject
        assertEquals("客服", server.state.users[seat.get("seatWtId").asString]!!.nickName)
        data(t, "/user/seats/editSeatsDesc", """{"id":"${seat.get("id").asString}","seatDesc":"售后"}""")
        assertEquals("售后", data(t, "/user/seats/list").asJsonObject.getAsJsonArray("seatMember")[0].asJsonObject.get("seatDesc").asString)
        data(t, "/user/seats/releaseSeats", """{"ids":["${seat.get("id").asString}"]}""")
        assertEquals(0, data(t, "/user/seats/list").asJsonObject.getAsJsonArray("seatMember").size())
    }

    @Test
    fun ordersStayUnpaidUntilSettled() {
        val (user, t) = login("13900000004")
        assertEquals(0, data(t, "/user/memberUser/centre").asJsonObject.get("vipStatus").asInt)
        val plan = data(t, "/user/memberUser/commodityList", """{"commodityType":1}""").asJsonArray[0].asJsonObject
        val id = plan.get("id").asInt
        val price = plan.get("flashSalesGold").asString
        assertEquals(500, call(t, "/user/order/recharge", """{"id":$id,"commodityType":1,"payType":"1","commodityPrice":"0.01"}""").get("code").asInt)

        val pay = data(t, "/user/order/recharge", """{"id":$id,"commodityType":1,"payType":"1","commodityPrice":"$price"}""").asJsonObject
        assertTrue(pay.get("prepayId").asString.isNotEmpty())
        assertEquals("", pay.get("zfb").asString)
        val order = data(t, "/user/order/list", """{"payStatus":0}""").asJsonArray[0].asJsonObject
        assertEquals(price, order.get("gold").asString)
        assertEquals(0, data(t, "/user/order/list", """{"payStatus":1}""").asJsonArray.size())
        assertEquals(0, data(t, "/user/memberUser/centre").asJsonObject.get("vipType").asInt)
        data(t, "/user/order/getPayment", """{"id":"${order.get("id").asString}"}""")

        VipRoutes.markPaid(server.state, order.get("id").asString)
        assertEquals(1, data(t, "/user/order/list", """{"payStatus":1}""").asJsonArray.size())
        val centre = data(t, "/user/memberUser/centre").asJsonObject
        assertEquals(2, centre.get("vipStatus").asInt)
        assertEquals(1, centre.get("vipLevel").asInt)
        assertEquals(1, VipRoutes.vipLevel(server.state, user.wtId))
        assertEquals(500, call(t, "/user/order/getPayment", """{"id":"${order.get("id").asString}"}""").get("code").asInt)
    }
}
