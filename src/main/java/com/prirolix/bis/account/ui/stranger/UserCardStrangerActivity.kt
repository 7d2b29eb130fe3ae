/*
 * Shows another user's profile card with a button that sends a friend request. In onCreate the
 * router fills wtId and from from the launch intent, and both go to UserCardStrangerViewModel
 * before any UI is set. Compose then draws from the view model's state: the loading flow,
 * mUserInfo and isBlack. Each onResume asks the view model for the user by wtId again. The request
 * dialog is shown by a local flag, and a confirmed message goes to addUserFriend.
 */
package com.prirolix.bis.account.ui.stranger

import android.content.ClipData
import android.content.ClipboardManager
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.hjq.toast.Toaster
import com.prirolix.bis.account.R
import com.prirolix.bis.account.compose.AddFriendOSendMessageBtn
import com.prirolix.bis.account.compose.BGTranslation
import com.prirolix.bis.account.compose.UserCard
import com.prirolix.bis.account.compose.UserSetting
import com.prirolix.bis.common.base.BaseBisActivity
import com.prirolix.bis.common.ui.InputTextDialog
import com.prirolix.bis.common.ui.Loading
import com.prirolix.lib.base.extension.router
import com.prirolix.lib.base.ui.theme.WiseWorldsTheme
import com.prirolix.lib.base.ui.theme.getLightBg

/**
 * 用户信息
 */
class UserCardStrangerActivity : BaseBisActivity() {

    /**
     * Filled by router().inject in onCreate; a null id reaches the view model as an empty string.
     */
    @Autowired
    @JvmField
    var wtId: String? = null

    /**
     * The injector uses this value as the default for the "from" extra and unwraps it with !!, so
     * it must not be null before injection.
     */
    @Autowired
    @JvmField
    var from: Int? = 0

    private val userViewModel : UserCardStrangerViewModel by lazy {
        ViewModelProvider(this).get(UserCardStrangerViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before the two view model calls below, or they would see the field defaults
        // instead of the intent extras.
        router().inject(this)
        userViewModel.setUserInfo(wtId ?: "")
        userViewModel.setFrom(from)
        enableEdgeToEdge()
        setContent {
            // Collecting the flow as state makes Content recompose whenever the loading flag
            // changes, so the Loading overlay follows it.
            val load = userViewModel.loading.collectAsState()
            WiseWorldsTheme(false, false) {
                Content(load.value)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on first start and on every return to the foreground, so the card is reloaded after
        // the user comes back from another screen.
        userViewModel.friendUserById(wtId ?: "")
    }

    @Composable
    fun Content(loading: Boolean){
        val mUserInfo = userViewModel.mUserInfo
        // Controls the request dialog; the add button sets it true, and both dialog actions set it
        // back to false.
        val showDialog = remember { mutableStateOf(false) }
        BGTranslation(
            containerBgColor = getLightBg(MaterialTheme.colorScheme),
            titleBg = R.drawable.account_bg,
            modifier =
                Modifier.padding(start = 20.dp, top = 8.dp, end = 20.dp),
            content = {
                mUserInfo.value?.run {
                    // Nothing in this block is drawn while mUserInfo is null; inside run, bare
                    // names such as avatar and this.wtId refer to the loaded user info, not to the
                    // activity.
                    UserCard(
                        avatar = avatar,
                        userName = remark,
                        nickName = nickName,
                        isVip = vipLevel > 0,
                        vipLevel = vipLevel,
                        bio = bio,
                        wtid = this.wtId,
                        copy = { id ->
                            sysCopy(id)
                        }
                    )

                    // The first callback opens the friend request dialog.
                    ADDFried({ showDialog.value = true }, {})
                }
            },
            boxContent = {
                InputTextDialog(
                    title = stringResource(id = R.string.account_title),
                    inputHint = stringResource(id = R.string.account_input_hint),
                    btnText = stringResource(id = R.string.account_friend_req_btn),
                    isDialogVisible = showDialog.value,
                    onClickDisagree = {
                        showDialog.value = false
                    },
                    onSendRequest = {
                        showDialog.value = false
                        userViewModel.addUserFriend(it)
                    }
                )
                //加载框
                Loading(loading)
            }
        ) {
            // Trailing lambda of BGTranslation; when BGTranslation calls it, the activity closes.
            finish()
        }
    }

    @Composable
    fun ADDFried(addFriedCallback: () -> Unit,sendMessage: () -> Unit) {
        // setBlack below receives the value read during this composition.
        val black = userViewModel.isBlack
        // If the user info has not loaded yet, the apply source is an empty string.
        UserSetting(
            black.value,
            userViewModel.mUserInfo.value?.getApplySourceStr() ?: "",
            true,
            { userViewModel.setBlack(black.value) },
            { userViewModel.toSetTagPage() }
        )

        AddFriendOSendMessageBtn(addFriedCallback, sendMessage)
    }

    /**
     * 复制
     */
    private fun sysCopy(text: String) {
        // Puts the id on the system clipboard as plain text with a fixed label, then shows a
        // confirmation toast.
        val cm = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
        cm.setPrimaryClip(
            ClipData.newPlainText(
                "label",
                text
            )
        )
        Toaster.show("ID复制成功")
    }

    @Preview(showSystemUi = true)
    @Composable
    fun UserCardInfo(){
        // Draws Content with the loading overlay off.
        WiseWorldsTheme(false, false) {
            Content(false)
        }
    }
}
