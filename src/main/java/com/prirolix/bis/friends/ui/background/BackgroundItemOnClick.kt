/*
 * Binds one background entry to a click callback, so invoking this no-argument function passes
 * that entry on.
 */
package com.prirolix.bis.friends.ui.background

import com.prirolix.bis.friends.model.DynamicBackgroundInfo

class BackgroundItemOnClick(
	private val onClickItem: (DynamicBackgroundInfo) -> Unit,
	private val backgroundInfo: DynamicBackgroundInfo
) : () -> Unit {
	override fun invoke() {
		onClickItem(backgroundInfo)
	}
}
