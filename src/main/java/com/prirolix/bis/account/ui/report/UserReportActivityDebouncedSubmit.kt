/*
 * Submit click handler that sends the current text and selected media to the view model's report,
 * ignoring clicks that come within debounceTime of the previous click.
 */
package com.prirolix.bis.account.ui.report

import android.os.SystemClock
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import com.luck.picture.lib.entity.LocalMedia

internal class UserReportActivityDebouncedSubmit(
    private val debounceTime: Long,
    private val lastTimeClicked: MutableLongState,
    private val activity: UserReportActivity,
    private val contentInput: MutableState<String>,
    private val selectedMediaList: MutableState<List<LocalMedia>>,
) : () -> Unit {
    override fun invoke() {
        val now = SystemClock.uptimeMillis()
        val invoke = lastTimeClicked.longValue
        // Only report if the previous click was longer than debounceTime ago
        if (now - invoke > debounceTime) {
            activity.viewModel.report(
                contentInput.value,
                selectedMediaList.value
            )
        }
        // The timestamp also updates on ignored clicks, so the wait restarts after every tap: with
        // debounceTime 500 and taps at 1000, 1400 and 1800, only the first reports, since each
        // later tap is 400 after the one before.
        lastTimeClicked.longValue = now
    }
}
