/*
 * Holds an empty row-scoped composable lambda, so any row content using it renders nothing.
 */
package com.prirolix.app.login.ui.password

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

internal object ComposableSingletonsResetPasswordActivity {
  /**
   * Lambda-1: RowScope.() -> Unit
   */
  internal val lambda1: @Composable RowScope.() -> Unit = @Composable {
  }
}
