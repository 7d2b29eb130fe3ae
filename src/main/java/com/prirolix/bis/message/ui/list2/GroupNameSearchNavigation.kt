/*
 * A single shared no-argument callback that opens the message search screen through the app
 * router.
 */
package com.prirolix.bis.message.ui.list2

import com.prirolix.lib.base.extension.router

internal object GroupNameSearchNavigation : () -> Unit {
    override fun invoke() {
        router().build(
            "/message/SearchActivity"
        ).navigation()
    }
}
