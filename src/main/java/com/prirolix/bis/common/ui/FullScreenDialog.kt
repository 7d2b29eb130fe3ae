/*
 * Shows caller content in a Compose dialog whose window takes the activity window's layout
 * attributes and size, with a fading scrim behind the content. Two helpers resolve the activity
 * and dialog windows from the current view. A SideEffect reapplies the attributes after each
 * recomposition. Three DisposableEffects start the scrim fade-in, switch the bars to light
 * appearance and restore the earlier values on dispose, and show the system bars on entry and
 * exit.
 */
@file:OptIn(ExperimentalMaterial3Api::class)

package com.prirolix.bis.common.ui

import androidx.compose.material3.ExperimentalMaterial3Api
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.compose.animation.core.TweenSpec
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.window.DialogWindowProvider
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.prirolix.lib.base.extension.getActivityWindow

@Composable
fun getDialogWindow(): Window? {
    // Inside a Compose Dialog the composed view's parent implements DialogWindowProvider; anywhere
    // else the safe cast yields null.
    val view = LocalView.current
    val parent = view.parent
    return (parent as? DialogWindowProvider)?.window
}

@Composable
fun getActivityWindow(): Window? {
    // Returns whatever the context extension gives, so callers must handle null.
    return LocalView.current.context.getActivityWindow()
}

/**
 * 这个是用来兼容全面屏手机下自定义Dialog的bug修复的封装
 */
@Composable
fun FullScreenDialog(
    onDismissRequest: () -> Unit,
    properties: DialogProperties = DialogProperties(),
    contentAlignment: Alignment = Alignment.Center,
    content: @Composable () -> Unit
) {
    // Starts false so the scrim's first frame is transparent; the content's first effect flips it
    // to true and the alpha animates in.
    var scrimVisible by remember { mutableStateOf(false) }
    // Only the back-press, outside-click and secure-policy flags come from the caller; platform
    // default width is forced on and decorFitsSystemWindows off.
    Dialog(
        onDismissRequest = onDismissRequest,
        properties = DialogProperties(
            dismissOnBackPress = properties.dismissOnBackPress,
            dismissOnClickOutside = properties.dismissOnClickOutside,
            securePolicy = properties.securePolicy,
            usePlatformDefaultWidth = true,
            decorFitsSystemWindows = false
        ),
    ) {
        val activityWindow = getActivityWindow()
        val dialogWindow = getDialogWindow()
        // Unchecked cast: a parent that is not a View throws ClassCastException.
        val dialogView = LocalView.current.parent as android.view.View
        // SideEffect runs after every successful composition, so the window attributes and size
        // are rewritten each time the content recomposes.
        SideEffect {
            if (activityWindow != null && dialogWindow != null) {
                val attributes = WindowManager.LayoutParams()
                // copyFrom also copies the activity's window type, so the next line restores the
                // dialog's own type.
                attributes.copyFrom(activityWindow.attributes)
                attributes.type = dialogWindow.attributes.type
                dialogWindow.attributes = attributes

                dialogWindow.setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                // Sizes are the decor view's current pixel dimensions; before the activity is laid
                // out they can still be 0.
                dialogView.layoutParams = FrameLayout.LayoutParams(activityWindow.decorView.width, activityWindow.decorView.height)
            }
        }

        // Keyed on Unit, so this runs once when the content enters composition and resets on
        // leaving.
        DisposableEffect(Unit) {
            scrimVisible = true
            onDispose { scrimVisible = false }
        }

        DisposableEffect(Unit) {
            // These defaults are restored only when a dialog window was found, since both blocks
            // check the same condition.
            var previousAppearanceLightNavigationBar = false
            var previousAppearanceLightStatusBar = false
            if (dialogWindow != null) {
                val windowInsetsController = WindowInsetsControllerCompat(dialogWindow, dialogView)
                previousAppearanceLightNavigationBar = windowInsetsController.isAppearanceLightNavigationBars
                previousAppearanceLightStatusBar = windowInsetsController.isAppearanceLightStatusBars
                // Light appearance means dark bar icons, suited to a light background.
                windowInsetsController.isAppearanceLightNavigationBars = true
                windowInsetsController.isAppearanceLightStatusBars = true
            }
            onDispose {
                if (dialogWindow != null) {
                    val windowInsetsController = WindowInsetsControllerCompat(dialogWindow, dialogView)
                    windowInsetsController.isAppearanceLightNavigationBars = previousAppearanceLightNavigationBar
                    windowInsetsController.isAppearanceLightStatusBars = previousAppearanceLightStatusBar
                }
            }
        }

        // A constant key, like Unit above, runs this once per entry into composition.
        DisposableEffect(true) {
            if (dialogWindow != null) {
                WindowInsetsControllerCompat(dialogWindow, dialogView).show(WindowInsetsCompat.Type.systemBars())
            }
            onDispose {
                if (dialogWindow != null) {
                    WindowInsetsControllerCompat(dialogWindow, dialogView).show(WindowInsetsCompat.Type.systemBars())
                }
            }
        }

        // Any tap the content does not consume calls onDismissRequest, unless
        // dismissOnClickOutside is false.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Transparent)
                .clickable { if (properties.dismissOnClickOutside) onDismissRequest() },
            contentAlignment = contentAlignment
        ) {
            // Drawn first inside the Box, so the caller content paints above the scrim.
            Scrim(
                color = BottomSheetDefaults.ScrimColor,
                visible = scrimVisible
            )
            content()
        }
    }
}

@Composable
private fun Scrim(
    color: Color,
    visible: Boolean
) {
    // An unspecified color skips both the animation and the drawing.
    if (color != Color.Unspecified) {
        // Animates to 1 when visible and 0 when hidden, using the default tween.
        val alpha by animateFloatAsState(
            targetValue = if (visible) 1f else 0f,
            animationSpec = TweenSpec(),
            label = ""
        )
        Canvas(modifier = Modifier.fillMaxSize()) {
            drawRect(
                color = color,
                alpha = alpha.coerceIn(0f, 1f)
            )
        }
    }
}
