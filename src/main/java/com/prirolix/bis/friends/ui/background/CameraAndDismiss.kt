/*
 * Runs the camera callback and then the dismiss callback, in that order.
 */
package com.prirolix.bis.friends.ui.background

class CameraAndDismiss(
	private val onClickCamera: () -> Unit,
	private val onDismiss: () -> Unit
) : () -> Unit {
	override fun invoke() {
		onClickCamera()
		onDismiss()
	}
}
