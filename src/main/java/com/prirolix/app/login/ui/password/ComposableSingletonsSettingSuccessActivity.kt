/*
 * Holds a row-scoped composable that shows the login module's reset-password back text, read
 * through stringResource so it follows the current configuration's language.
 */
package com.prirolix.app.login.ui.password

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

internal object ComposableSingletonsSettingSuccessActivity {
  /**
   * Lambda-1: RowScope.() -> Unit
   */
  internal val lambda1: @Composable RowScope.() -> Unit = @Composable {
    Text(text = stringResource(id = com.prirolix.app.login.R.string.login_reset_password_back))
  }
}
