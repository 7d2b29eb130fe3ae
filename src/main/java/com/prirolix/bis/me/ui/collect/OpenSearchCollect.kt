/*
 * Opens the search-collect screen by building its router path and navigating.
 */
package com.prirolix.bis.me.ui.collect

import com.prirolix.lib.base.extension.router

class OpenSearchCollect : () -> Unit {
    override fun invoke() {
        router().build("/me/SearchCollectActivity").navigation()
    }
}
