/*
 * Composable that shows the activity's QR dialog for one user's seatLoginUrl inside a dismissable
 * dialog window.
 */
package com.prirolix.bis.account.ui.wttalk.list

import androidx.compose.runtime.Composable
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.prirolix.bis.account.repo.resp.TalkUser

internal class TalkInfoDialogContent(private val onClickDisagree: () -> Unit, private val activity: TalkListActivity, private val user: TalkUser) {
    @Composable
    operator fun invoke() {
        // onClickDisagree is the dismiss request and fires on a back press or on a tap outside the
        // dialog.
        Dialog(onClickDisagree, DialogProperties(dismissOnBackPress = true, dismissOnClickOutside = true)){
            activity.TalkInfoQRDialog(user.seatLoginUrl)
        }
    }
}
