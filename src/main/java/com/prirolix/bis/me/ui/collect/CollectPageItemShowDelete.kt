package com.prirolix.bis.me.ui.collect

/**
 * 展示删除
 *
 * @param viewModel viewModel
 */
fun CollectPageItemShowDelete(viewModel: CollectionMeViewModel): () -> Unit =
    {
        viewModel.showDelConfirmDialog()
    }
