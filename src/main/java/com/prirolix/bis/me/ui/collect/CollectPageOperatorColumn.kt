package com.prirolix.bis.me.ui.collect

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

import com.prirolix.bis.me.ui.collect.compose.OperatorColumnCompose

/**
 * 创建页面操作栏 Compose
 *
 * @param viewModel viewModel
 */
fun CollectPageOperatorColumn(
    viewModel: CollectionMeViewModel,
    title: State<String>,
    activity: CollectActivity,
): @Composable () -> Unit =
    {
        OperatorColumnCompose(
            //底部弹窗标题
            title.value,
            CollectPageItemForward(viewModel, activity),
            viewModel::moreSelect,
            viewModel::setTop,
            viewModel::showDelConfirmDialog,
            viewModel::cancel
        )
    }
