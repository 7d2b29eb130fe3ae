/*
 * Builds the group chat settings page as five cards in a LazyColumn plus three confirm dialogs,
 * all driven by one GroupChatViewModel. onInitData passes the injected chat id to enterSetting,
 * and onDestroy calls exitSetting, so the view model's shared group data lives exactly as long as
 * the page. Each card reads state holders from the view model, and reading `.value` during
 * composition redraws the card when that state changes. Row clicks go to action objects that take
 * the activity, or to view-model methods that raise a dialog flag. A dialog's confirm then runs
 * the clearing, disbanding or leaving. The owner and edit-right flags decide which rows appear and
 * what the last button says.
 */
package com.prirolix.bis.chat.ui.setting.group.info

import android.content.Intent
import androidx.activity.viewModels
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.prirolix.bis.chat.R
import com.prirolix.bis.chat.compose.GridItem
import com.prirolix.bis.chat.repo.response.GroupChatMember
import com.prirolix.bis.common.base.BaseComposeActivity
import com.prirolix.bis.common.ui.ConfirmDialog
import com.prirolix.bis.common.ui.HeadImage
import com.prirolix.bis.common.ui.ItemGo
import com.prirolix.bis.common.ui.ItemTextGo
import com.prirolix.bis.common.utils.debounceClickable
import com.prirolix.bis.tuichat.bean.ChatInfo
import com.prirolix.lib.base.ui.BaseViewModel
import com.prirolix.lib.base.ui.theme.getDivE4
import com.prirolix.lib.base.ui.theme.getLightBg
import com.prirolix.lib.base.ui.theme.getLightClickText
import com.prirolix.lib.base.ui.theme.requiredContentColor
import kotlin.jvm.internal.Ref

/**
 * 群聊设置页：群成员、群资料、聊天记录与背景、置顶/免打扰/归档、我在本群的昵称、清空聊天记录、
 * 退出或解散群聊。所有操作交给 GroupChatViewModel，页面只读它的状态。
 */
class GroupChatSettingActivity : BaseComposeActivity() {

    /**
     * Injected from the "chatInfo" extra before onInitData runs; its id is the group number.
     */
    @JvmField
    var chatInfo: ChatInfo? = null

    /**
     * viewModels() creates the instance lazily and scopes it to this activity, so it survives
     * configuration changes; getViewModel hands the base class this same instance.
     */
    val chatSettingViewModel: GroupChatViewModel by viewModels()

    /**
     * MEMBER_MAX_SHOW is 5 * 2 = 10 grid cells, counting the invite and remove buttons.
     */
    companion object {
        /** 成员宫格的列数 */
        private const val MEMBER_COLUMN = 5

        /** 成员宫格最多显示两行，加减按钮也占格子 */
        private const val MEMBER_MAX_SHOW = MEMBER_COLUMN * 2
    }

    override fun getTitleText(): String {
        return getString(R.string.chat_group_info_title)
    }

    /**
     * The page body and the title bar use the same light background, so the title bar does not
     * stand out from the cards' backdrop.
     */
    @Composable
    override fun getContainerColor(): Color {
        return getLightBg(MaterialTheme.colorScheme)
    }

    @Composable
    override fun getTitleContainerColor(): Color {
        return getLightBg(MaterialTheme.colorScheme)
    }

    override fun getViewModel(): BaseViewModel {
        return chatSettingViewModel
    }

    override fun onInitData(intent: Intent) {
        // Without a chat the page has no group to load and shows nothing but empty rows.
        chatInfo?.id?.let { chatSettingViewModel.enterSetting(it) }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The group info is shared through the view model's companion; clear it with the page.
        chatSettingViewModel.exitSetting()
    }

