/*
 * Click handler that sends the entered text and the picked media to the report view model, but
 * skips clicks that come too soon after the previous one.
 */
package com.prirolix.bis.chat.ui.setting.group.manager.report

import android.os.SystemClock

import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState

import com.luck.picture.lib.entity.LocalMedia

internal class DebouncedReportClick(
    private val debounceTime: Long,
    private val lastTimeClicked: MutableLongState,
    private val activity: GroupReportActivity,
    private val contentInput: MutableState<String>,
    private val selectedMediaList: MutableState<List<LocalMedia>>,
) : () -> Unit {
    override fun invoke() {
        val now = SystemClock.uptimeMillis()
        // The gap must be strictly greater than debounceTime. For example, with 500 and a last
        // click at 1000, a click at 1400 is skipped and a click at 1600 submits.
        if (now - lastTimeClicked.longValue > debounceTime) {
            (activity.getViewModel() as GroupReportViewmodel).report(
                contentInput.value,
                selectedMediaList.value,
            )
        }
        // This is stored even when the click was skipped, so rapid tapping keeps pushing back the
        // next allowed submit.
        lastTimeClicked.longValue = now
    }
}
