package com.prirolix.bis.common.ui

import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable

/**
 * Holds the composable lambdas from `WtTabRow.kt`.
 */
@Suppress("ObjectPropertyName", "ClassName")
object `ComposableSingletons$WtTabRowKt` {
      /**
       * All four lambdas draw the same default HorizontalDivider; each is its own var, so
       * reassigning one leaves the others unchanged.
       */
      internal var `lambda-1`: @Composable Function0<Unit> = @Composable {
    HorizontalDivider()
}

      internal var `lambda-2`: @Composable Function0<Unit> = @Composable {
    HorizontalDivider()
}

      internal var `lambda-3`: @Composable Function0<Unit> = @Composable {
    HorizontalDivider()
}

      internal var `lambda-4`: @Composable Function0<Unit> = @Composable {
    HorizontalDivider()
}
}
