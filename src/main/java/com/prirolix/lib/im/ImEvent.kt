package com.prirolix.lib.im

/**
 * Connection events of the IM SDK, as IMManager passes them on.
 */
sealed class ImEvent {
    object Connecting : ImEvent()
    object ConnectSuccess : ImEvent()
    data class ConnectFailed(val code: Int, val error: String?) : ImEvent()
    object KickedOffline : ImEvent()
    object UserSigExpired : ImEvent()
}
