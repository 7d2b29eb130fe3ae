/*
 * Receives notification-tap broadcasts and navigates the app to the route carried in the intent.
 */
package com.prirolix.bis.common.notification

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.prirolix.lib.base.extension.router

class NotificationClickReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        // Broadcasts without a route extra are ignored.
        val route = intent?.getStringExtra("route") ?: return
        router().build(route)
            .with(intent.extras)
            .navigation()
    }
}
