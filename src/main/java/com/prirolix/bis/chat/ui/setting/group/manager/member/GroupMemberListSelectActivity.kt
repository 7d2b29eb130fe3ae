/*
 * Shows a searchable list of group members, backed by MemberListViewModel. onInitData reads
 * groupId, type and limit, so the injector must fill them from the intent extras first. It then
 * sets the title and asks the view model to load data with those three values. The type value
 * picks the mode. Type 4 shows section titles, sends taps to toCardGroupPage and hides the confirm
 * action. Every other type sends taps to clickFriend and shows a confirm button that carries the
 * view model's listSize. Type 2 only changes the title.
 */
package com.prirolix.bis.chat.ui.setting.group.manager.member

import android.content.Intent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import com.prirolix.api.home.UIStrategy
import com.prirolix.bis.chat.compose.MemberItem
import com.prirolix.bis.chat.model.GroupMemberInfoWithSelect
import com.prirolix.bis.chat.ui.getChatHistoryHintText
import com.prirolix.bis.common.base.BaseComposeActivity
import com.prirolix.bis.common.ui.contacts.SearchPageListPage
import com.prirolix.bis.common.utils.debounceClickable
import com.prirolix.lib.base.ui.BaseViewModel
import com.prirolix.lib.base.ui.theme.getLightBg
import com.prirolix.lib.base.ui.theme.getLightClickText
import com.prirolix.lib.base.ui.theme.getLightPrimary

class GroupMemberListSelectActivity : BaseComposeActivity() {

    /**
     * The view model is created lazily on first access and is scoped to this activity through
     * ViewModelProvider.
     */
    private val memberListViewModel by lazy {
        ViewModelProvider(this).get(MemberListViewModel::class.java)
    }

    @JvmField
    var groupId = ""

    @JvmField
    var type = 0

    //limitNumber
    @JvmField
    var limit = 0


    @Composable
    override fun getContainerColor(): Color {
        return getLightBg(MaterialTheme.colorScheme)
    }

    @Composable
    override fun getTitleContainerColor(): Color = getLightBg(MaterialTheme.colorScheme)

    override fun getViewModel(): BaseViewModel = memberListViewModel

    override fun onInitData(intent: Intent) {
        super.onInitData(intent)
        // Type 2 gets the blacklist title. All other types get the group member title.
        if (type == 2) {
            memberListViewModel.setTitleStr("群黑名单")
        } else {
            memberListViewModel.setTitleStr("群成员")
        }
        memberListViewModel.loadData(type, groupId, limit)
    }

    @Composable
    override fun BoxScope.Content() {
        Box(contentAlignment = Alignment.TopStart) {
            GroupMangerList()
        }
    }

    @Composable
    fun GroupMangerList() {

        val groupManagerListInfo = memberListViewModel.groupManagerListInfo
        // showTitle is true only for type 4. It controls section titles in the list and also
        // chooses the tap handler below.
        val showTitle = type == 4
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // weight(1f) lets the list take all the height left in the column.
            SearchPageListPage(
                modifier = Modifier.weight(1f),
                groupManagerListInfo,
                showTitle,
                CreateGroupUIStrategy({
                    if (showTitle) {// type 4 opens the member card
                        memberListViewModel.toCardGroupPage(it)
                    } else {
                        memberListViewModel.clickFriend(it)
                    }
                })
            )
        }
    }

    inner class CreateGroupUIStrategy(private val onClick: (GroupMemberInfoWithSelect) -> Unit) :
        UIStrategy<GroupMemberInfoWithSelect> {
        @Composable
        override fun Render(item: GroupMemberInfoWithSelect) {
            // The second MemberItem argument is false only for type 4, the same mode in which the
            // confirm action is hidden.
            MemberItem(item, (type != 4)) {
                onClick.invoke(item)
            }
        }
    }

    @Composable
    override fun TitleRightAction() {
        if (type != 4) {
            val listSize by memberListViewModel.listSize
            val color =
                if (listSize > 0) getLightPrimary() else getChatHistoryHintText(MaterialTheme.colorScheme)
            Box(modifier = Modifier
                .height(44.dp)
                .padding(end = 16.dp)
                .debounceClickable {
                    // A tap with a zero count is ignored, and the label is drawn in the hint
                    // color. For example, listSize 3 shows "确定(3)" in the primary color, and a tap
                    // calls saveData.
                    if (listSize > 0) {
                        memberListViewModel.saveData()
                    }
                }, contentAlignment = Alignment.CenterEnd) {
                Text(
                    text = "确定($listSize)",
                    style = getLightClickText(MaterialTheme.typography).copy(color = color)
                )
            }
        }
    }

}
