/*
 * Reports whether the captured user is canceled, treating a null user as not canceled.
 */
package com.prirolix.bis.account.ui.groupfriend

import com.prirolix.bis.account.repo.resp.UserInfo

// 判断用户是否已注销
private class IsCanceledAction(
    private val userInfo: UserInfo?
) : () -> Boolean {
    override fun invoke() = userInfo?.isCanceled() ?: false
}
