/*
 * Sends draft text and picked media to the "/dynamic/dynamicCreate" route. The media list is
 * converted with toArrayList because withParcelableArrayList expects an ArrayList.
 */
package com.prirolix.bis.friends.ui.self

import com.luck.picture.lib.entity.LocalMedia
import com.prirolix.lib.base.extension.router
import com.prirolix.lib.base.extension.toArrayList

/**
 * Opens the dynamic editor with the given text and media.
 */
internal object DynamicSelfHomeActivityComposeCreateDynamic : (String, List<LocalMedia>) -> Unit {
    override fun invoke(content: String, mediaList: List<LocalMedia>) {
        router().build("/dynamic/dynamicCreate").withString("content", content).withParcelableArrayList("selectedMediaList", mediaList.toArrayList()).navigation()
    }
}
