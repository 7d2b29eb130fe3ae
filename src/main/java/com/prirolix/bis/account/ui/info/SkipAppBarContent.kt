/*
 * Draws a centered top app bar with a transparent background and empty title and navigation slots.
 * Its only action is a Skip text label taken from a string resource. Clicking the label calls the
 * onClickSkip callback supplied by the caller, and the bar keeps no state of its own.
 */
package com.prirolix.bis.account.ui.info

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.prirolix.bis.account.R
import com.prirolix.lib.base.ui.theme.TEXT_BBBBBBBB
import com.prirolix.lib.base.ui.theme.titleBarAction

/**
 * 顶部栏（AppBar），右侧带跳过按钮
 */
@OptIn(ExperimentalMaterial3Api::class)
class SkipAppBarContent(
    private val onClickSkip: () -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The transparent container lets the screen behind the bar show through. The primary title
        // color only affects the title slot, which is empty here.
        CenterAlignedTopAppBar(
            title = { },
            navigationIcon = { },
            actions = {
                val clickSkip = stringResource(R.string.account_fill_account_info_skip)
                Text(
                    modifier = Modifier
                        .padding(end = 16.dp)
                        .clickable {
                            // Padding comes before clickable in the modifier chain, so the 16dp
                            // end gap lies outside the touch area and only the text bounds
                            // respond.
                            onClickSkip.invoke()
                        },
                    text = clickSkip,
                    style = MaterialTheme.typography.titleBarAction.copy(
                        color = TEXT_BBBBBBBB
                    )
                )
            },
            colors = TopAppBarDefaults.centerAlignedTopAppBarColors(
                containerColor = Color.Transparent,  // 设置为透明
                titleContentColor = MaterialTheme.colorScheme.primary,
            )
        )
    }
}
