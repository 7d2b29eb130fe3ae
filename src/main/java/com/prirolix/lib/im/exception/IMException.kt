/*
 * Thrown by IMManager's login and logout, carrying the error code and message.
 */
package com.prirolix.lib.im.exception

class IMException(val errorCode: Int, errorMessage: String?) : Exception(errorMessage)
