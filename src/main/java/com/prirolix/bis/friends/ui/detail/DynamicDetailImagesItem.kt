/*
 * Lays out the dynamic's images as a full-width lazy-list item, 10dp below the item before it. A
 * tap goes through the shared media-click object, which opens the media detail screen.
 */
package com.prirolix.bis.friends.ui.detail

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.prirolix.bis.friends.compose.DynamicImageContainer
import com.prirolix.bis.friends.model.DynamicInfo

@Composable
internal fun LazyItemScope.DynamicDetailImagesItem(
    item: DynamicInfo,
) {
    // heightIn sets only a 400dp maximum, so the container keeps its own height while it stays
    // below that cap.
    DynamicImageContainer(
        item.images,
        DynamicDetailMediaClick,
        Modifier
            .padding(top = 10.dp)
            .fillMaxWidth()
            .heightIn(max = 400.dp)
    )
}
