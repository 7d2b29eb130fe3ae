/*
 * Wraps a dismiss callback as a no-argument function that only calls it.
 */
package com.prirolix.bis.friends.ui.background

class DismissOnly(
	private val onDismiss: () -> Unit
) : () -> Unit {
	override fun invoke() {
		onDismiss()
	}
}
