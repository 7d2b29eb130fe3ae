/*
 * Shows a user's profile card for one ID, switching between a canceled-account placeholder, a
 * friend layout and a non-friend layout. onCreate injects the routing extras, copies them into the
 * view model and starts the lookup, or closes the screen when the ID is empty. Content reads the
 * view model's loading flag, user info and dialog flags, and hands plain values to BoxContent,
 * which picks the layout and hosts every dialog. Button clicks call view-model methods whose state
 * this screen then observes, and onDestroy calls the view model's onExit before the base teardown.
 */
package com.prirolix.bis.account.ui.friend

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.os.SystemClock
import androidx.activity.viewModels
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.hjq.toast.Toaster
import com.prirolix.bis.account.R
import com.prirolix.bis.account.compose.AddFriendOSendMessageBtn
import com.prirolix.bis.account.compose.SendMessageDelFriendBtn
import com.prirolix.bis.account.compose.UserCard
import com.prirolix.bis.account.compose.UserCardWithCanceled
import com.prirolix.bis.account.compose.UserFriendSendMessageDelFriendBtn
import com.prirolix.bis.account.compose.UserSetting
import com.prirolix.bis.account.compose.UserSetting1
import com.prirolix.bis.account.compose.UserSetting2
import com.prirolix.bis.account.repo.resp.UserInfo
import com.prirolix.bis.common.base.BaseComposeActivity
import com.prirolix.bis.common.ui.CallTypeSelectDialog
import com.prirolix.bis.common.ui.ConfirmDialog
import com.prirolix.bis.common.ui.InputTextDialog
import com.prirolix.bis.common.ui.ItemGo
import com.prirolix.bis.common.ui.Loading
import com.prirolix.lib.base.extension.router
import com.prirolix.lib.base.ui.BaseViewModel
import com.prirolix.lib.base.ui.theme.WiseWorldsTheme
import com.prirolix.lib.base.ui.theme.getLightBg
import com.prirolix.lib.im.model.ImUser

/**
 * 添加好友卡片
 */
class UserCardFriendActivity : BaseComposeActivity() {

    /**
     * The same instance is returned by getViewModel, so the base activity and this screen share
     * one state holder.
     */
    private val userViewModel: UserCardFriendViewModel by viewModels()

    /**
     * Set by router injection in onCreate; a null or empty value makes onCreate finish the
     * activity.
     */
    @Autowired(name = "wtId")
    @JvmField
    var friendWtId: String? = null

    /**
     * Passed to the view model as mFrom; the injector falls back to 0 when the extra is missing.
     */
    @JvmField
    @Autowired(name = "from")
    var from: Int? = 0

    /**
     * Forwarded to UserSetting in the non-friend layout only.
     */
    @JvmField
    @Autowired(name = "showFrom")
    var showFrom: Boolean = false

