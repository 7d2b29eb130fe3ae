/*
 * Serves the VIP routes from a VipState kept as a module of ServerState. Recharge checks the plan,
 * the pay type and the client's price, then stores an unpaid order; the order list and getPayment
 * show each caller only their own orders. Payment parameters are signed with a bare SHA-256 hex
 * digest of the parameter string and no merchant key, which WeChat Pay and Alipay would not
 * accept, so no real payment completes. Only markPaid settles an order: the expiry moves to the
 * later of now and the old expiry, plus 30 days per month, and growth rises by 100 per month. The
 * level is 1 plus growth divided by 300, capped at 10, so 300 growth gives level 2.
 */
package com.prirolix.stubs.server

import java.security.MessageDigest
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID

/**
 * The VIP paths: the member centre, the commodity list, orders and their payment parameters.
 * An order stays unpaid until the payment provider confirms it; no provider can reach this server,
 * so only [markPaid] (called by tests) settles an order and raises the buyer's VIP.
 */
object VipRoutes {

    /** A VIP plan on sale. Prices are strings, as the app shows them. */
    class Commodity(
        val id: Int, val commodityType: Int, val name: String, val months: Int,
        val gold: String, val flashSalesGold: String, val remark: String
    )

    /** 0 unpaid, 1 paid, 2 cancelled (the app's paySwitch). */
    class Order(
        val id: String, val number: String, val userId: String, val commodity: Commodity,
        val payType: String, val price: String, val createTime: Long
    ) {
        var paySwitch = 0
    }

    class VipAccount {
        var growCount = 0
        /** Millis; 0 when VIP was never bought. */
        var expireTime = 0L
        val level: Int get() = if (expireTime == 0L) 0 else minOf(MAX_LEVEL, 1 + growCount / LEVEL_STEP)
        fun isActive(now: Long) = expireTime > now
    }

    class VipState {
        val accounts = HashMap<String, VipAccount>()
        val orders = LinkedHashMap<String, Order>()
        var orderNumbers = 0
    }

    const val COMMODITY_TYPE_VIP = 1
    const val PAY_TYPE_WX = "1"
    const val PAY_TYPE_ALIPAY = "2"
    private const val MAX_LEVEL = 10
    private const val LEVEL_STEP = 300
    private const val GROW_PER_MONTH = 100
    private const val DAY = 24L * 3600 * 1000
    private const val WX_APP_ID = "wx0000000000000000"
    private const val WX_PARTNER_ID = "1900000000"
    private const val ALIPAY_APP_ID = "2021000000000000"

    val commodities = listOf(
        Commodity(1, COMMODITY_TYPE_VIP, "1个月", 1, "30", "25", "首月特惠"),
        Commodity(2, COMMODITY_TYPE_VIP, "3个月", 3, "90", "68", "立省22元"),
        Commodity(3, COMMODITY_TYPE_VIP, "12个月", 12, "360", "238", "立省122元"),
    )

    /** The privileges a VIP card lists. */
    private val privileges = listOf("专属标识", "身份铭牌", "更多好友", "大群特权", "专属背景", "消息置顶", "云端收藏", "专属客服")

    fun vipState(state: ServerState): VipState = state.module(VipState::class.java) { VipState() }

    private fun account(state: ServerState, userId: String) = vipState(state).accounts.getOrPut(userId) { VipAccount() }

    /** The user's VIP level while the VIP lasts, else 0. */
    fun vipLevel(state: ServerState, userId: String): Int {
        val account = vipState(state).accounts[userId] ?: return 0
        return if (account.isActive(System.currentTimeMillis())) account.level else 0
    }

    /**
     * Settles an unpaid order as the payment provider's confirmation would: the order becomes paid
     * and the buyer's VIP is extended by the plan's months, with its growth added.
     */
    fun markPaid(state: ServerState, orderId: String) = synchronized(state) {
        val order = vipState(state).orders[orderId] ?: throw IllegalArgumentException("no order $orderId")
        check(order.paySwitch == 0) { "order $orderId is not unpaid" }
        order.paySwitch = 1
        val account = account(state, order.userId)
        val now = System.currentTimeMillis()
        account.expireTime = maxOf(account.expireTime, now) + order.commodity.months * 30 * DAY
        account.growCount += order.commodity.months * GROW_PER_MONTH
    }

