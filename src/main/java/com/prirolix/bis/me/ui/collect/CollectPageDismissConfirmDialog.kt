package com.prirolix.bis.me.ui.collect

/**
 * 隐藏确认窗口
 *
 * @param viewModel viewModel
 */
fun CollectPageDismissConfirmDialog(viewModel: CollectionMeViewModel): () -> Unit =
    {
        viewModel.dismissConfirmDialog()
    }
