/*
 * Click handler that copies the user's seatLoginUrl through the copy extension on the context,
 * then shows a success toast.
 */
package com.prirolix.bis.account.ui.wttalk.list

import android.content.Context
import com.hjq.toast.Toaster
import com.prirolix.bis.account.repo.resp.TalkUser
import com.prirolix.lib.base.extension.copy

internal class TalkItemCopyClick(private val ctx: Context, private val item: TalkUser) : () -> Unit{
    override fun invoke() {
        ctx.copy(item.seatLoginUrl)
        Toaster.show("复制成功")
    }
}
