/*
 * Lets the user pick members of a group and hands their IDs back to the calling screen as an
 * activity result. On start, the group ID, limit and calling flag come in through Autowired
 * extras, and the ID list comes from the intent's "userIdList" extra; all of these go to the view
 * model's loadData. Each row is drawn through a UIStrategy, and a tap is passed to the view
 * model's clickFriend. The confirm button in the title bar reads the view model's selectList and,
 * when it is not empty, sends the chosen IDs back and closes the screen.
 */
package com.prirolix.bis.chat.ui.setting.group.manager.call

import android.content.Intent
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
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
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.prirolix.api.home.UIStrategy
import com.prirolix.bis.chat.model.GroupMemberInfoWithSelect
import com.prirolix.bis.chat.ui.getChatHistoryHintText
import com.prirolix.bis.common.base.BaseComposeActivity
import com.prirolix.bis.common.ui.HeadImage
import com.prirolix.bis.common.ui.contacts.SearchPageListPage
import com.prirolix.bis.common.utils.debounceClickable
import com.prirolix.lib.base.extension.toArrayList
import com.prirolix.lib.base.ui.BaseViewModel
import com.prirolix.lib.base.ui.theme.getLightBg
import com.prirolix.lib.base.ui.theme.getLightClickText
import com.prirolix.lib.base.ui.theme.getPrimary
import com.prirolix.lib.base.ui.theme.lightPrimary

/**
 * 群管理-群成员
 */
class GroupMemberListForCallActivity : BaseComposeActivity() {

    /**
     * Created on first access and scoped to this activity; getViewModel returns this same instance
     * to the base class.
     */
    private val memberListViewModel: MemberListForCallViewModel by lazy {
        ViewModelProvider(this)[MemberListForCallViewModel::class.java]
    }

    override fun getViewModel(): BaseViewModel {
        return memberListViewModel
    }

    /**
     * Filled from the "id" extra by ARouter injection; JvmField makes it a plain field the
     * injector can assign, and "" remains if the extra is absent.
     */
    @JvmField
    @Autowired(name = "id")
    var groupId = ""

    /**
     * Read from "limitNumber", 0 if absent; it is only passed on to loadData.
     */
    @JvmField
    @Autowired(name = "limitNumber")
    var limit = 0

    /**
     * Decides whether returnMemberList drops disabled entries from the result.
     */
    @JvmField
    @Autowired(name = "isCalling")
    var isCalling = false

    @Composable
    override fun getContainerColor(): Color = getLightBg(MaterialTheme.colorScheme)
    @Composable
    override fun getTitleContainerColor(): Color = getLightBg(MaterialTheme.colorScheme)
    /**
     * Falls back to an empty list when either the intent or the extra is null; the same key is
     * used again for the returned result.
     */
    private val alreadySelectedIdList by lazy {
        intent?.getStringArrayListExtra("userIdList") ?: emptyList()
    }

    /**
     * The title is set before loading, after the base class has processed the intent.
     */
    override fun onInitData(intent: Intent) {
        super.onInitData(intent)
        memberListViewModel.titleStr = "选择成员"
        memberListViewModel.loadData(groupId, limit, alreadySelectedIdList)
    }

    @Composable
    override fun BoxScope.Content() {
        Box(contentAlignment = Alignment.TopStart) {
            GroupMemberList()
        }
    }

    @Composable
    fun GroupMemberList() {
        val groupMemberList = memberListViewModel.groupMemberList
        Column(
            modifier = Modifier
                .fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // weight(1f) lets the list take all height left in the column.
            SearchPageListPage(
                Modifier
                    .weight(1f),
                list = groupMemberList,
                showTitle = false,
                uiStrategy = CreateGroupUIStrategy(
                    onClick = { friend ->
                        memberListViewModel.clickFriend(friend)
                    }
                )
            )
        }
    }


    /**
     * Adapts SearchPageListPage to member rows: Render draws a MemberItem and forwards taps to the
     * given callback.
     */
    inner class CreateGroupUIStrategy(private val onClick: (GroupMemberInfoWithSelect) -> Unit) :
        UIStrategy<GroupMemberInfoWithSelect> {

        @Composable
        override fun Render(item: GroupMemberInfoWithSelect) {
            // The row's own argument is ignored; the captured item is passed instead.
            MemberItem(
                item,
                onClick = {onClick(item)},
            )
        }
    }

