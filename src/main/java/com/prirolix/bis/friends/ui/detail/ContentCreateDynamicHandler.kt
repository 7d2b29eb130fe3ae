/*
 * Opens the dynamic-create route with the typed text and chosen media passed as extras.
 */
package com.prirolix.bis.friends.ui.detail

import com.luck.picture.lib.entity.LocalMedia
import com.prirolix.lib.base.extension.router
import com.prirolix.lib.base.extension.toArrayList

internal object ContentCreateDynamicHandler : (String, List<LocalMedia>) -> Unit {
    override fun invoke(content: String, mediaList: List<LocalMedia>) {
        // The media goes in as an ArrayList for the parcelable-list extra.
        router().build("/dynamic/dynamicCreate")
            .withString("content", content)
            .withParcelableArrayList("selectedMediaList", mediaList.toArrayList())
            .navigation()
    }
}
