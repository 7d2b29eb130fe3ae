/*
 * Holds the call module's service route path and one unprefixed string key.
 */
package com.prirolix.api.call

object CallRoutePath {

    private const val PREFIX: String = "/call"

    const val CALL_SERVICE: String = "${PREFIX}/callService"
    const val CALL_IS_CAN_CALL: String = "CALL_IS_CAN_CALL"

}
