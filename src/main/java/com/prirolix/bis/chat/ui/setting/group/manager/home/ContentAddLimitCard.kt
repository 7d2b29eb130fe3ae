/*
 * Composable callable that shows the activity's add-limit button; a click asks the activity's chat
 * settings view model to open the limit chat page.
 */
package com.prirolix.bis.chat.ui.setting.group.manager.home

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

class ContentAddLimitCard(private val activity: GroupManagerActivity) {
        @Composable
        operator fun invoke(limitElevatedCard: ColumnScope) {
            // The with block puts AddLimitBtn, declared on the activity, into scope.
            with(activity){
                AddLimitBtn {
                    activity.chatSettingViewModel.toLimitChatPage()
                }
            }
        }
    }
