/*
 * Singleton action that opens the configured privacy URL in a web view.
 */
package com.prirolix.bis.me.ui.help

import com.prirolix.api.common.toWebView
import com.prirolix.api.config.WebUrlConfig

object AboutItem1PrivacyAction : () -> Unit {
    override fun invoke() { toWebView("隐私政策", WebUrlConfig.getUserPrivacyUrl()) }
}
