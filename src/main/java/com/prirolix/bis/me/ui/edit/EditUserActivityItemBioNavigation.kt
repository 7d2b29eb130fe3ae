/*
 * Callable click handler that opens the bio screen with the current bio text.
 */
package com.prirolix.bis.me.ui.edit

import com.prirolix.lib.base.extension.router

internal class EditUserActivityItemBioNavigation(
    private val bio: String
) : () -> Unit {

    override fun invoke() {

        // The bio goes under the "name" key, the same key the nickname screen reads.
        router().build("/me/BioActivity")
            .withString("name", bio)
            .navigation()
    }
}
