/*
 * Holds three composable lambdas, each drawing one menu Item from an icon resource and a label:
 * start group chat, add friend or group, and scan.
 */
package com.prirolix.bis.home.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.prirolix.bis.home.R

internal object ComposableSingletonsDropdownMenuOptionKt {
  internal val lambda_1: @Composable () -> Unit = {
      Item(
          painterResource(R.drawable.home_add_group),
          "发起群聊"
      )
  }

  internal val lambda_2: @Composable () -> Unit = {
      Item(
          painterResource(R.drawable.home_add_friend),
          "添加好友/群"
      )
  }

  internal val lambda_3: @Composable () -> Unit = {
      Item(
          painterResource(R.drawable.home_scan),
          "扫一扫",
          false
      )
  }
}
