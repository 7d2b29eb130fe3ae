/*
 * Shows a group-management settings screen and starts loading the group's data as soon as the
 * activity receives its intent. Content lays out a LazyColumn of sections: join settings, function
 * settings, permissions, then a header and one row per muted member. Values and callbacks reach
 * the sections from the single activity-scoped GroupManagerViewModel. The member composables
 * (LimitGroup, FunctionGroup, PrivacyManager, GroupBtn, ButtonCompose, UserItem, AddLimitBtn) are
 * stateless except for GroupBtn's click timestamps. Each preview wraps one of them in
 * WiseWorldsTheme with no-op callbacks.
 */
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
     * Created lazily on first access through viewModels(), so it survives configuration changes.
     * getViewModel, onInitData, Content and PrivacyManager all use this same instance.
     */
    val chatSettingViewModel: GroupManagerViewModel by viewModels()
    @Composable
    override fun getContainerColor() = MaterialTheme.colorScheme.lightBg

    @Composable
    override fun getTitleContainerColor() = MaterialTheme.colorScheme.lightBg


    /**
     * Hands the screen's view model to the base activity, so the base class and this screen work
     * on the same object.
     */
    override fun getViewModel(): BaseViewModel {

        return chatSettingViewModel
    }

    override fun onInitData(intent: Intent) {
        super.onInitData(intent)
        // Starts the group fetch. Until groupInfo is filled, PrivacyManager sees null and treats
        // the user as not the owner, so the owner-only rows stay hidden until the data arrives.
        chatSettingViewModel.loadGroupInfo()
    }

    @Composable
    override fun BoxScope.Content() {

        // One list reference drives everything below: the header shape, the item count, the keys,
        // the content types and each member row. All of them therefore stay consistent within one
        // composition.
        val limits = chatSettingViewModel.limitTalkList

        // The header card's corners depend on whether muted members follow it. With an empty list
        // it is a standalone card with all four corners rounded at 9dp. Otherwise only the top
        // corners are rounded, so the header and the rows below read as one card. The last row
        // supplies the matching bottom corners.
        val shape = remember(limits) { derivedStateOf(CardShapeFactory(limits)) }

        // 12dp of horizontal and 8dp of vertical padding surround every section, so the cards
        // never touch the screen edges.
        LazyColumn(
            modifier = Modifier.padding(12.dp, 8.dp, 12.dp, 8.dp),
        ) {
            // The State objects themselves are handed to the items, so each item reads its values
            // while composing and recomposes when one of them changes.
            item {
                // The factory receives the view model's values, and the lambda it returns is
                // called with this LazyItemScope as its receiver.
                ContentLimitItem(
                    this@GroupManagerActivity,
                    chatSettingViewModel.limitHint,
                    chatSettingViewModel.commonOpen,
                    chatSettingViewModel.selectGroupModel,
                    chatSettingViewModel.inviteOpen,
                    chatSettingViewModel.inviteModel
                )(this)
            }
            // Transparent dividers keep a gap between section cards. The sections themselves add
            // no outer margin.
            item(content = ComposableSingletonsGroupManagerActivityKt.gapAfterLimit)
            item {
                ContentSecurityItem(
                    this@GroupManagerActivity,
                    chatSettingViewModel.welcomeLanguage,
                    chatSettingViewModel.isOpenMemberSecurity,
                    chatSettingViewModel.enableGroupCall
                )(this)
            }
            item(content = ComposableSingletonsGroupManagerActivityKt.gapAfterSecurity)
            item { ContentPrivacyItem(this@GroupManagerActivity)(this) }
            item(content = ComposableSingletonsGroupManagerActivityKt.gapAfterPrivacy)

            item {
                // Receives the shape State rather than a plain shape, so the header re-reads it
                // when the member list changes.
                CardItemContent(shape, this@GroupManagerActivity)(this)
            }

            // The count is taken from limits.size at composition time. Keys and content types are
            // computed per index by lambdas over the same list, and the lazy list uses those keys
            // to track rows across updates.
            items(
                limits.size,
                key = ItemKeyLambda(MemberKey, limits),
                contentType = ItemTypeLambda(limits)
            ) { index ->
                // Only the final row gets rounded bottom corners, closing the card opened by the
                // header above.
                MemberItemContent(limits, this@GroupManagerActivity, limits)(this, index)
            }
            // Closes the list with one more gap after the member rows, matching the spacing
            // between the earlier sections.
            item(content = ComposableSingletonsGroupManagerActivityKt.gapAfterMembers)

        }
    }

    /**
     * Resolved through getString, so the title follows the current locale's string resources.
     */
    override fun getTitleText(): String {

        return getString(R.string.chat_setting_manager)
    }

    /**
     * Renders the join-settings section purely from its parameters and keeps no state of its own.
     * A switch or choice changes on screen only after the caller passes back updated values
     * through recomposition.
     */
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

            // Height is applied before padding, so the 48dp box includes the 16dp top inset. That
            // leaves the text a 32dp-tall area.
            Text(
                text = "加群设置",
                modifier = Modifier
                    .height(48.dp)
                    .padding(start = 16.dp, top = 16.dp, end = 16.dp),
                style = MaterialTheme.typography.contactsText
            )
            // A white container overrides the theme's card colour, so the card stands out against
            // the lightBg screen background.
            ElevatedCard(
                modifier = Modifier.fillMaxWidth(),
                colors = CardDefaults.cardColors(
                    containerColor = Color.White
                )

            ) {
                // The section's rows come from this factory. It is given every value and callback
                // plus the activity, and the returned lambda is invoked with no arguments.
                LimitGroupContent(
                    limit,
                    commonOpen,
                    onCommonGroupChange,
                    inviteOpen,
                    onInviteSwitchChange,
                    toLimitPage,
                    this@GroupManagerActivity,
                    selectGroupModel,
                    onCommonGroupSelectModel,
                    inviteModel,
                    onInviteSelectSwitchChange
                )()
            }

        }
    }

    /**
     * Uses a long unbroken limit string to check how the row handles overflow. Empty model strings
     * and closed switches give the unselected starting look.
     */
    @Preview
    @Composable
    fun TestPrev() {
        WiseWorldsTheme {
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


    /**
     * Takes the same inputs as the ColumnScope FunctionGroup it delegates to. It adds only the
     * section title above that card.
     */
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

            // Unlike LimitGroup's fixed-height title, this one is sized by its text plus 16dp of
            // padding above and below.
            Text(
                text = "功能设置",
                modifier = Modifier.padding(start = 16.dp, top = 16.dp, bottom = 16.dp),
                style = MaterialTheme.typography.contactsText
            )
            // The card with the welcome row and both switches is the file-level ColumnScope
            // FunctionGroup, called on this Column's scope.
            this.FunctionGroup(
                groupWelcomeLanguage = groupWelcomeLanguage,
                toSetWelcomeLanguage = toSetWelcomeLanguage,
                isOpenMemberSecurity = isOpenMemberSecurity,
                onOpenMemberSecurity = onOpenMemberSecurity,
                enableGroupCall = enableGroupCall,
                onEnableGroupCallChange = onEnableGroupCallChange
            )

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


    /**
     * Mixes parameters with state it reads directly: ownership comes from
     * chatSettingViewModel.groupInfo, not from an argument. The admin and owner-transfer rows
     * therefore depend on the view model even in previews.
     */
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
                    // Read during composition, so the ownership check is re-evaluated each time
                    // this block recomposes.
                    val groupInfo = chatSettingViewModel.groupInfo.value
                    // A missing group info counts as not the owner.
                    val isOwnerGroup = groupInfo?.isOwnerGroup() ?: false
                    // Only the owner sees the admin-list and owner-transfer rows. Each row is
                    // followed by its own divider, so no divider is left dangling when the rows
                    // are hidden.
                    if (isOwnerGroup) {


                        ItemTextGo(modifier = Modifier.fillMaxWidth(), itemKey = "群管理员", hint = "", isCard = false) {
                            toAddManagerListPage.invoke()
                        }
                        HorizontalDivider(
                            thickness = 0.5.dp,
                            color = MaterialTheme.colorScheme.divE4
                        )

                        ItemTextGo(modifier = Modifier.fillMaxWidth(), itemKey = "群主转让", hint = "", isCard = false) {
                            toGroupTransformPage.invoke()
                        }
                        HorizontalDivider(
                            thickness = 0.5.dp,
                            color = MaterialTheme.colorScheme.divE4
                        )
                    }


                    // Ownership is checked again here. Both branches render the same blacklist row
                    // with the same callback, so this row appears for every user.
                    val isOwnerGroup2 = groupInfo?.isOwnerGroup() ?: false
                    if (isOwnerGroup2) {
                        ItemTextGo(modifier = Modifier.fillMaxWidth(), itemKey = "群黑名单", hint = "", isCard = false) {
                            toBlackList.invoke()
                        }
                    }else{
                        ItemTextGo(modifier = Modifier.fillMaxWidth(), itemKey = "群黑名单", hint = "", isCard = false) {
                            toBlackList.invoke()
                        }
                    }


                    HorizontalDivider(
                        thickness = 0.5.dp,
                        color = MaterialTheme.colorScheme.divE4
                    )
                    Column {
                        // The switch shows the caller's limitChat value. Toggling only forwards
                        // the new Boolean through LimitChatChangeAction, so the caller must supply
                        // the updated value for the switch to move.
                        ItemSwitchNoPaddingSlotIcon(
                            modifier = Modifier.padding(top = 16.dp).fillMaxWidth(),
                            itemKey = "全员禁言",
                            isOpen = limitChat,
                            isCard = false,
                            onOpenValueChange = LimitChatChangeAction(onLimitChatChange)
                        )
                        // Explanatory text under the mute-all switch, indented 16dp to line up
                        // with the row labels and padded 16dp at the bottom to close the card.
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

    /**
     * Renders the permissions section with stubs; ownership still comes from the activity's view
     * model.
     */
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

    /**
     * A two-choice selector: "A" selects the first button and "B" the second. Any other value,
     * such as an empty string, leaves both unselected. It reports the chosen letter and relies on
     * the caller to feed it back as value.
     */
    @Composable
    fun GroupBtn(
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
            // Holds the time of the first button's last accepted click. It starts at 0, so the
            // first click always passes, because the current time is far more than 1000ms after
            // zero.
            val lastClick = remember {
                mutableLongStateOf(0L)
            }
            // Each button takes weight 1f, so they split the row evenly. Outer padding is 16dp and
            // inner padding 4dp, leaving an 8dp gap between them.
            ButtonCompose(
                modifier = Modifier.weight(1f).padding(start = 16.dp, end = 4.dp),
                iconRes = R.drawable.chat_group_manager_switch,
                isSelected = value == "A",
                btnStr = textA
            ) {
                // ignore repeated clicks within one second
                if (System.currentTimeMillis() - lastClick.longValue >= 1000L) {
                    onValueChange.invoke("A")
                    // Stamped after the callback runs. Clicks at t=0, 600 and 1000ms fire at 0 and
                    // 1000 only.
                    lastClick.longValue = System.currentTimeMillis()
                }

            }

            // A separate timestamp for the second button, so tapping A and then B quickly still
            // fires both.
            val lastClick2 = remember {
                mutableLongStateOf(0L)
            }
            ButtonCompose(
                modifier = Modifier.weight(1f).padding(start = 4.dp, end = 16.dp),
                iconRes = R.drawable.chat_group_manager_switch,
                isSelected = value == "B",
                btnStr = textB
            ) {
                if (System.currentTimeMillis() - lastClick2.longValue >= 1000L) {
                    onValueChange.invoke("B")
                    lastClick2.longValue = System.currentTimeMillis()
                }

            }

        }
    }


    /**
     * The top padding sits before height, so the component takes 64dp in total while the clipped,
     * coloured pill is 52dp. The caller's modifier, such as weight and horizontal padding, is
     * applied first.
     */
    @Composable
    fun ButtonCompose(
        modifier: Modifier,
        @DrawableRes iconRes: Int = R.drawable.chat_language_add,
        isSelected: Boolean = false,
        btnStr: String = "",
        onClick: () -> Unit
    ) {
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
            // The icon appears only when selected. The unselected state shows just the text, still
            // with its 8dp start padding.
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


    /**
     * Wraps one muted member's row in a Column. The isCorp flag and the removal callback are
     * passed straight through to UserItemRow.
     */
    @Composable
    fun UserItem(
        isCorp: Boolean = false,
        item: GroupChatMember,
        del2LimitTalkList: () -> Unit,
    ) {
        // The row rounds its own bottom corners when it is the last one, matching the 9dp top
        // corners of the header card in Content.
        Column {
            UserItemRow(isCorp, del2LimitTalkList, item)(this)
        }
    }


    @Preview
    @Composable
    fun UserItemPrev() {
        WiseWorldsTheme {

            // A very long nickname checks that the row's text stays within its width.
            UserItem(isCorp = false, item = GroupChatMember(groupNickname = "sdfadfadsadfafasdfadsfadsfasdfadfasdfsdafasdfsadf",)) {

            }

        }
    }


    /**
     * A full-width 48dp row on the primaryContainer colour with a leading add icon. A click goes
     * through debounceClickable to the callback passed in.
     */
    @Composable
    fun AddLimitBtn(toLimitChatPage: () -> Unit) {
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
