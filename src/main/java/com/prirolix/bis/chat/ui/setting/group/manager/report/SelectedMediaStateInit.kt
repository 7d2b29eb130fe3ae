/*
 * Creates a new selected-media state holding an empty list, which on its own keeps
 * SubmitEnabledCheck returning false.
 */
package com.prirolix.bis.chat.ui.setting.group.manager.report

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

import com.luck.picture.lib.entity.LocalMedia

internal object SelectedMediaStateInit : () -> MutableState<List<LocalMedia>> {
    override fun invoke(): MutableState<List<LocalMedia>> = mutableStateOf(emptyList())
}
