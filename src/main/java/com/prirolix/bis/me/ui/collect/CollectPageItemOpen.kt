/*
 * Builds a tap handler that routes a collection item according to select mode.
 */
package com.prirolix.bis.me.ui.collect

import com.prirolix.bis.common.datamodel.CollectionInfo

/**
 * 打开条目数据
 *
 * @param viewModel viewModel
 */
fun CollectPageItemOpen(
    viewModel: CollectionMeViewModel,
    activity: CollectActivity,
): (Boolean, CollectionInfo) -> Unit =
    { isSelectMode, item ->
        if (isSelectMode) {
            // In select mode the item goes to onItemClick, so no page opens.
            viewModel.onItemClick(item)
        } else {
            // Opens the page with the activity captured when the handler was built.
            viewModel.onOpenItemPage(activity, item)
        }
    }
