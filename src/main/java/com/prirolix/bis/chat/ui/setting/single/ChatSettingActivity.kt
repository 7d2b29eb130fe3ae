/*
 * Shows the settings screen for one chat: a profile header, a card of navigation rows, and pin,
 * mute and fold switches. The `chatInfo` field is handed to the view model in `onInitData`, so it
 * must be assigned before that call. After that, `Content` reads everything from state objects on
 * `ChatSettingViewModel`. Every click and switch change is forwarded to a view model method rather
 * than handled here. The clear-history confirmation dialog is always composed, and whether it
 * shows depends on the view model's `showDel` value.
 */
package com.prirolix.bis.chat.ui.setting.single

import android.content.Intent
import androidx.activity.viewModels
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.prirolix.bis.chat.R
import com.prirolix.bis.common.base.BaseComposeActivity
import com.prirolix.bis.common.ui.ConfirmDialog
import com.prirolix.bis.common.ui.HeadImage
import com.prirolix.bis.common.ui.ItemGo
import com.prirolix.bis.common.ui.ItemSwitchSlotIcon
import com.prirolix.bis.common.utils.debounceClickable
import com.prirolix.bis.tuichat.bean.ChatInfo
import com.prirolix.lib.base.ui.BaseViewModel
import com.prirolix.lib.base.ui.theme.getContactsText
import com.prirolix.lib.base.ui.theme.getContactsUserCardName
import com.prirolix.lib.base.ui.theme.getDivE4
import com.prirolix.lib.base.ui.theme.getLightBg

class ChatSettingActivity : BaseComposeActivity() {
    @JvmField
    var chatInfo: ChatInfo? = null

    /**
     * `viewModels()` creates the view model lazily and scopes it to this activity, so it survives
     * configuration changes.
     */
    private val chatSettingViewModel: ChatSettingViewModel by viewModels()

    override fun getTitleText(): String {
        return getString(R.string.chat_setting)
    }

    @Composable
    override fun getContainerColor(): Color {
        return getLightBg(MaterialTheme.colorScheme)
    }

    @Composable
    override fun getTitleContainerColor(): Color {
        return getLightBg(MaterialTheme.colorScheme)
    }

    /**
     * Returns the same instance that `Content` reads from, so the base class and the UI work
     * against one state holder.
     */
    override fun getViewModel(): BaseViewModel {
        return chatSettingViewModel
    }

    /**
     * Copies the field as it is at this moment; if nothing assigned `chatInfo`, null is passed on
     * to `setChatInfo`.
     */
    override fun onInitData(intent: Intent) {
        chatSettingViewModel.setChatInfo(chatInfo)
    }

    @Composable
    override fun BoxScope.Content() {
        val chatInfoState = chatSettingViewModel.chatInfo
        val userInfoState = chatSettingViewModel.userInfo
        val showDelState  = chatSettingViewModel.showDel

        // `remember` keeps the derived state across recompositions, and `derivedStateOf`
        // recomputes only when `userInfo` changes; a missing user or bio gives an empty string.
        val bioState = remember { derivedStateOf { userInfoState.value?.bio ?: "" } }
        // True unless the user is known to be a friend: `isFriend = true` gives false, while a
        // null `userInfo` or `isFriend = false` gives true.
        val tempChatState = remember { derivedStateOf { !(userInfoState.value?.isFriend ?: false) } }

        Column(modifier = Modifier.padding(horizontal = 12.dp)) {

            //头部 ------------------------------------------------

            chatInfoState.value?.let {
                // The header is skipped entirely while the view model has no chat info.
                UserHead(user = it, bioState.value)
            }

            // A transparent 20dp divider serves purely as vertical spacing between blocks.
            HorizontalDivider(
                thickness = 20.dp,
                color = Color.Transparent
            )
            //第一块-------------------------

            Item1()
            //第二块
            HorizontalDivider(
                thickness = 20.dp,
                color = Color.Transparent
            )



            // The switch block is shown only for friends; while `userInfo` is still null, it stays
            // hidden.
            if (!tempChatState.value) {
                Item2()
            }
        }

        // The dialog stays in the composition, and only its visibility follows `showDel`.
        // Cancelling asks the view model to dismiss it, and confirming asks it to clear the
        // messages.
        ConfirmDialog(
            isShow = showDelState.value,
            tips = stringResource(R.string.chat_del_msg),
            onClickDisagree = { chatSettingViewModel.dismissConfirmDialog() },
            confirm = {
                chatSettingViewModel.clearMessage()
            })


    }

