/*
 * Defines the three drag-reorder vibration moments and the hook a screen implements to play them.
 */
package com.prirolix.bis.common.swipe

/**
 * 拖拽排序时的震动类型：开始、移动、结束
 */
enum class ReorderHapticFeedbackType {
    START,
    MOVE,
    END,
}

/**
 * 拖拽排序时的震动反馈，由页面按设备能力实现
 */
abstract class ReorderHapticFeedback {
    abstract fun performHapticFeedback(type: ReorderHapticFeedbackType)
}
