/*
 * Function object that returns the activity's default ViewModel provider factory on each call, so
 * ViewModels are built by that factory.
 */
package com.prirolix.bis.friends.ui.background

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class DynamicBackgroundMangeActivityViewModelFactory(
  private val activity: ComponentActivity
) : () -> ViewModelProvider.Factory {
  override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
