/*
 * Shows another user's profile card, opened from a group, and lets the viewer add, message, call,
 * tag, block or delete that user. In onCreate the annotated fields are copied into
 * UserCardGroupFriendViewModel, and then the user is fetched. After that, the composables only
 * read view-model state (loading, dialog flags, user info, block flag, group-info flag) and send
 * every click back to view-model methods. BoxContent chooses one of three layouts (cancelled
 * account, stranger, friend), and it always composes the dialogs and the loading overlay after
 * that layout.
 */
package com.prirolix.bis.account.ui.groupfriend

import android.content.ClipData
import android.content.ClipboardManager
import android.os.Bundle
import androidx.activity.viewModels
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.hjq.toast.Toaster
import com.prirolix.bis.account.R
import com.prirolix.bis.account.compose.UserCardGroup
import com.prirolix.bis.account.compose.UserCardWithCanceled
import com.prirolix.bis.account.compose.UserFriendSendMessageDelFriendBtn
import com.prirolix.bis.account.compose.SendMessageDelFriendBtn
import com.prirolix.bis.account.compose.AddFriendOSendMessageBtn
import com.prirolix.bis.account.compose.UserSetting1
import com.prirolix.bis.account.compose.UserSetting2
import com.prirolix.bis.account.repo.resp.UserInfo
import com.prirolix.bis.common.base.BaseComposeActivity
import com.prirolix.bis.common.ui.CallTypeSelectDialog
import com.prirolix.bis.common.ui.ConfirmDialog
import com.prirolix.bis.common.ui.InputTextDialog
import com.prirolix.bis.common.ui.ItemGo
import com.prirolix.bis.common.ui.ItemSwitchSlotIcon
import com.prirolix.bis.common.ui.Loading
import com.prirolix.lib.base.extension.router
import com.prirolix.lib.base.ui.BaseViewModel
import com.prirolix.lib.base.ui.theme.divE4
import com.prirolix.lib.base.ui.theme.lightBg
import com.prirolix.lib.base.ui.theme.secondaryBg
import com.prirolix.lib.base.ui.theme.WiseWorldsTheme

class UserCardGroupFriendActivity : BaseComposeActivity() {
    /**
     * The viewModels delegate scopes the view model to this activity, so it keeps its state across
     * configuration changes.
     */
    internal val userViewModel by viewModels<UserCardGroupFriendViewModel>()

    //我的身份
    @JvmField
    @Autowired
    var selfIdentity: Int = 1

    @JvmField
    @Autowired
    var from: Int = 5

    /**
     * Nullable because the argument may be absent; onCreate closes the screen when it is null or
     * empty.
     */
    @JvmField
    @Autowired
    var userId: String? = null

    /**
     * Passed to the view model as groupId.
     */
    @JvmField
    @Autowired
    var groupNumber: String = "" //群号

    /**
     * When true, the card gets the flag and ADDFried leaves out the add-friend and send-message
     * buttons.
     */
    @JvmField
    @Autowired
    var isSecurity: Boolean = false

    /**
     * Fields are copied into the view model before the userId check, so an empty id still reaches
     * it as "". Returning after finish() ensures friendUserById is never called without an id.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        userViewModel.mFrom = from
        userViewModel.userId = userId.orEmpty()
        userViewModel.groupId = groupNumber
        userViewModel.selfIdentity = selfIdentity
        if (userId.isNullOrEmpty()) {
            finish()
            return
        }
        //获取用户信息
        userViewModel.friendUserById()
    }

    /**
     * Loading is collected from a flow, while the other three values are Compose state reads. A
     * change in any of them recomposes BoxContent.
     */
    @Composable
    override fun BoxScope.Content() {
        BoxContent(
            userViewModel.loading.collectAsState().value,
            userViewModel.isShowDeleteDialog.value,
            userViewModel.showRequestFriendDialog.value,
            userViewModel.mUserInfo.value
        )
    }

    override fun getViewModel(): BaseViewModel {
        return userViewModel
    }

    @Composable
    override fun getTopBgImage(): Int = R.drawable.account_bg

    @Composable
    override fun getContainerColor(): Color = MaterialTheme.colorScheme.lightBg

