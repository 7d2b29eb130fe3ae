/*
 * Watches the default network and publishes true on the NET_CHANGE FlowBus key when one comes up,
 * and false when it is lost. Two stateless probes read the JVM proxy properties and check the
 * active network for a VPN transport.
 */
package com.prirolix.bis.common.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import com.prirolix.lib.base.BaseApp
import com.prirolix.lib.base.bus.FlowBus
import kotlinx.coroutines.launch

object NetworkUtil {

    /** Sends NET_CHANGE: true when a default network comes up, false when it is lost. */
    private val netCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            BaseApp.baseApp.appScope.launch { FlowBus.emit("NET_CHANGE", true) }
        }

        override fun onLost(network: Network) {
            BaseApp.baseApp.appScope.launch { FlowBus.emit("NET_CHANGE", false) }
        }
    }

    /** Starts sending NET_CHANGE; calling it again adds nothing. */
    fun listenNetChange() {
        val connectivityManager =
            BaseApp.application.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return
        // Unregistering first keeps the single callback object from being registered twice. On the
        // first call it is not registered yet, and runCatching swallows that failure.
        runCatching { connectivityManager.unregisterNetworkCallback(netCallback) }
        connectivityManager.registerDefaultNetworkCallback(netCallback)
    }

    fun isUseProxy(): Boolean {
        val host = System.getProperty("http.proxyHost")
        val port = System.getProperty("http.proxyPort")
        val portNum = Integer.parseInt(port ?: "-1")
        return !host.isNullOrBlank() && portNum != -1
    }

    fun isUseVpn(): Boolean {
        val connectivityManager =
            BaseApp.application.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
                ?: return false
        val currentNetwork: Network? = connectivityManager.activeNetwork
        val caps = connectivityManager.getNetworkCapabilities(currentNetwork)
        // With no active network the capabilities are null, so the result is false.
        return caps?.hasTransport(NetworkCapabilities.TRANSPORT_VPN) ?: false
    }


}
