/*
 * Shows a bottom sheet with two action rows and a separate cancel row. Every way of closing it
 * first animates the sheet away and then reports back to the caller. The composable holds the
 * sheet state and a coroutine scope. Each tap launches a coroutine that suspends on hide() before
 * calling the matching callbacks, so the caller hears about the close only after the hide
 * animation completes. The action rows call their own callback and then onDismiss, which lets the
 * caller remove the sheet in one place.
 */
package com.prirolix.bis.friends.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.prirolix.bis.common.utils.debounceClickable
import com.prirolix.bis.friends.R
import com.prirolix.lib.base.ui.theme.divE6
import com.prirolix.lib.base.ui.theme.lightBg
import com.prirolix.lib.base.ui.theme.primary
import com.prirolix.lib.base.ui.theme.secondaryBg
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DynamicBackgroundDialog(
    onClickView: () -> Unit,
    onClickManage: () -> Unit,
    onDismiss: () -> Unit,
) {
    val coroutineScope = rememberCoroutineScope()
    // Because skipPartiallyExpanded is false, the sheet may rest half open when its content is
    // tall enough; hide() in every handler closes it from either position.
    val state = rememberModalBottomSheetState(skipPartiallyExpanded = false)
    val shape = RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp)

    // A scrim tap or back gesture runs onDismissRequest, which follows the same
    // hide-then-onDismiss order as the cancel row so the sheet is not cut off mid-animation.
    // dragHandle is null, so no handle bar is drawn, and the navigationBars insets keep the rows
    // above the system navigation bar.
    ModalBottomSheet(
        onDismissRequest = {
            coroutineScope.launch {
                state.hide()
                onDismiss()
            }
        },
        sheetState = state,
        shape = shape,
        containerColor = MaterialTheme.colorScheme.lightBg,
        dragHandle = null,
        contentWindowInsets = {
            WindowInsets.navigationBars
        }
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(12.dp)
        ) {
            // This inner column puts both action rows on one rounded card, split by a divider,
            // while cancel gets its own card below.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(
                        color = MaterialTheme.colorScheme.secondaryBg,
                        RoundedCornerShape(12.dp)
                    )
            ) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(56.dp)
                        .debounceClickable(
                            onClick = {
                                coroutineScope.launch {
                                    // hide() suspends until the animation finishes, so onClickView
                                    // and then onDismiss run only after the sheet is off screen;
                                    // if the coroutine is cancelled first, neither callback runs.
                                    state.hide()
                                    onClickView()
                                    onDismiss()
                                }
                            }
                        ),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = stringResource(R.string.dynamic_background_view),
                        style = MaterialTheme.typography.primary
                    )
                }
                HorizontalDivider(
                    thickness = 0.5.dp,
                    color = MaterialTheme.colorScheme.divE6
                )

                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(56.dp)
                        .debounceClickable(
                            onClick = {
                                coroutineScope.launch {
                                    // Same order as the view row: hide, then the row's own
                                    // callback, then onDismiss.
                                    state.hide()
                                    onClickManage()
                                    onDismiss()
                                }
                            }
                        ),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = stringResource(R.string.dynamic_background_change),
                        style = MaterialTheme.typography.primary
                    )
                }
            }

            // Padding comes before background in the chain, so the 8dp gap stays outside the
            // rounded fill and shows the sheet's lightBg colour between the two cards.
            Box(
                modifier = Modifier
                    .padding(top = 8.dp)
                    .fillMaxWidth()
                    .height(56.dp)
                    .background(
                        color = MaterialTheme.colorScheme.secondaryBg,
                        RoundedCornerShape(12.dp)
                    )
                    .debounceClickable(
                        onClick = {
                            coroutineScope.launch {
                                // Cancel only hides and dismisses, calling no action callback, so
                                // it behaves like a scrim tap.
                                state.hide()
                                onDismiss()
                            }
                        }
                    ),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = stringResource(id = com.prirolix.bis.common.R.string.cancel),
                    style = MaterialTheme.typography.primary
                )
            }
        }
    }
}
