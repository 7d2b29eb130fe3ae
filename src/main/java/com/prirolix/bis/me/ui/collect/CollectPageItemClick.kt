package com.prirolix.bis.me.ui.collect

import com.prirolix.bis.common.datamodel.CollectionInfo

/**
 * 点击收藏内容
 *
 * @param viewModel viewModel
 */
fun CollectPageItemClick(viewModel: CollectionMeViewModel): (CollectionInfo) -> Unit =
    {
        viewModel.onItemClick(it)
        viewModel.showOperatorDialog()
    }
