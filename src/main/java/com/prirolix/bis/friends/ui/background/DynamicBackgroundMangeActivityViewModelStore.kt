/*
 * Function object that returns the activity's own ViewModelStore, so ViewModels obtained through
 * it are scoped to that activity.
 */
package com.prirolix.bis.friends.ui.background

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class DynamicBackgroundMangeActivityViewModelStore(
  private val activity: ComponentActivity
) : () -> ViewModelStore {
  override fun invoke(): ViewModelStore = activity.viewModelStore
}
