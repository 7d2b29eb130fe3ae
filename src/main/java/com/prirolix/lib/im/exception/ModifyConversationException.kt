/*
 * Exception carrying an integer error code with a nullable message.
 */
package com.prirolix.lib.im.exception

class ModifyConversationException(val errorCode: Int, errorMessage: String?) : Exception(errorMessage)
