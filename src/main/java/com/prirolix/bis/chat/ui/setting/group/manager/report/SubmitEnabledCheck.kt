/*
 * Decides whether the report can be submitted by reading the current report type, text and media
 * states fresh on every call.
 */
package com.prirolix.bis.chat.ui.setting.group.manager.report

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import com.luck.picture.lib.entity.LocalMedia
import com.prirolix.bis.common.repo.response.DictTypeResp

internal class SubmitEnabledCheck(
    private val selectedReportType: State<DictTypeResp?>,
    private val contentInput: MutableState<String>,
    private val selectedMediaList: MutableState<List<LocalMedia>>,
) : () -> Boolean {
    override fun invoke(): Boolean {
        // All three conditions must hold. For example, a chosen type with text "  " and one image
        // gives false, because blank text fails isNotBlank.
        return selectedReportType.value != null &&
            contentInput.value.isNotBlank() &&
            selectedMediaList.value.isNotEmpty()
    }
}
