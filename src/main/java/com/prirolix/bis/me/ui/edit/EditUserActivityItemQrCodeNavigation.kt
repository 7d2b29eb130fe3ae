/*
 * Callable click handler that opens the QR code screen, passing four profile strings as route
 * extras.
 */
package com.prirolix.bis.me.ui.edit

import com.prirolix.lib.base.extension.router

// 自定义无参 Lambda 类
internal class EditUserActivityItemQrCodeNavigation(
    private val wtId: String,
    private val userName: String,
    private val qrCode: String,
    private val avatar: String
) : () -> Unit { // 继承函数类型：无参数，无返回值

    /**
     * All four values are fixed when the instance is built, so later profile changes need a new
     * instance.
     */
    override fun invoke() {
        // 跳转到二维码页面
        router()
            .build("/me/MeQrCodeActivity")
            .withString("wtId", wtId)
            .withString("name", userName)
            .withString("qrCode", qrCode)
            .withString("avatar", avatar)
            .navigation()
    }
}
