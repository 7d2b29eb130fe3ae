/*
 * Stateless singleton callback that navigates to the dynamic creation route.
 */
package com.prirolix.bis.friends.ui.home

import com.prirolix.lib.base.extension.router

internal object OpenCreateDynamicAction : () -> Unit {
    override fun invoke() {
        router().build("/dynamic/dynamicCreate").navigation()
    }
}
