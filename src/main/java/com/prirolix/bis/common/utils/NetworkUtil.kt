package com.prirolix.bis.common.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import com.prirolix.lib.base.BaseApp

object NetworkUtil {


    fun isUseProxy(): Boolean {
        val host = System.getProperty("http.proxyHost")
        val port = System.getProperty("http.proxyPort")
        // An unset port becomes -1, which means no proxy. A non-numeric port throws
        // NumberFormatException.
        val portNum = Integer.parseInt(port ?: "-1")
        return !host.isNullOrBlank() && portNum != -1
    }

    fun isUseVpn(): Boolean {
        val connectivityManager =
            BaseApp.application.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
                ?: return false
        val currentNetwork: Network? = connectivityManager.activeNetwork
        // With no active network, caps is null and the result falls back to false.
        val caps = connectivityManager.getNetworkCapabilities(currentNetwork)
        return caps?.hasTransport(NetworkCapabilities.TRANSPORT_VPN) ?: false
    }


}
