/*
 * Lets the user search contacts, confirm one in a dialog, and then publish that contact as an
 * ImUser on the FlowBus "userInfo" key before the activity closes. initData sets the title and
 * back icon on the shared SearchContactsViewModel. ContactsSearchPage reports a tapped
 * SearchFriend to showSelectFriendDialog, and Content reads the selected user and the dialog flag
 * back from the view model to show UserInfoDialog. Both dialog outcomes hide the dialog through
 * the view model, but only the send path emits and finishes.
 */
package com.prirolix.bis.message.ui.namecard

import androidx.activity.viewModels
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.lifecycle.lifecycleScope
import com.prirolix.bis.common.base.BaseBottomComposeActivity
import com.prirolix.bis.common.ui.HeadImage
import com.prirolix.bis.common.ui.TextButton
import com.prirolix.bis.message.R
import com.prirolix.bis.message.compose.search.forward.contacts.ContactsSearchPage
import com.prirolix.bis.message.compose.search.forward.contacts.SearchContactsViewModel
import com.prirolix.bis.message.repo.model.SearchFriend
import com.prirolix.lib.base.bus.FlowBus
import com.prirolix.lib.base.ui.BaseViewModel
import com.prirolix.lib.base.ui.theme.WiseWorldsTheme
import com.prirolix.lib.base.ui.theme.contactsUserCardName
import com.prirolix.lib.base.ui.theme.primary
import com.prirolix.lib.im.model.ImUser
import kotlinx.coroutines.launch

class NameCardSelectActivity : BaseBottomComposeActivity() {

    /**
     * Scoped to this activity; getViewModel hands the same instance to the base class, so the
     * title and icon set in initData reach the shared UI.
     */
    private val mViewModel by viewModels<SearchContactsViewModel>()

    override fun initData() {
        mViewModel.setTitleRes(R.string.message_send_card)
        mViewModel.setBackIcon(R.drawable.message_back)
    }

    /**
     * emit is a suspend call, so it runs in lifecycleScope. finish is called only after emit
     * returns, so the activity stays open until the emission completes.
     */
    private fun sendNameCard(user: ImUser) {
        lifecycleScope.launch {
            FlowBus.emit("userInfo", user)
            finish()
        }
    }


    @Composable
    override fun BoxScope.Content() {
        // Both values are read by delegation from view model state, so a change in either one
        // recomposes Content.
        val showSelectFriedDialog by mViewModel.isShowSelectFriedDialog
        val mSelectUser: SearchFriend? by mViewModel.mSelectUser

        ContactsSearchPage {
            mViewModel.showSelectFriendDialog(it)
        }
        // 点击SearchFriend
        mSelectUser?.let {
            // remember has no key, so the ImUser is built the first time this branch composes and
            // is reused on later recompositions.
            val user = remember {
                ImUser(it.userID, it.getUserDisplayName(), "", faceUrl = it.faceUrl)
            }
            // Each callback hides the dialog first. The send path then emits the user and closes
            // the activity.
            UserInfoDialog(user, showSelectFriedDialog, sendCard = {
                mViewModel.hideSelectFriendDialog()
                sendNameCard(it)
            }, onClickDisagree = {
                mViewModel.hideSelectFriendDialog()
            })
        }

    }

    /**
     * Returns the activity-scoped instance declared above, not a new view model.
     */
    override fun getViewModel(): BaseViewModel {
        return mViewModel
    }
}

/**
 * Draws nothing while isDialogVisible is false. Back press and outside taps call onClickDisagree,
 * the same as the corner button.
 */
@Composable
fun UserInfoDialog(
    user: ImUser,
    isDialogVisible: Boolean,
    sendCard: (ImUser) -> Unit,
    onClickDisagree: () -> Unit,
) {
    if (isDialogVisible) {
        WiseWorldsTheme {
            Dialog(
                onDismissRequest = { onClickDisagree() },
                properties = DialogProperties(
                    dismissOnBackPress = true,
                    dismissOnClickOutside = true
                )
            ) {
                // The children stack in order. The card column starts 38dp down, and the 68dp
                // HeadImage, drawn last at top centre, overlaps the card's top by 30dp (68 − 38).
                Box(
                    contentAlignment = Alignment.TopStart
                ) {


                    Column(
                        modifier = Modifier
                            .padding(top = 38.dp)
                            .fillMaxWidth()
                            .wrapContentHeight()
                            .clip(RoundedCornerShape(16.dp))
                            .background(MaterialTheme.colorScheme.primaryContainer),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // The 44.5dp top padding keeps the name below the 30dp of avatar that
                        // overlaps the card, leaving a 14.5dp gap.
                        Text(
                            text = user.nickName,
                            modifier = Modifier.padding(top = 44.5.dp),
                            style = MaterialTheme.typography.contactsUserCardName.copy(
                                fontWeight = FontWeight.W600
                            )
                        )
                        //提示内容
                        Text(
                            modifier = Modifier.padding(top = 21.dp, bottom = 12.dp).height(36.dp),
                            text = stringResource(R.string.message_send_card_tips),
                            style = MaterialTheme.typography.primary
                        )
                        // Passes back the same ImUser the dialog was given, so the caller decides
                        // what to send.
                        TextButton(
                            stringResource(R.string.message_send),
                            modifier = Modifier
                                .padding(start = 16.dp, end = 16.dp, bottom = 15.dp)
                                .fillMaxWidth(),
                            onClick = {sendCard(user)}
                        )

                    }

                    // This button has no content, so it is an invisible tap target at the card's
                    // top-start corner that dismisses the dialog like an outside tap.
                    IconButton(
                        onClick = { onClickDisagree() },
                        modifier = Modifier.padding(top = 38.dp)
                    ) {
                    }
                    // Declared after the card so it draws on top of it, centred over the card's
                    // top edge.
                    HeadImage(
                        user.faceUrl,
                        false,
                        modifier = Modifier.size(68.dp).align(
                            Alignment.TopCenter),
                    )
                }
            }
        }
    }
}
