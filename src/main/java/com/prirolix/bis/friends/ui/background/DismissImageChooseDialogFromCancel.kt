/*
 * Closes the image-choose dialog on the cancel path by clearing the same shared visibility flag.
 */
package com.prirolix.bis.friends.ui.background

import androidx.compose.runtime.MutableState

class DismissImageChooseDialogFromCancel(
	private val showImageChooseDialog: MutableState<Boolean>
) : () -> Unit {
	override fun invoke() {
		showImageChooseDialog.value = false
	}
}
