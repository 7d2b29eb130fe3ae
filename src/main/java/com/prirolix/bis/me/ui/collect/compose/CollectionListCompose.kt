/*
 * Renders a lazy column of collection items. Each item is wrapped in CollectionItem with tap and
 * long-press handling and a body chosen by content type. The scroll state is passed in, so the
 * caller owns it and can keep it. isSelectMode is only forwarded to CollectionItem. The long-press
 * callback receives the item's index in list as it stands at this composition.
 */
package com.prirolix.bis.me.ui.collect.compose

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.prirolix.bis.common.datamodel.CollectionInfo
import com.prirolix.bis.common.ui.collection.CollectionItem
import com.prirolix.bis.common.ui.collection.FileItem
import com.prirolix.bis.common.ui.collection.ImageItem
import com.prirolix.bis.common.ui.collection.LinkItem
import com.prirolix.bis.common.ui.collection.LocationItem
import com.prirolix.bis.common.ui.collection.NoteItem
import com.prirolix.bis.common.ui.collection.TextItem
import com.prirolix.bis.common.ui.collection.VideoItem

/**
 * 收藏列表：点击交给 onItemClick，长按交给 onItemLongClick（附带位置）
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun CollectionListCompose(
    state: LazyListState,
    list: List<CollectionInfo>,
    isSelectMode: Boolean,
    modifier: Modifier = Modifier,
    onItemClick: (CollectionInfo) -> Unit,
    onItemLongClick: (CollectionInfo, Int) -> Unit
) {
    // The caller's modifier comes first, and fillMaxWidth is added after it.
    LazyColumn(modifier = modifier.fillMaxWidth(), state = state) {
        // Keyed by id, so two items with the same id in one list would make Compose throw.
        itemsIndexed(list, key = { _, item -> item.id }) { position, information ->
            CollectionItem(
                modifier = Modifier.combinedClickable(
                    onClick = { onItemClick(information) },
                    onLongClick = { onItemLongClick(information, position) }
                ),
                item = information,
                isSelectMode = isSelectMode,
                isNote = information.isNote()
            ) {
                // A contentType without a layout here, such as 6, leaves the body empty.
                Column {
                    // Branches on the contentType of the value that CollectionItem passes to this
                    // block, with one layout for each known collection type.
                    when (it.contentType) {
                        CollectionInfo.COLLECT_TYPE_TEXT -> TextItem(it)
                        CollectionInfo.COLLECT_TYPE_IMAGE -> ImageItem(it)
                        CollectionInfo.COLLECT_TYPE_VIDEO -> VideoItem(it)
                        CollectionInfo.COLLECT_TYPE_FILE -> FileItem(it)
                        CollectionInfo.COLLECT_TYPE_LOCATION -> LocationItem(it)
                        CollectionInfo.COLLECT_TYPE_LINK -> LinkItem(it)
                        CollectionInfo.COLLECT_TYPE_NOTE -> NoteItem(it)
                    }
                }
            }
        }
    }
}
