/*
 * Singleton action that opens the configured user agreement URL in a web view.
 */
package com.prirolix.bis.me.ui.help

import com.prirolix.api.common.toWebView
import com.prirolix.api.config.WebUrlConfig

object AboutItem1UserAgreementAction : () -> Unit {
    override fun invoke() {
        toWebView("用户协议", WebUrlConfig.getUserAgreementUrl())
    }
}
