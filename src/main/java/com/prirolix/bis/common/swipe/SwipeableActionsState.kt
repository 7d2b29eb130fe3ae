package com.prirolix.bis.common.swipe

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.gestures.DraggableState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import kotlin.math.abs

/**
 * 记住一个侧滑操作状态
 */
@Composable
fun rememberSwipeAbleActionsState(): SwipeableActionsState {
    return remember { SwipeableActionsState() }
}

/**
 * 侧滑状态：内容的横向偏移，正值露出左侧操作，负值露出右侧操作
 *
 * The offset stays between the full width of the right actions (negative) and of the left actions
 * (positive), each action taking one swipe threshold of width. On release past the threshold the
 * row opens fully on that side, otherwise it closes.
 */
class SwipeableActionsState internal constructor() {

    private val offsetAnim = Animatable(0f)

    /** 内容当前的横向偏移（px） */
    val offset: State<Float>
        get() = offsetState

    private val offsetState = mutableStateOf(0f)

    /** 布局宽度（px），由 SwipeAbleActionsBox 每次组合时写入 */
    internal var layoutWidth: Int = 0

    /** 滑动阈值（px） */
    internal var swipeThresholdPx: Float = 0f

    internal var actions: ActionFinder = ActionFinder(emptyList(), emptyList())

    /** 松手后正在收起，期间不接受拖动 */
    var isResettingOnRelease: Boolean by mutableStateOf(false)
        private set

    private val minOffset: Float
        get() = -actions.right.size * swipeThresholdPx

    private val maxOffset: Float
        get() = actions.left.size * swipeThresholdPx

    internal val draggableState = DraggableState { delta ->
        val target = (offsetState.value + delta).coerceIn(minOffset, maxOffset)
        offsetState.value = target
    }

    /**
     * 松手：超过阈值则展开到该侧全部操作的宽度，否则收起
     */
    internal suspend fun handleOnDragStopped() {
        val current = offsetState.value
        val target = when {
            current > 0 && abs(current) >= swipeThresholdPx -> maxOffset
            current < 0 && abs(current) >= swipeThresholdPx -> minOffset
            else -> 0f
        }
        if (target == 0f) {
            handleReset()
        } else {
            animateTo(target)
        }
    }

    /**
     * 收起
     */
    internal suspend fun handleReset() {
        isResettingOnRelease = true
        try {
            animateTo(0f)
        } finally {
            isResettingOnRelease = false
        }
    }

    private suspend fun animateTo(target: Float) {
        offsetAnim.snapTo(offsetState.value)
        offsetAnim.animateTo(target, tween(200)) {
            offsetState.value = value
        }
    }
}