    /**
     * Takes its state as parameters instead of reading the view model, so the preview can call it
     * with fixed values.
     */
    @Composable
    private fun BoxContent(
        loading: Boolean,
        isShowDel: Boolean,
        showRequestFriendDialog: Boolean,
        info: UserInfo?
    ) {
        // Kept in the composition rather than the view model, so the call-type dialog's visibility
        // is lost if the activity is recreated.
        var showCallType by remember { mutableStateOf(false) }
        // Keyed on info, so the derived state is rebuilt when a new UserInfo arrives. A null info
        // counts as not cancelled.
        val isCanceled by remember(info) {
            derivedStateOf {
                info?.isCanceled() ?: false
            }
        }
        Column(
            modifier = Modifier
                .padding(start = 12.dp, top = 8.dp, end = 12.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Exits only the Column lambda, so the dialogs below are still composed while the user
            // is loading.
            if (info == null) {
                return@Column
            }
            if (isCanceled) {
                UserCardWithCanceled()
            } else {
                // The fifth argument is fixed to false, and vipLevel is always passed empty. Copy
                // taps pass the copied text to sysCopy.
                UserCardGroup(
                    info.avatar,
                    info.display,
                    info.displaySub,
                    info.nameCard,
                    false,
                    vipLevel = "",
                    bio = info.bio,
                    wtid = info.wtId,
                    isSecurity = isSecurity,
                    isFriend = info.isFriend,
                    copy = {
                        sysCopy(it)
                    })
                // Strangers get the block/tag settings plus an add button that opens the
                // friend-request dialog.
                if (!info.isFriend) {
                    ADDFried(
                        { userViewModel.showRequestFriendDialog() }
                    ) {
                    }
                } else {
                    // remember without keys keeps one lambda instance across recompositions. The
                    // lambda only sets showCallType.
                    val friendAction: () -> Unit = remember { { showCallType = true } }
                    Friend(
                        friendAction
                    )
                }
            }
        }
        // Placed outside the Column so dialogs and the loading overlay stay composed whichever
        // layout branch runs.
        DialogCompose(showRequestFriendDialog, isShowDel, loading)
        // Dismissing resets the local flag. The chosen call type goes straight to startCall.
        CallTypeSelectDialog(showCallType, {
            showCallType = false
        }, {
            userViewModel.startCall(it)
        })

    }

    @Composable
    private fun DialogCompose(showRequestFriendDialog: Boolean, isShowDel: Boolean, loading: Boolean) {
        InputTextDialog(
            title = stringResource(id = R.string.account_title),
            //副标题
            inputHint = stringResource(id = R.string.account_input_hint),
            btnText = stringResource(id = R.string.account_friend_req_btn),
            isDialogVisible = showRequestFriendDialog,
            enabled = true,
            onClickDisagree = {
                //取消
                userViewModel.dismissRequestFriendDialog()
            },
            onSendRequest = {
                //发送好友申请
                userViewModel.addUserFriend(it)
            }
        )

        // Falls back to "" when no user is loaded, so the delete prompt is then formatted with an
        // empty name.
        val displayName = userViewModel.mUserInfo.value?.displayName ?: ""
        ConfirmDialog(
            isShow = isShowDel,
            tips = stringResource(id = R.string.account_delete_friend_tips, displayName),
            onClickDisagree = {
                //取消删除好友
                userViewModel.dismissConfirmDialog()
            },
            confirm = {
                //确认删除好友
                userViewModel.deleteFriendUser()
            }
        )
        // Composed last, so it draws above the dialogs declared before it.
        Loading(loading)
    }

    @Composable
    private fun Friend(
        friendAction: () -> Unit
    ) {
        // Delegated reads subscribe this composable to the view model's block and group-info
        // state.
        val isBlack by userViewModel.isBlack
        val showGroupInfo by userViewModel.showGroupInfo
        Spacer(modifier = Modifier.height(12.dp))
        UserSetting1(
            onSetTag = {
                //设置备注和标签
                userViewModel.toSetTagPage()
            },
            onClickDynamic = {
                //跳转朋友圈
                router().build("/dynamic/dynamicFriendHome")
                    .withString("userId", userId)
                    .withString("userName", userViewModel.mUserInfo.value?.nickName ?: "")
                    .withString("userAvatar", userViewModel.mUserInfo.value?.avatar ?: "")
                    .navigation()
            },
            onSendUser = {
                //跳转选择群名片
                userViewModel.selectNameCard(this@UserCardGroupFriendActivity)
            },
        )
        Spacer(modifier = Modifier.height(12.dp))
        UserSetting2(
            isBlack,
            black = {
                //拉黑
                userViewModel.setNetBlack(it)
            }
        )
        Spacer(modifier = Modifier.height(12.dp))
        // 内容区域
        ElevatedCard(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(10.dp),
            colors = CardDefaults.cardColors(containerColor = Color.White),
        ) {
            Column(
                Modifier
                    .fillMaxWidth()
                    .wrapContentSize()
            ) {
                // The member-info entry appears only when the view model enables showGroupInfo.
                if (showGroupInfo) {
                    ItemGo(Modifier.fillMaxWidth(), itemKey = "群成员信息") {
                        userViewModel.toGroupMemberInfoPage()
                    }
                }
            }
        }

        // 发送信息按钮
        UserFriendSendMessageDelFriendBtn(
            modifier = Modifier.padding(top = 20.dp),
            { userViewModel.toSendMessagePage() },
            remember(friendAction) { { friendAction() } }
        )

        // Only opens the confirmation. The deletion itself runs from the confirm callback in
        // DialogCompose.
        SendMessageDelFriendBtn(
            Modifier.padding(top = 20.dp)
        ) {
            //删除好友
            userViewModel.showDeleteDialog()
        }
    }

    /**
     * The layout for users who are not friends. friendAction opens the request dialog, and both
     * buttons are hidden when isSecurity is set.
     */
    @Composable
    private fun ADDFried(
        friendAction: () -> Unit, sendMessage: () -> Unit
    ) {
        val isBlack by userViewModel.isBlack
        UserSetting(
            isBlack,
            black = {
                //拉黑
                userViewModel.setNetBlack(it)
            }
        ) {
            //设置备注和标签
            userViewModel.toSetTagPage()
        }
        if (!isSecurity) {
            AddFriendOSendMessageBtn(friendAction, sendMessage)
        }
    }

    /**
     * The settings block for strangers: tag entry, optional group-member entry and the block
     * switch, separated by 5dp divider strips.
     */
    @Composable
    fun UserSetting(
        isBlack: Boolean,
        black: (Boolean) -> Unit,
        onSetTag: () -> Unit
    ) {
        val showGroupInfo by userViewModel.showGroupInfo
        Column(
            modifier = Modifier
                .padding(top = 13.dp)
                .fillMaxWidth()
                .wrapContentSize()
                .clip(RoundedCornerShape(12.dp))
                .background(MaterialTheme.colorScheme.secondaryBg),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            ItemGo(modifier = Modifier.fillMaxWidth(), itemKey = "设置备注和标签") { onSetTag() }
            Spacer(
                Modifier
                    .fillMaxWidth()
                    .padding(start = 16.dp)
                    .height(5.dp)
                    .background(MaterialTheme.colorScheme.divE4)
            )
            if (showGroupInfo) {
                // 1秒内的重复点击只响应一次
                val lastClickTime = remember { mutableLongStateOf(0L) }
                // Example: after a tap at t=5000 ms, a tap at 5600 gives 600 ≤ 1000 and is
                // ignored, while a tap at 6001 gives 1001 and navigates. The first tap always
                // passes, because the stored time starts at 0.
                val onGroupInfoClick: () -> Unit = {
                    val now = System.currentTimeMillis()
                    if (now - lastClickTime.longValue > 1000L) {
                        lastClickTime.longValue = now
                        userViewModel.toGroupMemberInfoPage()
                    }
                }
                ItemGo(Modifier.fillMaxWidth(), itemKey = "群成员信息") { onGroupInfoClick() }
            }
            Spacer(
                Modifier
                    .fillMaxWidth()
                    .padding(start = 16.dp)
                    .height(5.dp)
                    .background(MaterialTheme.colorScheme.divE4)
            )

            // The switch passes its new checked value to black, which forwards it to setNetBlack.
            ItemSwitchSlotIcon(
                Modifier.fillMaxWidth(), itemKey = "拉黑", isBlack
            ) { black(it) }
        }
    }


    /**
     * Passes all flags false and a default-constructed UserInfo. Which layout appears therefore
     * depends on UserInfo's default isFriend and cancelled values.
     */
    @Preview(showBackground = true)
    @Composable
    fun UserCardInfo() {
        WiseWorldsTheme {
            BoxContent(
                false,
                isShowDel = false,
                showRequestFriendDialog = false,
                info = UserInfo()
            )
        }
    }

    /**
     * Writes the text as the primary clip with a fixed label, replacing whatever the clipboard
     * held, then shows a confirmation toast.
     */
    private fun sysCopy(text: String) {
        val clipboardManager = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
        val clipData = ClipData.newPlainText("label", text)
        clipboardManager.setPrimaryClip(clipData)

        // 复制成功提示
        Toaster.show("ID复制成功")
    }
}
