package com.prirolix.bis.chat.ui.setting.group.manager.home

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

private class CommonGroupSelectContent(
    private val activity: GroupManagerActivity,
    private val selectGroupModel: String,
    private val onCommonGroupSelectModel: (String) -> Unit) : @Composable (AnimatedVisibilityScope.() -> Unit) {
    @Composable
    override fun invoke(scope: AnimatedVisibilityScope) {
        // Keyed on the handler, remember keeps one lambda across recompositions, so GroupBtn gets
        // a new one only when the handler changes.
        activity.GroupBtn(selectGroupModel, "自动通过", "管理员审批", remember(onCommonGroupSelectModel) {
            {
                onCommonGroupSelectModel(it)
            }
        })
    }
}
