package com.prirolix.bis.me.ui.collect

/**
 * 隐藏操作台
 *
 * @param viewModel viewModel
 */
fun CollectPageHideOperatorDialog(
    viewModel: CollectionMeViewModel,
): () -> Unit =
    {
        viewModel.hideOperatorDialog()
    }
