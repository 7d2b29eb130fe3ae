package com.prirolix.bis.me.ui.collect

import androidx.compose.runtime.State

import com.prirolix.bis.common.ui.collection.CollectCategory

import kotlinx.coroutines.CoroutineScope

/**
 * 切换搜索
 *
 * @param viewModel viewModel
 * @param category  category
 * @param searchKey searchKey
 */
fun CollectPageSearchKeyEffect(
    viewModel: CollectionMeViewModel,
    category: CollectCategory,
    searchKey: State<String>,
): suspend CoroutineScope.() -> Unit =
    {
        viewModel.onSearchKey(searchKey.value, category)
    }
