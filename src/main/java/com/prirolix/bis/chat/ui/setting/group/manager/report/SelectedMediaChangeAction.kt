/*
 * Stores each media list it receives in the shared selected-media state, replacing the previous
 * selection rather than adding to it.
 */
package com.prirolix.bis.chat.ui.setting.group.manager.report

import androidx.compose.runtime.MutableState

import com.luck.picture.lib.entity.LocalMedia

internal class SelectedMediaChangeAction(
    private val selectedMediaList: MutableState<List<LocalMedia>>,
) : (List<LocalMedia>) -> Unit {
    override fun invoke(list: List<LocalMedia>) {
        selectedMediaList.value = list
    }
}
