/*
 * Decides whether submit is enabled: a report type must be selected, the text must contain a
 * non-whitespace character, and at least one media item must be chosen. A text of only spaces,
 * such as "  ", keeps it disabled.
 */
package com.prirolix.bis.account.ui.report

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.luck.picture.lib.entity.LocalMedia
import com.prirolix.bis.common.repo.response.DictTypeResp

internal class UserReportActivitySubmitEnabled(
    private val selectedReportType: State<DictTypeResp?>,
    private val contentInput: MutableState<String>,
    private val selectedMediaList: MutableState<List<LocalMedia>>,
) : () -> Boolean {
    override fun invoke(): Boolean {
        return selectedReportType.value != null &&
                contentInput.value.isNotBlank() &&
                selectedMediaList.value.isNotEmpty()
    }
}
