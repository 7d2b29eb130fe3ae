/*
 * Hosts a full-screen dialog whose backdrop Box dismisses on tap and holds, at its top, an
 * AnimatedVisibility for the sheet. The sheet slides down by its own height over
 * TOP_SHEET_DURATION and back up on exit. show only sets the transition's target, and the dialog
 * is composed until that transition has settled hidden. The caller owns show and must clear it in
 * onDismiss.
 */
package com.prirolix.bis.friends.compose

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.prirolix.bis.common.utils.debounceClickable
import com.prirolix.lib.base.ui.theme.lightBg

/**
 * Slide duration of the top sheet, in milliseconds.
 */
private const val TOP_SHEET_DURATION = 300

/**
 * 从屏幕顶部滑下的弹框，底部圆角。点击下方遮罩或返回键时调用 onDismiss，由调用方把 show 置为 false。
 */
@Composable
fun TopSheetDialog(
    show: Boolean,
    onDismiss: () -> Unit,
    content: @Composable () -> Unit
) {
    // The dialog window stays until the slide-out has finished, so hiding animates too.
    val visibleState = remember { MutableTransitionState(false) }
    // The target is written on every composition and starts from false, so the first show = true
    // slides in rather than appearing at once.
    visibleState.targetState = show
    // Example: when show goes from true to false, currentState stays true until the 300ms
    // slide-out ends. Once it settles false and idle, this return removes the dialog. With show
    // false from the start, nothing is ever composed.
    if (!show && visibleState.isIdle && !visibleState.currentState) return

    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(usePlatformDefaultWidth = false, decorFitsSystemWindows = false)
    ) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .debounceClickable { onDismiss() },
            contentAlignment = Alignment.TopCenter
        ) {
            // { -it } offsets by the sheet's full height upward, so it enters from, and leaves to,
            // just above the screen's top edge.
            AnimatedVisibility(
                visibleState = visibleState,
                enter = slideInVertically(tween(TOP_SHEET_DURATION)) { -it },
                exit = slideOutVertically(tween(TOP_SHEET_DURATION)) { -it }
            ) {
                // Taps on the sheet itself are consumed so they do not dismiss it.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(
                            MaterialTheme.colorScheme.lightBg,
                            RoundedCornerShape(bottomStart = 12.dp, bottomEnd = 12.dp)
                        )
                        .debounceClickable { }
                ) {
                    content()
                }
            }
        }
    }
}
