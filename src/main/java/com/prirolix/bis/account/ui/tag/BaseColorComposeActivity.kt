/*
 * Gives every subclass's page container and title bar the same light background, computed by
 * getLightBg from the current MaterialTheme colour scheme.
 */
package com.prirolix.bis.account.ui.tag

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.prirolix.bis.common.base.BaseComposeActivity
import com.prirolix.lib.base.ui.theme.getLightBg

abstract class BaseColorComposeActivity : BaseComposeActivity(){
    @Composable
    override fun getContainerColor(): Color {
        return getLightBg(MaterialTheme.colorScheme)
    }

    @Composable
    override fun getTitleContainerColor(): Color {
        return getLightBg(MaterialTheme.colorScheme)
    }
}
