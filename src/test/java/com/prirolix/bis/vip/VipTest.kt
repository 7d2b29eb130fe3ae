package com.prirolix.bis.vip

import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import coil.Coil
import coil.memory.MemoryCache
import com.alipay.sdk.app.PayTask
import com.prirolix.bis.vip.repo.ReqOrder
import com.prirolix.bis.vip.repo.VipRepo
import com.prirolix.bis.vip.ui.orderlist.OrderListActivity
import com.prirolix.bis.vip.ui.vipcenter.VipCenterActivity
import com.prirolix.stubs.server.VipRoutes
import com.prirolix.api.config.AppConfig
import com.prirolix.lib.base.BaseApp
import com.prirolix.testing.AppTest
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowToast

/** The member centre, buying VIP and my orders (on a phone-sized screen, so the buy sheet fits). */
@Config(qualifiers = "w400dp-h900dp")
class VipTest : AppTest() {

    @Before
    fun pastClickDebounce() {
        startedWithConsent()
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
    }

    private fun shown(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    private fun orders(userId: String) =
        synchronized(server.state) { VipRoutes.vipState(server.state).orders.values.filter { it.userId == userId } }

    /** An unpaid order of the 12-month plan, placed through the app's repo. */
    private fun placeOrder(payType: String) = runBlocking { VipRepo.recharge(ReqOrder(3, 1, payType, "238")) }

    /** Opens the buy dialog, picks the payment and confirms it (ticking the agreement on the way). */
    private fun buyWith(payment: String) {
        openRoute<VipCenterActivity>("/vip/vipCenter")
        waitUntil { shown("开通VIP") }
        compose.onNodeWithText("开通VIP").performClick()
        waitUntil { shown("12个月") && shown(payment) }
        compose.onNodeWithText(payment).performClick()
        compose.onNodeWithText("确认支付").performClick()
        waitUntil { shown("立即支付") }
        compose.onNodeWithText("立即支付").performClick()
        compose.onNodeWithText("确认支付").performClick()
    }

    @Test
    fun centreShowsActiveVipFromServer() {
        val me = signInNewUser().wtId
        placeOrder(VipRoutes.PAY_TYPE_ALIPAY)
        VipRoutes.markPaid(server.state, orders(me).single().id)
        openRoute<VipCenterActivity>("/vip/vipCenter")
        waitUntil { shown("VIP续费") && shown("专属标识") }
        compose.onNodeWithText("当前成长值1200").assertExists()
    }

    /** The privileges show the pictures that the server names (each one it serves is loaded). */
    @Test
    fun centreShowsPrivilegePictures() {
        signInNewUser()
        openRoute<VipCenterActivity>("/vip/vipCenter")
        val loaded = Coil.imageLoader(app).memoryCache!!
        // the pictures start loading on a Compose frame: let Compose settle in each round
        waitUntil {
            shown("专属标识") && (1..4).all { loaded[MemoryCache.Key(server.baseUrl + "/placeholder/vip/privilege$it.png")] != null }
        }
    }

    @Test
    fun wechatPayOrdersOnServerAndShowsLaunchFailure() {
        val me = signInNewUser().wtId
        buyWith("微信支付")
        waitUntil { ShadowToast.getTextOfLatestToast() == "拉起微信支付失败" }
        assertEquals(VipRoutes.PAY_TYPE_WX, orders(me).single().payType)
    }

    @Test
    fun alipayUnpaidShowsCancelledAndVipStaysClosed() {
        val me = signInNewUser().wtId
        buyWith("支付宝")
        waitUntil { ShadowToast.getTextOfLatestToast() == "支付已取消" }
        assertEquals(0, orders(me).single().paySwitch)
        assertEquals(0, VipRoutes.vipLevel(server.state, me))
    }

    @Test
    fun alipayPaidRefreshesVip() {
        val me = signInNewUser().wtId
        PayTask.nextResultStatus = "9000"
        buyWith("支付宝")
        // The provider's confirmation reaches the server as soon as the order exists.
        val end = System.currentTimeMillis() + 10_000
        while (orders(me).isEmpty() && System.currentTimeMillis() < end) Thread.sleep(1)
        VipRoutes.markPaid(server.state, orders(me).single().id)
        waitUntil { shown("VIP续费") && !shown("确认支付") }
    }

    @Test
    fun orderListShowsUnpaidOrderAndPaysIt() {
        signInNewUser()
        placeOrder(VipRoutes.PAY_TYPE_ALIPAY)
        PayTask.nextResultStatus = "9000"
        openRoute<OrderListActivity>("/vip/OrderListActivity")
        waitUntil { shown("VIP会员12个月") }
        compose.onNodeWithText("去支付").performClick()
        // The order's own payment parameters reach the Alipay SDK, which takes the status set.
        waitUntil { PayTask.nextResultStatus == null }
    }

}
