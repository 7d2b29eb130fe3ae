package com.prirolix.bis.me.ui.collect

import kotlinx.coroutines.CoroutineScope

/**
 * 收藏页滚动事件监听
 *
 * @param viewModel viewModel
 */
fun CollectPageAddScrollListener(viewModel: CollectionMeViewModel): suspend CoroutineScope.() -> Unit =
    {
        viewModel.addScrollListener()
    }
