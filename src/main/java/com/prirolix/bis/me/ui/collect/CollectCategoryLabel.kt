/*
 * Builds a composable lambda that shows a collection category's string-resource name as medium
 * body text, coloured by whether that category is currently selected.
 */
package com.prirolix.bis.me.ui.collect

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.prirolix.bis.common.ui.collection.CollectCategory
import com.prirolix.lib.base.ui.theme.TEXT_00000000
import com.prirolix.lib.base.ui.theme.lightPrimary

/**
 * 分类标签
 *
 * @param category 类别
 * @param selected 选择
 */
fun CollectCategoryLabel(category: CollectCategory, selected: Boolean): @Composable () -> Unit =
    {
        Text(
            text = stringResource(category.name),
            color = if (selected) {
                // The selected category is drawn in the primary theme colour.
                lightPrimary
            } else {
                // Every unselected category uses TEXT_00000000 instead.
                TEXT_00000000
            },
            style = MaterialTheme.typography.bodyMedium,
        )
    }
