/*
 * Reports an operation's outcome: success, or an error code with message.
 */
package com.prirolix.api.common

interface Callback {
    fun onSuccess()
    fun onError(errorCode: Int, errorMessage: String)

}
