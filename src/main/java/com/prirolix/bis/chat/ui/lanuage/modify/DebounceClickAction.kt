/*
 * Click handler that forwards a tap to the view model's change-language call only if more than
 * debounceTime ms of uptime have passed since the previous tap.
 */
package com.prirolix.bis.chat.ui.lanuage.modify

import android.os.SystemClock

import androidx.compose.runtime.MutableLongState

import com.prirolix.bis.chat.repo.response.UserDailyWord

internal class DebounceClickAction(
    private val debounceTime: Long,
    private val lastTimeClicked: MutableLongState,
    private val activity: LanguageListActivity,
    private val item: UserDailyWord,
) : () -> Unit {
    override fun invoke() {
        val millis = SystemClock.uptimeMillis()
        if (millis - lastTimeClicked.longValue > debounceTime) {
            val action = {
                activity.languageViewModel.toChangeLanguage(item)
            }
            action()
        }
        // The timestamp is updated on every tap, even a suppressed one; with 1000 ms, taps at
        // 5000, 5800 and 6600 run only the first.
        lastTimeClicked.longValue = millis
    }

}
