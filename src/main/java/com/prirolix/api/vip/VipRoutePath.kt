/*
 * Defines route path constants for VIP screens, each prefixed with /vip.
 */
package com.prirolix.api.vip

object VipRoutePath {

    private const val PREFIX = "/vip"


    /**
     * 会员中心
     */

    const val VIP_CENTER = "${PREFIX}/vipCenter"

    /**
     * 我的订单
     */

    const val VIP_ORDER_LIST = "${PREFIX}/OrderListActivity"
}
