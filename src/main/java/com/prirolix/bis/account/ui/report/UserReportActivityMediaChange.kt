/*
 * Callback that replaces the selected media list with the list it receives, so the state holds the
 * whole new selection rather than a merge with the old one.
 */
package com.prirolix.bis.account.ui.report

import androidx.compose.runtime.MutableState
import com.luck.picture.lib.entity.LocalMedia

internal class UserReportActivityMediaChange(
    private val selectedMediaList: MutableState<List<LocalMedia>>
) : (List<LocalMedia>) -> Unit {
    override fun invoke(it: List<LocalMedia>) {
        selectedMediaList.value = it
    }
}
