/*
 * Renders the add-member label inside a row, taking the style getPrimary returns for the theme
 * typography and resizing it to 14sp at normal weight.
 */
package com.prirolix.bis.account.ui.tag.list

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import com.prirolix.lib.base.ui.theme.getPrimary

/**
 * Declared as a RowScope extension, so it can only be called from inside a Row's content.
 */
@Composable
fun RowScope.AddMemberLabel() {
    Text(
        text = "添加成员",
        style = getPrimary(typography = MaterialTheme.typography).copy(
            fontSize = 14.sp,
            fontWeight = FontWeight.W400
        )
    )
}