    @Composable
    fun UserHead(user: ChatInfo, sig: String) {
        // The whole card is one debounced click target that opens the user info page.
        Box(
            modifier = Modifier
                .padding(top = 8.dp)
                .fillMaxWidth()
                .clip(RoundedCornerShape(12.dp))
                .background(MaterialTheme.colorScheme.primaryContainer)
                .debounceClickable(onClick = {
                    chatSettingViewModel.toUserInfoPage()
                })
        ) {
            Row {
                HeadImage(
                    path = user.faceUrl,
                    modifier = Modifier.padding(
                        start = 16.dp,
                        top = 20.dp,
                        end = 16.dp
                    ),
                    isOnline = false
                )
                // The 32dp end padding matches the arrow icon's 16dp size plus its 16dp end
                // padding, so long text never runs under the arrow.
                Column(modifier = Modifier.padding(end = 32.dp)) {
                    Text(
                        modifier = Modifier.padding(top = 25.dp),
                        text = user.chatName?:"",
                        style = MaterialTheme.typography.getContactsUserCardName()
                    )
                    // Setting both `minLines` and `maxLines` to 2 keeps the card the same height
                    // whether the bio is empty or long. Longer text is cut off with an ellipsis.
                    Text(
                        modifier = Modifier.padding(top = 8.dp, bottom = 20.dp),
                        text = sig,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2,
                        minLines = 2,
                        style = MaterialTheme.typography.getContactsText()
                    )
                }
            }

            // Drawn after the `Row` inside the `Box`, so it overlays the top-end corner instead of
            // taking space in the row.
            Image(
                painter = painterResource(id = com.prirolix.bis.common.R.drawable.common_go),
                contentDescription = "",
                modifier = Modifier
                    .padding(top = 24.dp, end = 16.dp)
                    .align(Alignment.TopEnd)
                    .size(16.dp)
            )

        }
    }

    @Composable
    fun Item1() {
        // Three navigation rows separated by 0.5dp dividers, each forwarding its click to the view
        // model.
        ElevatedCard(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(10.dp),
            colors = CardDefaults.cardColors(containerColor = Color.White)
        ) {
            Column(modifier = Modifier.fillMaxWidth()) {
                ItemGo(Modifier.fillMaxWidth(), "查找聊天记录", false) {
                    chatSettingViewModel.toSearchMessagePage()
                }
                HorizontalDivider(
                    thickness = 0.5.dp,
                    color = getDivE4(MaterialTheme.colorScheme)
                )
                ItemGo(Modifier.fillMaxWidth(), "清空聊天记录", false) {
                    // Only asks for the confirmation dialog; the actual clearing runs from the
                    // dialog's confirm callback in `Content`.
                    chatSettingViewModel.showDelMessageDialog()
                }
                HorizontalDivider(
                    thickness = 0.5.dp,
                    color = getDivE4(MaterialTheme.colorScheme)
                )
                ItemGo(Modifier.fillMaxWidth(), "设置当前聊天背景", false) {
                    chatSettingViewModel.toSettingBg()
                }
            }
        }
    }

    @Composable
    fun Item2() {
        val topState = chatSettingViewModel.top
        val doNotDisturbState = chatSettingViewModel.doNotDisturb
        val foldState = chatSettingViewModel.fold

        // Each switch shows the view model's value and passes the new checked value to a setter.
        // What the switch displays is therefore whatever the view model ends up storing.
        ItemSwitchSlotIcon(Modifier.fillMaxWidth(), "置顶", topState.value) {
            chatSettingViewModel.setConversationTop(it)
        }
        Spacer(modifier = Modifier.height(8.dp))
        ElevatedCard(
            modifier = Modifier.fillMaxWidth(),
            colors = CardDefaults.cardColors(containerColor = Color.White)
        ) {
            Column(modifier = Modifier.fillMaxWidth()) {
                // `TOP` rounds the upper corners and draws no divider, while `BOTTOM` rounds the
                // lower corners and draws the divider above itself. This leaves exactly one line
                // between the two rows.
                BoxBgItem(type = TOP) {
                    ItemSwitchSlotIcon(Modifier.fillMaxWidth(), "消息免打扰", doNotDisturbState.value) {
                        chatSettingViewModel.setDoNotDisturb(it)
                    }
                }
                BoxBgItem(type = BOTTOM) {
                    ItemSwitchSlotIcon(Modifier.fillMaxWidth(), "折叠该聊天", foldState.value) {
                        chatSettingViewModel.setFold(it)
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Position codes for `BoxBgItem`'s `type` parameter.
         */
        const val NONE = 0
        const val TOP = 1
        const val BOTTOM = 2
    }

    // 按位置裁剪圆角，非顶部项上方带分隔线
    @Composable
    fun BoxBgItem(type: Int, item: @Composable () -> Unit) {
        // Any value other than `TOP` or `BOTTOM`, including `NONE`, gets square corners.
        val shape = when (type) {
            NONE -> {
                RoundedCornerShape(0.dp)
            }

            TOP -> {
                RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp)
            }

            BOTTOM -> {
                RoundedCornerShape(bottomStart = 12.dp, bottomEnd = 12.dp)
            }

            else -> {
                RoundedCornerShape(0.dp)
            }
        }
        // Clipping before `background` makes the background paint inside the rounded shape.
        Box(
            modifier = Modifier
                .clip(shape)
                .background(MaterialTheme.colorScheme.primaryContainer)
        ) {
            // `Box` stacks its children, so this divider is drawn over the item's top edge rather
            // than pushing the item down. It adds no height.
            if (type!= TOP){
                HorizontalDivider(
                    modifier = Modifier.padding(start = 16.dp),
                    thickness = 0.5.dp,
                    color = getDivE4(MaterialTheme.colorScheme)
                )
            }
            item.invoke()
        }

    }
}
