/*
 * Route path strings for the home module's activities and service.
 */
package com.prirolix.api.home

object HomeRoutePath {

    const val HOME = "/home/HomeActivity"

    const val SCAN = "/home/QrCodeScannerActivity"
    const val HOME_SERVICE = "/home/homeService"
    private const val PREFIX = "/home"
}
