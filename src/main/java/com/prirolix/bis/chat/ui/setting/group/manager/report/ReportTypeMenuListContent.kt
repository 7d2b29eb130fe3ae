/*
 * Fills a lazy list with one row per report type, drawn by the activity's GroupItem. Tapping a row
 * starts a coroutine that reports the choice, hides the sheet, then calls onDismiss.
 */
package com.prirolix.bis.chat.ui.setting.group.manager.report

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.SheetState
import com.prirolix.bis.common.repo.response.DictTypeResp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The instance is itself the list builder, so it can be passed where a (LazyListScope) -> Unit is
 * expected.
 */
@OptIn(ExperimentalMaterial3Api::class)
internal class ReportTypeMenuListContent(
    private val reportTypeList: List<DictTypeResp>,
    private val activity: GroupReportActivity,
    private val scope: CoroutineScope,
    private val onClickItem: (DictTypeResp) -> Unit,
    private val sheetState: SheetState,
    private val onDismiss: () -> Unit
) : (LazyListScope) -> Unit {
    override operator fun invoke(lazyListScope: LazyListScope) {
        with(lazyListScope) {
            // The index is unused, and an empty list gives no rows.
            itemsIndexed(reportTypeList) { _, resp ->
                activity.GroupItem(resp, {
                    // Report the selection, then hide the sheet before dismissing it.
                    scope.launch {
                        onClickItem.invoke(resp)
                        // hide() suspends until the sheet is hidden, which is why this runs in
                        // scope.launch; cancelling the scope meanwhile skips onDismiss.
                        sheetState.hide()
                        onDismiss.invoke()
                    }
                })
            }
        }
    }
}
