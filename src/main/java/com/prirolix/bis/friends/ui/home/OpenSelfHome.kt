/*
 * Stateless callback that routes to the current user's own moments home.
 */
package com.prirolix.bis.friends.ui.home

import com.prirolix.lib.base.extension.router

internal object OpenSelfHome : () -> Unit {
    override fun invoke() {
        router().build("/dynamic/dynamicSelfHome").navigation()
    }
}
