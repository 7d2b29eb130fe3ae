/*
 * Binds a background entry to the modify-custom callback, giving a no-argument function that
 * passes that entry along when invoked.
 */
package com.prirolix.bis.friends.ui.background

import com.prirolix.bis.friends.model.DynamicBackgroundInfo

class BackgroundItemOnModifyCustom(
	private val onClickModifyCustomBackground: (DynamicBackgroundInfo) -> Unit,
	private val backgroundInfo: DynamicBackgroundInfo
) : () -> Unit {
	override fun invoke() {
		onClickModifyCustomBackground(backgroundInfo)
	}
}
