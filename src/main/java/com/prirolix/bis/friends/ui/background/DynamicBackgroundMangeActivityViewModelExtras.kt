/*
 * Supplies ViewModel creation extras: the given producer's result when it is non-null, otherwise
 * the activity's default creation extras.
 */
package com.prirolix.bis.friends.ui.background

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class DynamicBackgroundMangeActivityViewModelExtras(
  private val extrasProducer: (() -> CreationExtras)?,
  private val activity: ComponentActivity
) : () -> CreationExtras {
  override fun invoke(): CreationExtras = extrasProducer?.invoke()
      ?: activity.defaultViewModelCreationExtras
}
