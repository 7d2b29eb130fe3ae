/*
 * Stateless callback that opens the dynamic-creation screen through the router, prefilled with
 * draft text and the picked media.
 */
package com.prirolix.bis.friends.ui.friend

import com.prirolix.lib.base.extension.router
import com.prirolix.lib.base.extension.toArrayList

import com.luck.picture.lib.entity.LocalMedia

internal object DynamicCreateNavigator : (String, List<LocalMedia>) -> Unit {
    override fun invoke(content: String, selectedMediaList: List<LocalMedia>) {
        // The media list is converted with toArrayList because the Parcelable list extra takes an
        // ArrayList.
        router().build("/dynamic/dynamicCreate")
            .withString("content", content)
            .withParcelableArrayList("selectedMediaList", selectedMediaList.toArrayList())
            .navigation()
    }
}
