/*
 * Shows a horizontally draggable content box that reveals a strip of tappable action cells on
 * whichever side the content has been dragged away from. On each composition, SwipeAbleActionsBox
 * writes the measured width, the threshold in pixels and the side-resolved action lists into the
 * shared SwipeableActionsState. It then reads that state's offset back to place both the content
 * and the action rows. Drag deltas go to the state's draggable state, and a drag release, or a tap
 * on an action with resetAfterClick, hands control to the state's handlers inside a launched
 * coroutine. ActionIconBox draws one action cell, whose width is an equal share of the revealed
 * strip.
 */
package com.prirolix.bis.common.swipe

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.gestures.draggable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.absoluteOffset
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import kotlin.math.abs
import kotlin.math.roundToInt
import kotlinx.coroutines.launch

/**
 * 滑动操作盒子
 *
 * @param state 操作状态
 */
@Composable
fun SwipeAbleActionsBox(
    modifier: Modifier = Modifier,
    state: SwipeableActionsState = rememberSwipeAbleActionsState(),
    startActions: List<SwipeAction> = listOf(),
    endActions: List<SwipeAction> = listOf(),
    swipeThreshold: Dp = 40.dp,
    content: @Composable BoxScope.() -> Unit,
) {
    BoxWithConstraints(modifier) {
        val boxScope = this

        // The maximum width in pixels is written into the state on every composition, so the
        // state's drag handling always sees the current layout width.
        state.layoutWidth = boxScope.constraints.maxWidth

        val density = LocalDensity.current

        state.swipeThresholdPx = with(density) { swipeThreshold.toPx() }

        val isRtl = LocalLayoutDirection.current == LayoutDirection.Rtl

        // In RTL layouts the start/end actions swap sides
        val actionsCache = remember(endActions, startActions, isRtl) {
            // Left and right are physical sides here, which is why they match the negative and
            // positive offsets tested below.
            ActionFinder(
                if (isRtl) endActions else startActions,
                if (isRtl) startActions else endActions,
            )
        }
        // The state's actions are reassigned on every composition, but the finder itself is only
        // rebuilt when a list or the layout direction changes.
        state.actions = actionsCache

        val scope = rememberCoroutineScope()
        // The offset is read and rounded once during composition, so the content position, the
        // strip width and the row positions below all use the same integer value.
        val offsetXInt = state.offset.value.roundToInt()
        val modifierOffset = Modifier.absoluteOffset {
            IntOffset(offsetXInt, 0)
        }

        // Content
        Box(
            modifier = modifierOffset
                .draggable(
                    state = state.draggableState,
                    orientation = Orientation.Horizontal,
                    enabled = !state.isResettingOnRelease,
                    onDragStopped = {
                        scope.launch { state.handleOnDragStopped() }
                    },
                )
        ) {
            content()
        }

        // The strip width is the absolute pixel offset converted to Dp; for example, a 200 px drag
        // at density 2 gives 100 dp.
        val swipeWidth = with(LocalDensity.current) { abs(offsetXInt).toDp() }

        // This row appears only when the content has moved left. The non-empty check also keeps
        // the division below from dividing by zero.
        if (state.actions.right.isNotEmpty() && offsetXInt < 0) {
            // Right actions
            val rightActionOffset = boxScope.constraints.maxWidth + offsetXInt
            Row(
                modifier = Modifier
                    .absoluteOffset { IntOffset(rightActionOffset, 0) }
                    .matchParentSize(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // The strip is split evenly, so 100 dp shared by two actions gives each cell 50
                // dp.
                val actionWidth = swipeWidth / state.actions.right.size
                for (action in state.actions.right) {
                    ActionIconBox(
                        action = action,
                        actionWidth = actionWidth,
                        swipeThreshold = swipeThreshold,
                        onClick = {
                            if (action.resetAfterClick) {
                                // The reset runs first inside the coroutine, and the action's
                                // click fires only after handleReset returns.
                                scope.launch {
                                    state.handleReset()
                                    action.onClick()
                                }
                            } else {
                                action.onClick()
                            }
                        },
                    )
                }
            }
        }

        if (state.actions.left.isNotEmpty() && offsetXInt > 0) {
            // Left actions
            val leftActionOffset = -boxScope.constraints.maxWidth + offsetXInt
            Row(
                modifier = Modifier
                    .absoluteOffset { IntOffset(leftActionOffset, 0) }
                    .matchParentSize(),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.Top,
            ) {
                val actionWidth = swipeWidth / state.actions.left.size
                for (action in state.actions.left) {
                    ActionIconBox(
                        action = action,
                        actionWidth = actionWidth,
                        swipeThreshold = swipeThreshold,
                        onClick = {
                            if (action.resetAfterClick) {
                                scope.launch {
                                    state.handleReset()
                                    action.onClick()
                                }
                            } else {
                                action.onClick()
                            }
                        }
                    )
                }
            }
        }
    }
}

/**
 * Fills its share of the strip with the action's background and centers the icon. The icon is
 * shifted right by half the gap between the swipe threshold and the icon size, so a 40 dp
 * threshold with a 24 dp icon moves it 8 dp. Tap detection sits only on the inner icon box, so
 * taps on the colored background outside it do not call onClick.
 */
@Composable
private fun ActionIconBox(
    action: SwipeAction,
    actionWidth: Dp,
    swipeThreshold: Dp,
    onClick: () -> Unit,
) {
    Box(
        modifier = Modifier
            .width(actionWidth)
            .fillMaxHeight()
            .background(action.background)
            .clip(RectangleShape),
        contentAlignment = Alignment.Center,
    ) {
        Box(
            modifier = Modifier
                .graphicsLayer { translationX = ((swipeThreshold - action.iconSize) / 2).toPx() }
                .clipToBounds()
                .pointerInput(Unit) { detectTapGestures(onTap = { onClick() }) },
            contentAlignment = Alignment.Center,
        ) {
            action.icon()
        }
    }
}

/**
 * The content is drawn before onDraw runs, so anything onDraw paints appears on top of the
 * content.
 */
private fun Modifier.drawOverContent(onDraw: DrawScope.() -> Unit): Modifier {
    return drawWithContent {
        drawContent()
        onDraw(this)
    }
}
