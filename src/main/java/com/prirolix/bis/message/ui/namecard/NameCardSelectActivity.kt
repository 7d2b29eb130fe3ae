package com.prirolix.bis.message.ui.namecard

import androidx.activity.viewModels
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.lifecycle.lifecycleScope
import com.prirolix.bis.common.base.BaseBottomComposeActivity
import com.prirolix.bis.message.R
import com.prirolix.bis.message.compose.search.forward.contacts.ContactsSearchPage
import com.prirolix.bis.message.compose.search.forward.contacts.SearchContactsViewModel
import com.prirolix.bis.message.repo.model.SearchFriend
import com.prirolix.lib.base.bus.FlowBus
import com.prirolix.lib.base.ui.BaseViewModel
import com.prirolix.lib.im.model.ImUser
import kotlinx.coroutines.launch

class NameCardSelectActivity : BaseBottomComposeActivity() {

    private val mViewModel by viewModels<SearchContactsViewModel>()

    override fun initData() {
        mViewModel.setTitleRes(R.string.message_send_card)
        mViewModel.setBackIcon(R.drawable.message_back)
    }

    private fun sendNameCard(user: ImUser) {
        lifecycleScope.launch {
            // finish() runs only after emit returns, so the selected user is posted under the
            // "userInfo" key before this screen closes.
            FlowBus.emit("userInfo", user)
            finish()
        }
    }


    @Composable
    override fun BoxScope.Content() {
        val showSelectFriedDialog by mViewModel.isShowSelectFriedDialog
        val mSelectUser: SearchFriend? by mViewModel.mSelectUser

        // Tapping a search result only opens the confirmation dialog; nothing is sent until the
        // user confirms.
        ContactsSearchPage {
            mViewModel.showSelectFriendDialog(it)
        }
        // 点击SearchFriend
        mSelectUser?.let {
            val user = remember {
                ImUser(it.userID, it.userDisplayName, "", faceUrl = it.faceUrl)
            }
            // Both callbacks hide the dialog first; only confirm emits the card and closes the
            // activity.
            UserInfoDialog(user, showSelectFriedDialog, onConfirm = {
                mViewModel.hideSelectFriendDialog()
                sendNameCard(user)
            }, onCancel = {
                mViewModel.hideSelectFriendDialog()
            })
        }

    }

    override fun getViewModel(): BaseViewModel {
        return mViewModel
    }
}
