package com.prirolix.bis.common.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Holds the composable lambdas from `SearchCompose.kt`.
 */
@Suppress("ObjectPropertyName", "ClassName")
object `ComposableSingletons$SearchComposeKt` {
      internal var `lambda-1`: @Composable Function0<Unit> = searchComposeLambda1

      internal var `lambda-2`: @Composable Function0<Unit> = searchComposeLambda2

      /**
       * Being a var, this can be reassigned; by default it shows SearchCompose at full width, 80
       * dp tall, with an empty string and a no-op callback.
       */
      internal var `lambda-3`: @Composable Function0<Unit> = @Composable {
    SearchCompose(Modifier.fillMaxWidth().height(80.dp), "", {})
}
}
