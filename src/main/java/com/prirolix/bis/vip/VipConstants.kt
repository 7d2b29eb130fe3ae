package com.prirolix.bis.vip

/**
 * Vip 常量
 */
object VipConstants {
}