    /**
     * The two flags are read once here and handed down, so the member grid and the group-info card
     * see the same edit right in one composition.
     */
    @Composable
    override fun BoxScope.Content() {
        val isCanEditGroupInfo = chatSettingViewModel.isCanEditGroupInfo
        val inviteSwitch = chatSettingViewModel.inviteSwitch
        // No top padding is set here; the cards add their own, 8dp for the first and 12dp for the
        // rest.
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(start = 12.dp, end = 12.dp, bottom = 32.dp)
        ) {
            item { ContentMemberInfoItem(this@GroupChatSettingActivity, isCanEditGroupInfo, inviteSwitch) }
            item { ContentItemGroup1Item(this@GroupChatSettingActivity, isCanEditGroupInfo) }
            item { ContentItemGroup2Item(this@GroupChatSettingActivity) }
            item { ContentItemGroup3Item(this@GroupChatSettingActivity) }
            item { ContentItemGroup4Item(this@GroupChatSettingActivity) }
        }

        // Each dialog is always composed; whether it shows depends only on its state.
        ConfirmDialog(
            isShow = chatSettingViewModel.showDel.value,
            tips = stringResource(R.string.chat_del_msg),
            onClickDisagree = { chatSettingViewModel.dismissConfirmDialog() },
            confirm = { chatSettingViewModel.clearMessage() }
        )
        // Only this confirm dismisses its dialog before acting; the other two confirms call just
        // the view-model action.
        ConfirmDialog(
            isShow = chatSettingViewModel.showDelGroup.value,
            tips = "解散后将删除群聊和全部聊天记录，确定解散该群聊吗？",
            onClickDisagree = { chatSettingViewModel.dismissGroupConfirmDialog() },
            confirm = {
                chatSettingViewModel.dismissGroupConfirmDialog()
                chatSettingViewModel.deleteGroup()
            }
        )
        ConfirmDialog(
            isShow = chatSettingViewModel.exitGroup.value,
            tips = "退出后将不再接收此群聊消息，确定退出该群聊吗？",
            onClickDisagree = { chatSettingViewModel.dismissExitGroupDialog() },
            confirm = { chatSettingViewModel.exitGroup() }
        )
    }

    /**
     * 群成员宫格：最多两行，邀请和移除按钮各占一格，下方是查看全部群成员
     */
    @Composable
    fun MemberInfo(isCanEditGroupInfo: Boolean, inviteSwitch: Boolean) {
        // The grid gets the whole member list; GroupChatMemberGridContent decides which members
        // fill the cells.
        val members = chatSettingViewModel.groupMemberListInfo
        // A fresh IntRef holding 10 is made on each recomposition and passed to the grid content
        // as a mutable box.
        val size = Ref.IntRef().apply { element = MEMBER_MAX_SHOW }
        GroupCard(modifier = Modifier.padding(top = 8.dp)) {
            // A vertical grid nested inside the outer LazyColumn needs a bounded height, so
            // heightIn(max = 240.dp) and disabled scrolling keep it a fixed block.
            LazyVerticalGrid(
                columns = GridCells.Fixed(MEMBER_COLUMN),
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(max = 240.dp)
                    .padding(start = 12.dp, end = 12.dp, bottom = 12.dp),
                userScrollEnabled = false,
                content = GroupChatMemberGridContent(
                    inviteSwitch,
                    size,
                    isCanEditGroupInfo,
                    members,
                    this@GroupChatSettingActivity
                )
            )
            HorizontalDivider(thickness = .5.dp, color = MaterialTheme.colorScheme.getDivE4())
            // The count prefers the group's own member count; with no group info yet it falls back
            // to the loaded list, e.g. 7 members gives "(7)".
            Text(
                text = "查看全部群成员(${GroupChatViewModel.groupInfo.value?.groupMemberCount ?: members.size})",
                modifier = Modifier
                    .fillMaxWidth()
                    .debounceClickable(onClick = GroupChatMemberPageAction(this@GroupChatSettingActivity))
                    .padding(vertical = 14.dp),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.getLightClickText()
            )
        }
    }

    /**
     * 成员宫格的一项：头像、名称，群主和管理员带角标；点击打开成员名片
     */
    @Composable
    fun GridItem(member: GroupChatMember) {
        // TopEnd alignment lays the role badge over the cell's top-right corner.
        Box(contentAlignment = Alignment.TopEnd) {
            // A blank group nickname (empty or only spaces) falls back to the account nickname.
            GridItem(
                name = member.groupNickname.ifBlank { member.nickname },
                avatar = member.avatar
            ) {
                chatSettingViewModel.toCardGroupPage(member)
            }
            // Only the owner and managers get a 14dp badge; GridItemDrawableProvider picks its
            // drawable from the member.
            if (member.isOwn || member.isManager) {
                Image(
                    painter = painterResource(GridItemDrawableProvider(member).invoke()),
                    contentDescription = "",
                    modifier = Modifier.size(14.dp)
                )
            }
        }
    }

    /**
     * 群资料：群名称、群头像、群二维码、群公告、群备注；群名称和头像只有群主和管理员能改
     */
    @Composable
    fun ItemGroup1(isCanEditGroupInfo: Boolean) {
        val groupName = chatSettingViewModel.showGroupName
        val groupAvatar = chatSettingViewModel.groupAvatar
        val notice = chatSettingViewModel.groupAnnouncement
        val remark = chatSettingViewModel.groupRemark
        val canShowQr = chatSettingViewModel.canShowQr
        GroupCard(modifier = Modifier.padding(top = 12.dp)) {
            // The name row is shown to everyone; the edit right goes to GroupNameAction instead of
            // hiding the row.
            ItemTextGo(
                Modifier.fillMaxWidth(),
                stringResource(R.string.chat_group_name_title),
                groupName.value,
                false,
                GroupNameAction(isCanEditGroupInfo, this@GroupChatSettingActivity)
            )
            Divider()
            // The avatar row is built by hand because it shows an image instead of text, kept at
            // 56dp to match the other rows.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(56.dp)
                    .debounceClickable(onClick = GroupAvatarAction(isCanEditGroupInfo, this@GroupChatSettingActivity)),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                Text(
                    text = stringResource(R.string.chat_group_avatar_title),
                    modifier = Modifier.padding(start = 16.dp),
                    style = MaterialTheme.typography.bodyLarge
                )
                Row(verticalAlignment = Alignment.CenterVertically) {
                    HeadImage(groupAvatar.value, false, Modifier.size(36.dp), isGroup = true)
                    Image(
                        painter = painterResource(id = com.prirolix.bis.common.R.drawable.common_go),
                        contentDescription = "",
                        modifier = Modifier
                            .padding(start = 8.dp, end = 16.dp)
                            .size(16.dp)
                    )
                }
            }
            // The divider sits inside the condition, so hiding the QR row leaves no double
            // divider.
            if (canShowQr.value) {
                Divider()
                ItemGo(
                    Modifier.fillMaxWidth(),
                    stringResource(R.string.chat_group_name_card_title),
                    false,
                    GroupQrAction(this@GroupChatSettingActivity)
                )
            }
            Divider()
            // ifBlank shows the empty-notice hint for an empty or whitespace-only notice.
            ItemTextGo(
                Modifier.fillMaxWidth(),
                stringResource(R.string.chat_group_notice_title),
                notice.value.ifBlank { stringResource(R.string.chat_group_notice_empty_hint) },
                false,
                GroupNoticeAction(this@GroupChatSettingActivity)
            )
            Divider()
            ItemTextGo(
                Modifier.fillMaxWidth(),
                stringResource(R.string.chat_group_remark_title),
                remark.value,
                false,
                GroupRemarkAction(this@GroupChatSettingActivity)
            )
        }
    }

    /**
     * 查找聊天记录、聊天背景；群主和管理员还有群管理入口
     */
    @Composable
    fun ItemGroup2() {
        // This card reads the edit flag from the view model itself instead of taking it as a
        // parameter.
        val isCanEditGroupInfo = chatSettingViewModel.isCanEditGroupInfo
        GroupCard(modifier = Modifier.padding(top = 12.dp)) {
            ItemGo(Modifier.fillMaxWidth(), "查找聊天记录", false, ChatHistoryAction(this@GroupChatSettingActivity))
            Divider()
            ItemGo(Modifier.fillMaxWidth(), "设置当前聊天背景", false, SettingPageAction(this@GroupChatSettingActivity))
            if (isCanEditGroupInfo.value) {
                Divider()
                ItemGo(
                    Modifier.fillMaxWidth(),
                    stringResource(R.string.chat_setting_manager),
                    false,
                    ManagerPageAction(this@GroupChatSettingActivity)
                )
            }
        }
    }

    /**
     * 置顶、消息免打扰、归档和举报
     */
    @Composable
    fun ItemGroup3() {
        // The state holders are passed rather than their values, so the content reads them and
        // recomposes on its own.
        GroupCard(modifier = Modifier.padding(top = 12.dp)) {
            GroupChatSettingActivityItemGroup3Content(
                chatSettingViewModel.top,
                this@GroupChatSettingActivity,
                chatSettingViewModel.doNotDisturb,
                chatSettingViewModel.fold
            )
        }
    }

    /**
     * 我在本群的昵称、清空聊天记录，以及退出群聊（群主为解散群聊）
     */
    @Composable
    fun ItemGroup4() {
        val nickName = chatSettingViewModel.nickName
        // isOwner switches both the button text and, at click time, which dialog opens.
        val isOwner = chatSettingViewModel.isOwner
        GroupCard(modifier = Modifier.padding(top = 12.dp)) {
            ItemTextGo(
                Modifier.fillMaxWidth(),
                stringResource(R.string.chat_group_nickname_title),
                nickName.value,
                false,
                GroupNicknameAction(this@GroupChatSettingActivity)
            )
            Divider()
            ItemGo(Modifier.fillMaxWidth(), "清空聊天记录", false, DelMessageDialogAction(this@GroupChatSettingActivity))
        }
        // The owner cannot leave the group, only disband it.
        Text(
            text = if (isOwner.value) "解散群聊" else "退出群聊",
            modifier = Modifier
                .padding(top = 20.dp)
                .fillMaxWidth()
                .clip(RoundedCornerShape(10.dp))
                .background(MaterialTheme.colorScheme.primaryContainer)
                .debounceClickable {
                    // The flag is read when the click happens, so the dialog matches the role
                    // shown at that moment.
                    if (isOwner.value) {
                        chatSettingViewModel.showConfirmDelGroup()
                    } else {
                        chatSettingViewModel.showExitGroupDialog()
                    }
                }
                .padding(vertical = 15.dp),
            textAlign = TextAlign.Center,
            color = requiredContentColor,
            style = MaterialTheme.typography.bodyLarge
        )
    }

    /** 白色圆角卡片，包住一组设置项 */
    @Composable
    private fun GroupCard(modifier: Modifier = Modifier, content: @Composable ColumnScope.() -> Unit) {
        // The container is white whatever the theme, and fillMaxWidth is appended after the
        // caller's padding.
        ElevatedCard(
            modifier = modifier.fillMaxWidth(),
            shape = RoundedCornerShape(10.dp),
            colors = CardDefaults.cardColors(containerColor = Color.White)
        ) {
            Column(modifier = Modifier.fillMaxWidth()) {
                content()
            }
        }
    }

    @Composable
    private fun Divider() {
        // The 16dp start inset lines the divider up with the rows' text, which also starts 16dp
        // in.
        HorizontalDivider(
            modifier = Modifier.padding(start = 16.dp),
            thickness = 0.5.dp,
            color = getDivE4(MaterialTheme.colorScheme)
        )
    }
}
