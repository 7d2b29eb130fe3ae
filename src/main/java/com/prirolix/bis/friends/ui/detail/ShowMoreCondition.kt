/*
 * Returns true only when the post's wtId equals selfId and loaded is true; a null detail always
 * gives false.
 */
package com.prirolix.bis.friends.ui.detail

import androidx.compose.runtime.State

import com.prirolix.bis.friends.model.DynamicInfo

/**
 * 显示更多操作条件
 */
internal class ShowMoreCondition(
    private val detail: State<DynamicInfo?>,
    private val selfId: State<String>,
    private val loaded: State<Boolean>,
) : () -> Boolean {
    override fun invoke(): Boolean {
        return detail.value?.wtId == selfId.value && loaded.value
    }
}
