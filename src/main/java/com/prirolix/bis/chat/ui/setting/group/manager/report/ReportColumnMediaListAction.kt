/*
 * Relays every media list selected in the report column, as received, to the selected-media change
 * callback.
 */
package com.prirolix.bis.chat.ui.setting.group.manager.report

import com.luck.picture.lib.entity.LocalMedia

internal class ReportColumnMediaListAction(
    private val onSelectedMediaListChanged: (List<LocalMedia>) -> Unit,
) : (List<LocalMedia>) -> Unit {
    override fun invoke(list: List<LocalMedia>) = onSelectedMediaListChanged(list)
}
