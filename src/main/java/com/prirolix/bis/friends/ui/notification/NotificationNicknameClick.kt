/*
 * Forwards a nickname tap to onClickUser unchanged, like NotificationAvatarClick does.
 */
package com.prirolix.bis.friends.ui.notification

internal class NotificationNicknameClick(
    private val onClickUser: () -> Unit
) : () -> Unit {
    override fun invoke() {
        onClickUser.invoke()
    }
}
