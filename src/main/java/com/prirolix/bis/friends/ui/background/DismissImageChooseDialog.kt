/*
 * Closes the image-choose dialog by setting its shared visibility state to false.
 */
package com.prirolix.bis.friends.ui.background

import androidx.compose.runtime.MutableState

class DismissImageChooseDialog(
	private val showImageChooseDialog: MutableState<Boolean>
) : () -> Unit {
	override fun invoke() {
		showImageChooseDialog.value = false
	}
}
