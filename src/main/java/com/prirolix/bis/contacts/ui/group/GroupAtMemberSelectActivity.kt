/*
 * Lets the user pick one group member, or the all-members entry, to mention, and hands that choice
 * back as the activity result. initData copies the router-injected extras into the activity-scoped
 * view model and starts loading members. Content shows the view model's member list through
 * SearchPageListPage, and GroupAtMemberSelectUIStrategy draws each row with GroupMemberItem. A tap
 * goes to onCLickMember, which packs the id and name into the result intent and closes the screen.
 */
package com.prirolix.bis.contacts.ui.group

import android.content.Intent
import androidx.activity.viewModels
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.prirolix.api.home.UIStrategy
import com.prirolix.bis.common.base.BaseBottomComposeActivity
import com.prirolix.bis.common.ui.HeadImage
import com.prirolix.bis.common.ui.contacts.SearchPageListPage
import com.prirolix.bis.contacts.R
import com.prirolix.bis.message.repo.model.SearchGroupMemberInfo
import com.prirolix.lib.base.extension.router
import com.prirolix.lib.base.ui.BaseViewModel
import com.prirolix.lib.base.ui.theme.primary

class GroupAtMemberSelectActivity : BaseBottomComposeActivity() {

    @Autowired(name = "canManagerGroup")
    @JvmField
    var canManagerGroup: Boolean = false

    /**
     * The viewModels delegate creates the view model lazily, scoped to this activity, so every
     * read of groupViewModel returns the same instance.
     */
    private val viewModelDelegate = viewModels<GroupAtMemberSelectViewmodel>()
    private val groupViewModel get() = viewModelDelegate.value

    /**
     * The router extra named "groupName" is injected into this field, which stays empty when the
     * extra is absent.
     */
    @Autowired(name = "groupName")
    @JvmField
    var groupId: String = ""

    override fun initData() {
        // Injection has to run before the copies below, or the view model would receive the
        // default values.
        router().inject(this)
        groupViewModel.setTitleRes(R.string.contacts_group_at_member_select_title)
        groupViewModel.groupId = groupId
        groupViewModel.canManagerGroup = canManagerGroup
        // Loading starts only after groupId and canManagerGroup are set on the view model.
        groupViewModel.getGroupMemberList_2()
    }

    @Composable
    override fun BoxScope.Content() {
        val groupMemberList = groupViewModel.groupMemberList
        SearchPageListPage(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            list = groupMemberList,
            uiStrategy = GroupAtMemberSelectUIStrategy {
                // Any row tap ends this screen through onCLickMember.
                onCLickMember(it)
            },
        )
    }

    override fun getViewModel(): BaseViewModel {
        // This is the same instance that initData configured.
        return groupViewModel
    }

    @Composable
    override fun getContainerColor(): Color? {
        return super.getContainerColor()
    }


    @Composable
    private fun GroupMemberItem(
        info: SearchGroupMemberInfo,
        onClick: (SearchGroupMemberInfo) -> Unit
    ) {
        // With no key, the size is read once, when this row is first composed.
        val allLength = remember { groupViewModel.groupMemberList.size }
        // Type 1 marks the all-members entry, which gets the group icon as placeholder; every
        // other row gets the default avatar.
        val headImageRes = remember(info.type) {
            if (info.type == 1) {
                com.prirolix.bis.common.R.drawable.common_ic_geoup_at_all
            } else {
                com.prirolix.bis.common.R.drawable.common_ic_default_user_avatar
            }
        }
        val title = remember(info.type, info.displayName, allLength) {
            if (info.type == 1) {
                // For example, a member list of size 12 yields the at-all label followed by
                // "（12）".
                getString(com.prirolix.bis.message.R.string.message_at_all) + "（${allLength}）"
            } else {
                info.displayName
            }
        }
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(64.dp)
                .clickable {
                    onClick(info)
                },
            verticalAlignment = Alignment.CenterVertically,
        ) {
            HeadImage(
                path = info.avatar,
                false,
                modifier = Modifier.size(44.dp),
                placeholder = headImageRes,
            )
            Spacer(modifier = Modifier.width(8.dp))
            // weight(1f) gives the title the width left after the avatar and spacer, cut to one
            // ellipsized line.
            Text(
                text = title,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.primary,
                modifier = Modifier
                    .weight(1f)
            )
        }
    }


    /**
     * Declared inner so Render can call the activity's private GroupMemberItem.
     */
    inner class GroupAtMemberSelectUIStrategy(
        val onClick: (SearchGroupMemberInfo) -> Unit,
    ) : UIStrategy<SearchGroupMemberInfo> {
        @Composable
        override fun Render(item: SearchGroupMemberInfo) {
            GroupMemberItem(item) {
                onClick(item)
            }
        }
    }

    /**
     * The type 1 entry maps to the reserved id below and the at-all label; every other entry maps
     * to its own userId and displayName.
     */
    private fun onCLickMember(it: SearchGroupMemberInfo) {
        val userId: String
        val userNameCard: String
        if (it.type == 1) {
            // Reserved user id that the IM SDK treats as "@all"
            userId = "__kImSDK_MesssageAtALL__"
            userNameCard = getString(com.prirolix.bis.message.R.string.message_at_all)
        } else {
            userId = it.userId
            userNameCard = it.displayName
        }
        val intent = Intent()
        // Both extras hold exactly one element, for example ["u1"] and the matching display name.
        val userIdSelect = arrayListOf<String>().also { list ->
            list.add(userId)
        }
        val userNameCardSelect = arrayListOf<String>().also { list ->
            list.add(userNameCard)
        }
        intent.putStringArrayListExtra("userIdSelect", userIdSelect)
        intent.putStringArrayListExtra("userNameCardSelect", userNameCardSelect)
        // The caller gets the extras only after RESULT_OK is set and the activity finishes.
        setResult(RESULT_OK, intent)
        finish()
    }

}
