/*
 * Wraps a no-argument resend callback as a function object that forwards every call.
 */
package com.prirolix.bis.chat.compose

class MessageItemContainerResendLambda(val onClickResend: () -> Unit):() -> Unit {
    override fun invoke() {
        onClickResend()
    }
}
