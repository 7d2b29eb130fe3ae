/*
 * Builds each VIP endpoint address by appending a fixed path to AppConfig.BASE_URL. The values are
 * computed once, when the object is first used.
 */
package com.prirolix.bis.vip.repo

import com.prirolix.api.config.AppConfig

object VipUrl {

    val VIP_CENTER_INFO = """${AppConfig.BASE_URL}/user/memberUser/centre"""
    val VIP_COMMODITY_LIST = """${AppConfig.BASE_URL}/user/memberUser/commodityList"""
    val RECHARGE = """${AppConfig.BASE_URL}/user/order/recharge"""
    val VIP_ORDER = """${AppConfig.BASE_URL}/user/order/list"""
    val VIP_GET_ORDER = """${AppConfig.BASE_URL}/user/order/getPayment"""
}