    override fun getViewModel(): BaseViewModel = userViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before the fields below are read, or they keep their defaults and the empty ID
        // would close the screen.
        router().inject(this)
        userViewModel.mFrom = from
        // The view model gets an empty string instead of null.
        userViewModel.friendWtId = friendWtId ?: ""
        if (!friendWtId.isNullOrEmpty()) {
            userViewModel.friendUserById()
        } else {
            finish()
        }
    }

    @SuppressLint("StateFlowValueCalledInComposition")
    @Composable
    override fun BoxScope.Content() {
        // Only loading is collected as a flow here; the other three are read through value and
        // passed down as plain values.
        val loading = userViewModel.loading.collectAsState()
        val mUserInfo = userViewModel.mUserInfo
        val showDeleteDialog = userViewModel.isShowDeleteDialog
        val showRequestFriendDialog = userViewModel.showRequestFriendDialog
        BoxContent(
            loading.value,
            showDeleteDialog.value,
            showRequestFriendDialog.value,
            mUserInfo.value
        )
    }

    @Composable
    private fun BoxContent(loading: Boolean, isShowDel: Boolean, showRequestFriendDialog: Boolean, info: UserInfo?) {

        // Keyed on info, so a new info object recomputes it; a null info counts as not canceled.
        val isCanceled by remember(info) { derivedStateOf { info?.isCanceled() ?: false } }

        // Kept in composition, not in the view model, unlike the other dialog flags.
        var showCallTypeDialog by remember { mutableStateOf(false) }

        Column(modifier = Modifier.padding(start = 12.dp, top = 8.dp, end = 12.dp)) {

            // While info is null the column stays empty, but the dialogs below are still composed.
            if (info != null) {
                if (isCanceled) {
                    UserCardWithCanceled()
                } else {
                    UserCard(
                        avatar = info.avatar,
                        userName = info.getDisplayUserName(),
                        nickName = info.getSubDisplayUserName(),
                        isVip = info.vipLevel > 0,
                        vipLevel = info.vipLevel,
                        bio = info.bio,
                        wtid = info.wtId
                    ) {
                        // Copies whatever text UserCard hands back and shows a toast.
                        sysCopy(it)
                    }

                    // Friends get settings, message and call buttons; non-friends get the
                    // add-friend flow.
                    if (info.isFriend) {
                        Friend() {
                            showCallTypeDialog = true
                        }
                    } else {
                        ADDFried(addFriedCallback = {
                            userViewModel.showRequestFriendDialog()
                        }, sendMessage = {
                        })
                    }
                }
            }
        }
        // Placed outside the Column so the dialogs do not depend on info being loaded.
        DialogCompose(showRequestFriendDialog, isShowDel, loading)

        // Dismissing only clears the local flag; a selection is passed to startCall.
        CallTypeSelectDialog(showCallTypeDialog, {
            showCallTypeDialog = false
        }) {
            userViewModel.startCall(it)
        }
    }


    @Composable
    private fun DialogCompose(showRequestFriendDialog: Boolean, isShowDel: Boolean, loading: Boolean) {

        // The confirm callback passes the entered text to addUserFriend.
        InputTextDialog(
            stringResource(R.string.account_title),
            stringResource(R.string.account_input_hint),
            stringResource(R.string.account_friend_req_btn),
            showRequestFriendDialog, KeyboardOptions.Default, true, {
                userViewModel.dismissRequestFriendDialog()
            }, {
                userViewModel.addUserFriend(it)
            })


        // Falls back to an empty name in the delete prompt when no info is loaded.
        val userName = userViewModel.mUserInfo.value?.displayName ?: ""
        ConfirmDialog(
            isShowDel,
            stringResource(R.string.account_delete_friend_tips, userName),
            onClickDisagree = {
                userViewModel.dismissConfirmDialog()
            },
            confirm = {
                userViewModel.deleteFriendUser()
            }
        )

        Loading(loading)
    }

    @Composable
    private fun Friend(function: () -> Unit) {
        val setBlack = userViewModel.isBlack
        UserSetting1({
            userViewModel.toSetTagPage()
        }, {
            // Uses the ID from the extras, with nickName and avatar from the loaded info or empty
            // strings.
            router().build("/dynamic/dynamicFriendHome").withString("userId", friendWtId)
                .withString("userName",userViewModel.mUserInfo.value?.nickName ?: "")
                .withString("userAvatar", userViewModel.mUserInfo.value?.avatar ?: "")
                .navigation()

        }, {
            userViewModel.selectNameCard(this)
        })
        Spacer(modifier = Modifier.height(12.dp))
        UserSetting2(setBlack.value, {
            userViewModel.setNetBlack(it)
        })
        Spacer(modifier = Modifier.height(12.dp))
        // Ignores clicks arriving within 1000 ms of the previous one
        val lastTimeClicked = remember { mutableLongStateOf(0L) }
        ItemGo(
            modifier = Modifier.fillMaxWidth(),
            itemKey = "更多"
        ) {
            // Example: a click at 5000 opens the page; a click at 5600 is ignored and still stores
            // 5600, so a click at 6400 is only 800 ms later and is ignored too.
            val currentTime = SystemClock.uptimeMillis()
            if (currentTime - lastTimeClicked.longValue > 1000L) {
                router().build("/account/UserFriendMoreActivity")
                    .withString("from", userViewModel.mUserInfo.value?.getApplySourceStr() ?: "")
                    .withString("addTime", userViewModel.mUserInfo.value?.createTime ?: "")
                    .withBoolean("lookMe", (userViewModel.mUserInfo.value?.mineSpaceStatus ?: 0) == 1)
                    .withBoolean("lookHe", (userViewModel.mUserInfo.value?.friendsSpaceStatus ?: 0) == 1)
                    .withString("wtId", friendWtId)
                    .navigation()
            }
            // Runs on every click, including ignored ones, so steady tapping keeps the page from
            // opening.
            lastTimeClicked.longValue = currentTime
        }
        // The third argument is the lambda from BoxContent that opens the call type dialog.
        UserFriendSendMessageDelFriendBtn(Modifier.padding(top = 20.dp), {
            userViewModel.toSendMessagePage()
        },
            function)
        SendMessageDelFriendBtn(Modifier.padding(top = 20.dp)) {
            //删除好友
            userViewModel.showDeleteDialog()
        }
    }

    @Composable
    private fun ADDFried(addFriedCallback: () -> Unit, sendMessage: () -> Unit) {
        // The blacklist state is read here and toggled through setNetBlack.
        val setBlack = userViewModel.isBlack
        UserSetting(isBlack = setBlack.value, userViewModel.mUserInfo.value?.getApplySourceStr() ?: "",showFrom = showFrom, {
            userViewModel.setNetBlack(it)
        }, {
            userViewModel.toSetTagPage()
        })
        AddFriendOSendMessageBtn(addFriedCallback, sendMessage)
    }

    private fun sysCopy(text: String) {
        // Puts the text on the system clipboard as a plain-text clip.
        val systemService = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        systemService.setPrimaryClip(ClipData.newPlainText("label", text))
        Toaster.show("ID复制成功")
    }

    @Composable
    override fun getTopBgImage(): Int {
        return R.drawable.account_bg
    }

    @Composable
    override fun getContainerColor(): Color? {
        return MaterialTheme.colorScheme.getLightBg()
    }

    @Preview
    @Composable
    fun UserCardInfo() {
        WiseWorldsTheme {
            // Renders the friend layout chooser with an empty UserInfo and all dialogs hidden.
            BoxContent(false, false, false, UserInfo())
        }
    }

    override fun onDestroy() {
        // Called before super so the view model can clean up while the activity still exists.
        userViewModel.onExit()
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Acts only on an OK result with request code 4371 that carries data.
        if (resultCode == RESULT_OK && requestCode == 4371 && data != null) {

            // API 34 and above use the typed extra lookup; older versions fetch a Parcelable and
            // cast it, which gives null if it is not an ImUser.
            val friendUserInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE)
                data.getParcelableExtra("userInfo", ImUser::class.java)
            else data.getParcelableExtra<Parcelable>("userInfo") as? ImUser
        }
    }
}
