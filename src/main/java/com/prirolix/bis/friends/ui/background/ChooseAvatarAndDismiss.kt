/*
 * Runs the choose-avatar callback first, then the dismiss callback, as one no-argument function.
 */
package com.prirolix.bis.friends.ui.background

class ChooseAvatarAndDismiss(
	private val onClickChooseAvatar: () -> Unit,
	private val onDismiss: () -> Unit
) : () -> Unit {
	override fun invoke() {
		onClickChooseAvatar()
		onDismiss()
	}
}
