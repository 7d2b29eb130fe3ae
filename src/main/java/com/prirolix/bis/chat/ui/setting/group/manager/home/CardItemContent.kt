/*
 * Renders one full-width white elevated card for a lazy list item and fills it with the content
 * built from the activity. The shape is read from a State during composition, so a change to that
 * state reshapes the card.
 */
package com.prirolix.bis.chat.ui.setting.group.manager.home

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ElevatedCard
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

class CardItemContent(
    private val cardShape: State<RoundedCornerShape>,
    private val activity: GroupManagerActivity
) {
    @Composable
    operator fun invoke(lazyItemScope: LazyItemScope) {
        ElevatedCard(
            modifier = Modifier.fillMaxWidth(),
            shape = cardShape.value,
            colors = CardDefaults.cardColors(Color.White),
            content = { ContentAddLimitCard(activity)(this) }
        )
    }
}
