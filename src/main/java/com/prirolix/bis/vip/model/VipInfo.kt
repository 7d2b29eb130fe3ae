/*
 * Wraps a single vipType code that callers compare with the companion constants. The constructor
 * accepts any Int, not only these four values.
 */
package com.prirolix.bis.vip.model

data class VipInfo(val vipType: Int) {

    companion object {
        const val VIP_TYPE_NORMAL = 0                   // 普通用户
        const val VIP_TYPE_VIP = 1                      // Vip会员
        const val VIP_TYPE_SVIP = 2                     // Svip会员
        const val VIP_TYPE_BOTH = 3                     // Vip和Svip
    }
}
