package com.prirolix.bis.chat.ui.setting.group.manager.home

import android.content.Intent
import androidx.activity.viewModels
import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.prirolix.bis.chat.R
import com.prirolix.bis.chat.repo.response.GroupChatMember
import com.prirolix.bis.common.base.BaseComposeActivity
import com.prirolix.bis.common.ui.ItemSwitchNoPaddingSlotIcon
import com.prirolix.bis.common.ui.ItemTextGo
import com.prirolix.bis.common.utils.debounceClickable
import com.prirolix.lib.base.ui.BaseViewModel
import com.prirolix.lib.base.ui.theme.WiseWorldsTheme
import com.prirolix.lib.base.ui.theme.contactsText
import com.prirolix.lib.base.ui.theme.divE4
import com.prirolix.lib.base.ui.theme.groupMangerEnableBtnBg
import com.prirolix.lib.base.ui.theme.inputBg
import com.prirolix.lib.base.ui.theme.lightBg

class GroupManagerActivity : BaseComposeActivity() {
    /**
     * The ViewModel is scoped to this activity, so its state survives configuration changes and is
     * shared with getViewModel.
     */
    private val chatSettingViewModel: GroupManagerViewModel by viewModels()
    @Composable
    override fun getContainerColor() = MaterialTheme.colorScheme.lightBg

    @Composable
    override fun getTitleContainerColor() = MaterialTheme.colorScheme.lightBg


    override fun getViewModel(): BaseViewModel {

        return chatSettingViewModel
    }

    override fun onInitData(intent: Intent) {
        super.onInitData(intent)
        // The group info is requested after the base class has handled the intent, so whatever
        // super sets up is in place before loading starts.
        chatSettingViewModel.loadGroupInfo()
    }

    @Composable
    override fun BoxScope.Content() {

        val limits = chatSettingViewModel.limitTalkList

        // The header card's corners depend on whether muted members follow it. With an empty list
        // it is a standalone card with all four corners rounded at 9dp. Otherwise only the top
        // corners are rounded, so the header and the rows below read as one card. The last row
        // supplies the matching 9dp bottom corners.
        val shape by remember(limits) {
            derivedStateOf {
                // Deriving the shape inside remember(limits) recomputes it only when the list
                // instance changes or its emptiness flips.
                if (limits.isEmpty()) RoundedCornerShape(9.dp) else RoundedCornerShape(9.dp, 9.dp, 0.dp, 0.dp)
            }
        }

        LazyColumn(
            modifier = Modifier.padding(12.dp, 8.dp, 12.dp, 8.dp),
        ) {

            // These state values are read while the list content is built, so a change to any of
            // them rebuilds the items.
            val limit by chatSettingViewModel.limitHint
            val commonOpen by chatSettingViewModel.commonOpen
            val model by chatSettingViewModel.selectGroupModel
            val openInvite by chatSettingViewModel.inviteOpen
            val inviteModel by chatSettingViewModel.inviteModel
            item {
                LimitGroup(
                    limit = limit,
                    commonOpen = commonOpen,
                    selectGroupModel = model,
                    inviteOpen = openInvite,
                    inviteModel = inviteModel,
                    toLimitPage = {

                    },
                    onCommonGroupChange = {

                    },
                    onCommonGroupSelectModel = {

                    },
                    onInviteSwitchChange = {

                    },
                    onInviteSelectSwitchChange = {

                    })
            }
            // Spacers keep an 8dp gap between section cards. The sections themselves add no outer
            // margin.
            item {
                Spacer(Modifier.height(8.dp))
            }
            val welcome by chatSettingViewModel.welcomeLanguage
            val openSecurity by chatSettingViewModel.isOpenMemberSecurity
            val enableGroupCall by chatSettingViewModel.enableGroupCall
            item {
                FunctionGroup(groupWelcomeLanguage = welcome,
                    isOpenMemberSecurity = openSecurity,
                    enableGroupCall = enableGroupCall,
                    toSetWelcomeLanguage = {

                    },
                    onOpenMemberSecurity = {

                    },
                    onEnableGroupCallChange = {

                    })
            }
            item {
                Spacer(Modifier.height(8.dp))
            }
            item {
                PrivacyManager(
                    limitChat = false,
                    toAddManagerListPage = {

                    },
                    toGroupTransformPage = {

                    },
                    toBlackList = {

                    },
                    onLimitChatChange = {

                    })
            }
            item {
                Spacer(Modifier.height(8.dp))
            }

            item {
                Card(
                    modifier = Modifier.fillMaxWidth(),
                    shape = shape
                ) {
                    // This header button heads the muted-member list. Its card shape changes with
                    // the list's contents, as described above.
                    AddLimitBtn {

                    }
                }
            }

            // Keys are list positions, not member identities, so they stay unique even if the same
            // member appears twice. An item's key shifts whenever an earlier entry is removed.
            itemsIndexed(limits, key = { index, _ -> index }) { index, item ->
                val lastIndex = limits.lastIndex
                // Only the final row gets rounded bottom corners, closing the card opened by the
                // header above. With a single entry, that row is both first and last.
                val isLast = index == lastIndex
                UserItem(
                    isCorp = isLast,
                    item = item,
                ) {

                }
            }
            item {
                Spacer(Modifier.height(8.dp))
            }

        }
    }

