package com.prirolix.bis.me.ui.collect

import androidx.compose.foundation.pager.PagerState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * 点击后的监听事件
 *
 * @param scope     区域
 * @param pagerState pagerState
 * @param index 索引
 */
fun CollectContentScrollOnClick(
    scope: CoroutineScope,
    pagerState: PagerState,
    index: Int,
): () -> Unit =
    {
        scope.launch {
            // animateScrollToPage suspends, so the click handler launches it in scope rather than
            // calling it directly.
            pagerState.animateScrollToPage(index)
        }
    }