    fun register(server: ReplacementServer) {
        server.route("/user/memberUser/centre") { call -> centre(call.server, call.user.wtId) }
        server.route("/user/memberUser/commodityList") { call ->
            val type = call.int("commodityType") ?: COMMODITY_TYPE_VIP
            commodities.filter { it.commodityType == type }.map {
                mapOf(
                    "commodityType" to it.commodityType, "flashSale" to (it.flashSalesGold != it.gold), "id" to it.id,
                    "name" to it.name, "flashSalesGold" to it.flashSalesGold, "gold" to it.gold,
                    "image" to CommonRoutes.placeholderUrl(call.server, "vip/plan${it.id}.png"),
                    "remark" to it.remark
                )
            }
        }
        server.route("/user/order/recharge") { call ->
            val commodity = commodities.firstOrNull { it.id == call.int("id") } ?: throw ApiError(500, "商品不存在")
            val payType = call.required("payType")
            if (payType != PAY_TYPE_WX && payType != PAY_TYPE_ALIPAY) throw ApiError(500, "不支持的支付方式")
            // The server's own price is charged; a page showing an older price is refused.
            if (call.str("commodityPrice") != commodity.flashSalesGold) throw ApiError(500, "商品价格已变动，请刷新后重试")
            val vip = vipState(call.state)
            val now = System.currentTimeMillis()
            val number = SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(Date(now)) + (++vip.orderNumbers)
            val order = Order(call.state.nextId(), number, call.user.wtId, commodity, payType, commodity.flashSalesGold, now)
            vip.orders[order.id] = order
            payParams(order)
        }
        server.route("/user/order/list") { call ->
            val me = call.user.wtId
            val status = call.int("payStatus")
            vipState(call.state).orders.values.reversed()
                .filter { it.userId == me && (status == null || it.paySwitch == status) }
                .map {
                    mapOf(
                        "id" to it.id, "gold" to it.price, "name" to "VIP会员" + it.commodity.name, "number" to it.number,
                        "orderType" to it.commodity.commodityType.toString(), "paySwitch" to it.paySwitch,
                        "payType" to it.payType, "phoneType" to "1", "userId" to it.userId, "createTime" to time(it.createTime)
                    )
                }
        }
        server.route("/user/order/getPayment") { call ->
            val order = vipState(call.state).orders[call.required("id")]
                ?.takeIf { it.userId == call.user.wtId } ?: throw ApiError(500, "订单不存在")
            if (order.paySwitch != 0) throw ApiError(500, "订单不是待付款状态")
            payParams(order)
        }
    }

    /** VipCenterResp: vipStatus 0 never opened, 1 expired, 2 active; vipType 1 while active. */
    private fun centre(server: ReplacementServer, userId: String): Map<String, Any?> {
        val state = server.state
        val account = account(state, userId)
        val now = System.currentTimeMillis()
        val active = account.isActive(now)
        val level = account.level
        return mapOf(
            "userId" to userId,
            "vipType" to if (active) 1 else 0,
            "svipLevel" to 0,
            "svipGrowCount" to 0,
            "svipDayGrowCount" to 0,
            "svipExpireTime" to null,
            "svipExpireDate" to null,
            "svipNextGrowCount" to 0,
            "svipIncreaseSpeed" to null,
            "svipRoleImages" to emptyList<Any>(),
            "vipLevel" to level,
            "vipGrowCount" to account.growCount,
            "vipDayGrowCount" to 0,
            "vipNextGrowCount" to if (level >= MAX_LEVEL) 0 else maxOf(level, 1) * LEVEL_STEP - account.growCount,
            "vipExpireTime" to account.expireTime.takeIf { it > 0 },
            "vipExpireDate" to account.expireTime.takeIf { it > 0 }?.let { SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(Date(it)) },
            "vipIncreaseSpeed" to null,
            "vipRoleImages" to privileges.mapIndexed { i, name ->
                mapOf(
                    "equipmentType" to 1, "id" to (i + 1).toString(),
                    "image" to CommonRoutes.placeholderUrl(server, "vip/privilege${i + 1}.png"), "imageDetail" to "",
                    "imageDetailName" to name, "imageName" to name, "imageType" to 1, "vipType" to 1
                )
            },
            "vipStatus" to when {
                active -> 2
                account.expireTime > 0 -> 1
                else -> 0
            }
        )
    }

    /** OrderInfo: WeChat's app-pay fields, or the Alipay order string in zfb. */
    private fun payParams(order: Order): Map<String, String> {
        if (order.payType == PAY_TYPE_ALIPAY) {
            val content = "app_id=$ALIPAY_APP_ID&method=alipay.trade.app.pay&out_trade_no=${order.number}" +
                "&total_amount=${order.price}&subject=VIP会员${order.commodity.name}"
            return mapOf(
                "appId" to "", "noncestr" to "", "packAge" to "", "partnerId" to "", "paySign" to "",
                "prepayId" to "", "timestamp" to "", "zfb" to "$content&sign=${sign(content)}"
            )
        }
        val prepayId = "wx" + order.number
        val nonce = UUID.randomUUID().toString().replace("-", "")
        val timestamp = (System.currentTimeMillis() / 1000).toString()
        val content = "appid=$WX_APP_ID&noncestr=$nonce&package=Sign=WXPay&partnerid=$WX_PARTNER_ID" +
            "&prepayid=$prepayId&timestamp=$timestamp"
        return mapOf(
            "appId" to WX_APP_ID, "noncestr" to nonce, "packAge" to "Sign=WXPay", "partnerId" to WX_PARTNER_ID,
            "paySign" to sign(content), "prepayId" to prepayId, "timestamp" to timestamp, "zfb" to ""
        )
    }

    private fun sign(content: String): String =
        MessageDigest.getInstance("SHA-256").digest(content.toByteArray()).joinToString("") { "%02X".format(it) }

    private fun time(millis: Long): String = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(Date(millis))
}
