/*
 * Wraps a background entry as a predicate that reads its used flag again on every call.
 */
package com.prirolix.bis.friends.ui.background

import com.prirolix.bis.friends.model.DynamicBackgroundInfo

class BackgroundItemUsed(
	private val backgroundInfo: DynamicBackgroundInfo
) : () -> Boolean {
	override fun invoke(): Boolean {
		return backgroundInfo.used.value
	}
}
