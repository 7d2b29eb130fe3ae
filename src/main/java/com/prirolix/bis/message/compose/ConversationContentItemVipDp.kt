/*
 * Chooses a Dp from the conversation's member status each time it is invoked.
 */
package com.prirolix.bis.message.compose

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.prirolix.bis.message.repo.model.ConversationInfo

internal class ConversationContentItemVipDp(
  private val item: ConversationInfo,
) : () -> Dp {
  override fun invoke(): Dp {
      // A null vip info or any status other than 2 gives 8.dp.
      if (item.vipInfo.value?.memberStatus == 2) {
          return 5.dp
      } else {
          return 8.dp
      }
  }
}