    @Composable
    override fun TitleRightAction() {
        //右上角按钮 - 确定
        val selectList = memberListViewModel.selectList
        // remember keeps one derived count across recompositions; the colour, the click guard and
        // the label all read it.
        val selectedCount = remember {
            derivedStateOf {
                selectList.size
            }
        }
        // With 0 selected, the label reads 确定(0) in the hint colour and a tap does nothing.
        val color = if (selectedCount.value > 0) lightPrimary else getChatHistoryHintText(MaterialTheme.colorScheme)
        Box(
            modifier = Modifier
                .height(44.dp)
                .padding(end = 16.dp)
                .debounceClickable {
                    if (selectedCount.value > 0) {
                        returnMemberList()
                    }
                },
            contentAlignment = Alignment.CenterEnd
        ) {
            Text(text = "确定(${selectedCount.value})", style = getLightClickText(MaterialTheme.typography).copy(color = color))
        }
    }

    @Composable
    private fun MemberItem(
        select: GroupMemberInfoWithSelect,
        modifier: Modifier = Modifier,
        onClick: (GroupMemberInfoWithSelect) -> Unit
    ) {
        // A disabled member always shows the lock icon, whatever its selected state; for enabled
        // members the selected flag picks check or uncheck.
        val iconRes = if (!select.enabled) {
            painterResource(com.prirolix.bis.common.R.drawable.common_lock)
        } else {
            if (select.selected.value) {
                painterResource(com.prirolix.bis.common.R.drawable.common_check)
            } else {
                painterResource(com.prirolix.bis.common.R.drawable.common_un_check)
            }
        }
        // Recomputed only when role changes; if both checks were true, the owner label wins.
        val roleLabel = remember(select.role) {
            if (select.isOwner()) {
                com.prirolix.bis.chat.R.drawable.chat_ic_group_owner_label
            } else if (select.isManager()) {
                com.prirolix.bis.chat.R.drawable.chat_ic_group_manager_label
            } else {
                null
            }
        }
        // The whole 64dp row takes the tap, with plain clickable rather than the debounced click
        // used in the title bar.
        Row(
            modifier = modifier
                .padding(horizontal = 16.dp)
                .fillMaxWidth()
                .height(64.dp)
                .clickable { onClick(select) },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(painter = iconRes, contentDescription = "", modifier = Modifier
                .padding(end = 8.dp)
                .size(20.dp)
                .clip(CircleShape))

            HeadImage(
                path = select.avatar,
                isOnline = false,
                modifier = Modifier
                    .size(44.dp)
            )

            Row(
                modifier = Modifier.padding(start = 8.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // weight(1f, false) lets a long name shrink and ellipsize so the role badge stays
                // visible, while a short name keeps its natural width.
                Text(
                    text = select.displayName,
                    modifier = Modifier
                        .weight(1f, false),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = getPrimary(MaterialTheme.typography),
                )
                // Ordinary members get no badge.
                roleLabel?.let {
                    Image(
                        painter = painterResource(id = it),
                        contentDescription = "roleLabel",
                        modifier = Modifier
                            .padding(start = 3.dp)
                            .height(16.dp)
                    )
                }
            }


        }
    }


    private fun returnMemberList() {
        // In calling mode, disabled entries are dropped: three selected with one disabled returns
        // two IDs. Otherwise every selected ID is returned.
        val userIdList = if (isCalling) {
            memberListViewModel.selectList.filter { it.enabled }.map { it.wtId }
        } else {
            memberListViewModel.selectList.map { it.wtId }
        }
        val intent = Intent()
        // All incoming extras are copied first, so the userIdList written next overwrites the one
        // that came in.
        intent.putExtras(getIntent())
        intent.putStringArrayListExtra("userIdList", userIdList.toArrayList())
        // RESULT_OK must be set before finish so the caller receives the list.
        setResult(RESULT_OK, intent)
        finish()
    }


}
