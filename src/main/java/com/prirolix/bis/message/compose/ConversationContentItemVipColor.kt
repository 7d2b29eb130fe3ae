package com.prirolix.bis.message.compose

import androidx.compose.ui.graphics.Color
import com.prirolix.bis.message.repo.model.ConversationInfo
import com.prirolix.lib.base.ui.theme.TEXT_00000000

internal class ConversationContentItemVipColor(
  private val item: ConversationInfo,
) : () -> Color {
  override fun invoke(): Color {
      // Member status 2 gets the highlight colour, everyone else the transparent text colour
      if (item.vipInfo.value?.memberStatus == 2) {
          return Color(0xFFEF6D00)
      }
      // Also reached when vipInfo has no value, or when the status is anything but 2.
      return TEXT_00000000
  }
}