    override fun getTitleText(): String {

        return getString(R.string.chat_setting_manager)
    }

    @Composable
    fun LimitGroup(
        limit: String,
        commonOpen: Boolean,
        selectGroupModel: String,
        inviteOpen: Boolean,
        inviteModel: String,
        toLimitPage: () -> Unit,
        onCommonGroupChange: (Boolean) -> Unit,
        onCommonGroupSelectModel: (String) -> Unit,
        onInviteSwitchChange: (Boolean) -> Unit,
        onInviteSelectSwitchChange: (String) -> Unit

    ) {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            Text(
                text = "加群设置",
                modifier = Modifier
                    .height(48.dp)
                    .padding(start = 16.dp, top = 16.dp, end = 16.dp),
                style = MaterialTheme.typography.contactsText
            )
            // The card's container colour is forced to white rather than taken from the theme,
            // matching the other section cards.
            ElevatedCard(
                modifier = Modifier.fillMaxWidth(),
                colors = CardDefaults.cardColors(
                    containerColor = Color.White
                )

            ) {
                Column {
                    ItemTextGo(
                        modifier = Modifier.fillMaxWidth(),
                        title = "限制加群",
                        subtitle = limit,
                        enabled = false
                    ) {
                        toLimitPage.invoke()
                    }
                    ItemSwitchNoPaddingSlotIcon(
                        modifier = Modifier.fillMaxWidth(),
                        title = "允许普通成员通过二维码加群",
                        checked = commonOpen,
                        false,
                        onCheckedChange = onCommonGroupChange
                    )
                    // The A/B choice is only shown while the QR-code switch is on. The stored
                    // selectGroupModel is kept, not cleared, when the switch goes off.
                    if (commonOpen) {
                        GroupBtn(
                            value = selectGroupModel,
                            textA = "A",
                            textB = "B",
                            onValueChange = onCommonGroupSelectModel
                        )
                    }

                    HorizontalDivider(
                        thickness = 0.5.dp,
                        color = MaterialTheme.colorScheme.divE4
                    )
                    ItemSwitchNoPaddingSlotIcon(
                        modifier = Modifier.fillMaxWidth(),
                        title = "普通成员邀请好友力限制",
                        checked = inviteOpen,
                        false,
                        onCheckedChange = onInviteSwitchChange
                    )
                    // The invite A/B choice only appears while the invite switch is on. An empty
                    // inviteModel shows neither button as selected.
                    if (inviteOpen) {
                        GroupBtn(
                            value = inviteModel,
                            textA = "A",
                            textB = "B",
                            onValueChange = onInviteSelectSwitchChange
                        )
                    }
                    Text(
                        text = "A:需群主或群管理员同意普通成员邀请的好友加群",
                        modifier = Modifier.padding(16.dp, 0.dp, 0.dp, 18.dp),
                        style = MaterialTheme.typography.contactsText
                    )

                }
            }

        }
    }

    @Preview
    @Composable
    fun TestPrev() {
        WiseWorldsTheme {
            // The long subtitle and empty model strings preview the collapsed state, with both
            // switches off and no A/B row shown.
            LimitGroup(
                limit = "11111111111111111",
                commonOpen = false,
                selectGroupModel = "",
                inviteOpen = false,
                inviteModel = "",
                toLimitPage = {

                },
                onCommonGroupChange = {

                },
                onCommonGroupSelectModel = {

                },
                onInviteSwitchChange = {

                },
                onInviteSelectSwitchChange = {

                }
            )
        }
    }


    @Composable
    fun FunctionGroup(
        groupWelcomeLanguage: String,
        isOpenMemberSecurity: Boolean,
        enableGroupCall: Boolean,
        toSetWelcomeLanguage: () -> Unit,
        onOpenMemberSecurity: (Boolean) -> Unit,
        onEnableGroupCallChange: (Boolean) -> Unit

    ) {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            Text(
                text = "功能设置",
                modifier = Modifier.padding(start = 16.dp, top = 16.dp, bottom = 16.dp),
                style = MaterialTheme.typography.contactsText
            )
            ElevatedCard(
                modifier = Modifier.fillMaxWidth(),
                colors = CardDefaults.cardColors(
                    containerColor = Color.White
                )

            ) {
                Column {
                    ItemTextGo(
                        modifier = Modifier.fillMaxWidth(),
                        title = "入群欢迎语",
                        subtitle = groupWelcomeLanguage,
                        enabled = false
                    ) {
                        toSetWelcomeLanguage.invoke()
                    }
                    HorizontalDivider(
                        thickness = 0.5.dp,
                        color = MaterialTheme.colorScheme.divE4
                    )

                    ItemSwitchNoPaddingSlotIcon(
                        modifier = Modifier.fillMaxWidth(),
                        title = "开启群成员信息安全模式",
                        checked = isOpenMemberSecurity,
                        false,
                        onCheckedChange = onOpenMemberSecurity
                    )
                    Text(
                        text = "来自群外邀请的好友不能查看群成员、不可邀请群外和被群外好友邀请",
                        modifier = Modifier.padding(16.dp, 0.dp, 16.dp, 18.dp),
                        style = MaterialTheme.typography.contactsText
                    )
                    HorizontalDivider(
                        thickness = 0.5.dp,
                        color = MaterialTheme.colorScheme.divE4
                    )
                    ItemSwitchNoPaddingSlotIcon(
                        modifier = Modifier.fillMaxWidth(),
                        title = "开启群通话",
                        checked = enableGroupCall,
                        false,
                        onCheckedChange = onEnableGroupCallChange
                    )

                }
            }

        }
    }


    @Preview
    @Composable
    fun FunctionGroupPrev() {
        WiseWorldsTheme {
            FunctionGroup(
                groupWelcomeLanguage = "入群欢迎语",
                isOpenMemberSecurity = false,
                enableGroupCall = false,
                toSetWelcomeLanguage = {

                },
                onOpenMemberSecurity = {

                },
                onEnableGroupCallChange = {

                }

            )
        }
    }


    @Composable
    fun PrivacyManager(
        limitChat: Boolean,
        toAddManagerListPage: () -> Unit,
        toGroupTransformPage: () -> Unit,
        toBlackList: () -> Unit,
        onLimitChatChange: (Boolean) -> Unit,

    ) {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            Text(
                text = "权限设置",
                modifier = Modifier.padding(16.dp, 12.dp, 0.dp, 12.dp),
                style = MaterialTheme.typography.contactsText
            )
            ElevatedCard(
                modifier = Modifier.fillMaxWidth(),
                colors = CardDefaults.cardColors(
                    containerColor = Color.White
                )
            ) {
                Column {
                    // The group info is read while composing. Until it is loaded (null), the user
                    // is treated as not the owner, so the admin and transfer rows stay hidden.
                    val groupInfo = chatSettingViewModel.groupInfo.value
                    val isOwnerGroup = groupInfo?.isOwnerGroup() ?: false
                    // The administrator and ownership-transfer entries, with their dividers, are
                    // shown only to the group owner.
                    if (isOwnerGroup) {


                        ItemTextGo(modifier = Modifier.fillMaxWidth(), title = "群管理员", subtitle = "", enabled = false) {
                            toAddManagerListPage.invoke()
                        }
                        HorizontalDivider(
                            thickness = 0.5.dp,
                            color = MaterialTheme.colorScheme.divE4
                        )

                        ItemTextGo(modifier = Modifier.fillMaxWidth(), title = "群主转让", subtitle = "", enabled = false) {
                            toGroupTransformPage.invoke()
                        }
                        HorizontalDivider(
                            thickness = 0.5.dp,
                            color = MaterialTheme.colorScheme.divE4
                        )
                    }


                    val isOwnerGroup2 = groupInfo?.isOwnerGroup() ?: false
                    if (isOwnerGroup2) {
                        ItemTextGo(modifier = Modifier.fillMaxWidth(), title = "群黑名单", subtitle = "", enabled = false) {
                            toBlackList.invoke()
                        }
                    }else{
                        ItemTextGo(modifier = Modifier.fillMaxWidth(), title = "群黑名单", subtitle = "", enabled = false) {
                            toBlackList.invoke()
                        }
                    }


                    HorizontalDivider(
                        thickness = 0.5.dp,
                        color = MaterialTheme.colorScheme.divE4
                    )
                    Column {
                        ItemSwitchNoPaddingSlotIcon(
                            modifier = Modifier.padding(top = 16.dp).fillMaxWidth(),
                            title = "全员禁言",
                            checked = limitChat,
                            false,
                            onCheckedChange = { onLimitChatChange.invoke(it) }
                        )
                        Text(
                            text = "开启后，只有群主、群管理员可发言",
                            modifier = Modifier.padding(16.dp, 0.dp, 0.dp, 16.dp),
                            style = MaterialTheme.typography.contactsText
                        )
                    }
                }
            }

        }
    }

    @Preview
    @Composable
    fun PrivacyManagerPrev() {
        WiseWorldsTheme {
            PrivacyManager(
                limitChat = false,
                toAddManagerListPage = {

                },
                toGroupTransformPage = {

                },
                toBlackList = {

                },
                onLimitChatChange = {

                }
            )
        }
    }

    @Composable
    private fun GroupBtn(
        value: String,
        textA: String,
        textB: String,
        onValueChange: (String) -> Unit
    ) {

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Each button keeps its own timestamp, starting at 0, so the first tap always passes.
            // Tapping A and then B within a second still fires both.
            val lastClick = remember {
                mutableLongStateOf(0L)
            }
            ButtonCompose(
                modifier = Modifier.weight(1f).padding(start = 16.dp, end = 4.dp),
                iconRes = R.drawable.chat_group_manager_switch,
                isSelected = value == "A",
                btnStr = textA
            ) {
                // ignore repeated clicks within one second
                if (System.currentTimeMillis() - lastClick.longValue >= 1000L) {
                    onValueChange.invoke("A")
                    // The timestamp is taken after onValueChange returns, so the one-second window
                    // starts once the callback finishes, not at the tap.
                    lastClick.longValue = System.currentTimeMillis()
                }

            }

            val lastClick2 = remember {
                mutableLongStateOf(0L)
            }
            ButtonCompose(
                modifier = Modifier.weight(1f).padding(start = 4.dp, end = 16.dp),
                iconRes = R.drawable.chat_group_manager_switch,
                isSelected = value == "B",
                btnStr = textB
            ) {
                // This is the same one-second gate as for A, using lastClick2, so B's taps never
                // block A's.
                if (System.currentTimeMillis() - lastClick2.longValue >= 1000L) {
                    onValueChange.invoke("B")
                    lastClick2.longValue = System.currentTimeMillis()
                }

            }

        }
    }


    @Composable
    fun ButtonCompose(
        modifier: Modifier,
        @DrawableRes iconRes: Int = R.drawable.chat_language_add,
        isSelected: Boolean = false,
        btnStr: String = "",
        onClick: () -> Unit
    ) {
        // Padding comes before clip and background, so the 12dp top gap stays outside the tinted,
        // rounded, clickable area. Clip precedes background, so the fill follows the 6dp corners.
        Row(
            modifier = modifier
                .padding(top = 12.dp)
                .height(52.dp)
                .fillMaxWidth()
                .clip(RoundedCornerShape(6.dp))
                .background(
                    color = if (isSelected) MaterialTheme.colorScheme.groupMangerEnableBtnBg else MaterialTheme.colorScheme.inputBg
                )
                .debounceClickable(onClick = { onClick.invoke() }),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The icon is only drawn for the selected button. The text keeps its 8dp start padding
            // either way, so unselected labels sit slightly off-centre.
            if (isSelected) {
                Icon(
                    painter = painterResource(iconRes),
                    contentDescription = "",
                    tint = Color.Unspecified
                )
            }

            Text(
                text = btnStr,
                modifier = Modifier.padding(start = 8.dp)
            )

        }

    }


    @Composable
    fun UserItem(
        isCorp: Boolean = false,
        item: GroupChatMember,
        del2LimitTalkList: () -> Unit,
    ) {

        // The 9dp bottom radius must match the 9dp used for the header card's shape in Content, or
        // the joined card shows uneven corners.
        val shape = if (isCorp) RoundedCornerShape(0.dp, 0.dp, 9.dp, 9.dp) else {
            RoundedCornerShape(0.dp)
        }

        ElevatedCard(
            modifier = Modifier.fillMaxWidth(),

            shape = shape,
            colors = CardDefaults.cardColors(
                containerColor = Color.White
            )
        ) {
            Row(
                modifier = Modifier
                    .height(70.dp)
                    .padding(start = 12.dp, end = 12.dp, bottom = 12.dp)
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // A null userName shows as blank. Long names are cut to one line with an ellipsis,
                // and the weight leaves room for the delete icon.
                Text(
                    text = item.userName ?: "",
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    softWrap = false,
                    style = MaterialTheme.typography.contactsText,
                    modifier = Modifier.weight(1f).padding(start = 12.dp)
                )

                Icon(
                    painter = painterResource(R.drawable.chat_group_manager_delete),
                    contentDescription = "",
                    modifier = Modifier.size(32.dp).padding(end = 12.dp).debounceClickable(onClick = del2LimitTalkList),
                    tint = Color.Unspecified
                )
            }

        }

    }


    @Preview
    @Composable
    fun UserItemPrev() {
        WiseWorldsTheme {

            // The overlong name exercises the single-line ellipsis in the preview.
            UserItem(isCorp = false, item = GroupChatMember(userName = "sdfadfadsadfafasdfadsfadsfasdfadfasdfsdafasdfsadf",)) {

            }

        }
    }


    @Composable
    private fun AddLimitBtn(toLimitChatPage: () -> Unit) {
        Row(
            modifier = Modifier
                .height(48.dp)
                .fillMaxWidth()
                .background(
                    color = MaterialTheme.colorScheme.primaryContainer
                )
                .debounceClickable(onClick = { toLimitChatPage.invoke() }),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {

            Icon(
                painter = painterResource(R.drawable.chat_language_add),
                contentDescription = "",
                tint = Color.Unspecified,
                modifier = Modifier.padding(start = 16.dp)
            )

            Text(
                text = "添加禁言的群成员",
                modifier = Modifier.padding(start = 8.dp)
            )

        }
    }

}
