package com.prirolix.bis.me.ui.collect

/**
 * 删除
 *
 * @param viewModel viewModel
 */
fun CollectPageDeleteConfirm(viewModel: CollectionMeViewModel): () -> Unit =
    {
        viewModel.dismissConfirmDialog()
        viewModel.delete()
    }
