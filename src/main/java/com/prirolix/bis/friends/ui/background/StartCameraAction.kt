/*
 * Defers camera start, so invoking it calls the activity's startCamera with the captured context.
 */
package com.prirolix.bis.friends.ui.background

import android.content.Context

class StartCameraAction(
	private val activity: DynamicBackgroundMangeActivity,
	private val context: Context
) : () -> Unit {
	override fun invoke() {
		activity.startCamera(context)
	}
}
