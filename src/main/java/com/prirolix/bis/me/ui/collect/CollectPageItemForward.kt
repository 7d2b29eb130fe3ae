package com.prirolix.bis.me.ui.collect

/**
 * 分享收藏内容
 *
 * @param viewModel viewModel
 */
fun CollectPageItemForward(
    viewModel: CollectionMeViewModel,
    activity: CollectActivity,
): () -> Unit =
    {
        viewModel.forward(activity)
    }
