/*
 * Shows a group member's join details on a Compose screen. The member record arrives as a
 * Parcelable intent extra, is read once lazily, and feeds a single MemberInfo composable. The
 * last-message text, the join-method label and whether an arrow shows are all derived from that
 * record. Tapping the item passes the inviter's id to MemberViewModel.toUserCard. UserCardInfo
 * offers the same content wrapped in WiseWorldsTheme.
 */
package com.prirolix.bis.account.ui.groupfriend.member

import android.os.Build
import android.os.Parcelable
import androidx.activity.viewModels
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import com.prirolix.bis.account.R
import com.prirolix.bis.account.compose.MemberInfo
import com.prirolix.bis.account.datamodel.UserGroupMemberInfo
import com.prirolix.bis.common.base.BaseComposeActivity
import com.prirolix.lib.base.ui.BaseViewModel
import com.prirolix.lib.base.ui.theme.WiseWorldsTheme
import com.prirolix.lib.base.ui.theme.getLightBg
import com.prirolix.lib.base.ui.theme.getLightPrimary

class MemberInfoActivity: BaseComposeActivity() {

    private val userViewModel:MemberViewModel by viewModels()

    /**
     * Read on first access. It is null when there is no intent, no "userGroupInfo" extra, or an
     * extra of another type.
     */
    private val groupMemberInfo:UserGroupMemberInfo? by lazy {
        intent?.run {
            // API 34 and up use the typed overload. Older versions use the untyped getter plus an
            // isInstance check, so a mismatched Parcelable yields null instead of a
            // ClassCastException.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                getParcelableExtra("userGroupInfo", UserGroupMemberInfo::class.java)
            } else {
                val info = getParcelableExtra<Parcelable>("userGroupInfo")
                if (UserGroupMemberInfo::class.java.isInstance(info)) {
                    info as UserGroupMemberInfo?
                } else {
                    null
                }
            }
        }
    }

    @Composable
    override fun BoxScope.Content() {
        BoxContent()
    }

    /**
     * Hands the activity-scoped MemberViewModel to the base activity.
     */
    override fun getViewModel(): BaseViewModel {
        return userViewModel
    }

    @Composable
    private fun BoxContent() {
        // Nothing is shown when the intent carries no member info
        val memberInfo = groupMemberInfo ?: return
        // The state is seeded once from the extra, and nothing here writes to it, so every derived
        // value reflects the intent's record.
        val info = remember { mutableStateOf(memberInfo) }
        val lastSendMsgTime = remember { derivedStateOf { info.value.lastSendMsgTime.takeIf { it.isNotBlank() } ?: "暂未发言" } }
        // The arrow needs join type 2 and a non-blank inviter name and id. For example, type 2
        // with a blank id shows no arrow.
        val showArrow = remember { derivedStateOf { info.value.joinType == 2 && info.value.inviterUserName.isNotBlank() && info.value.inviterUserWtId.isNotBlank() } }
        // Types 1 and 2 get their own labels, and every other value, including 0, falls through to
        // the group-ID search label. For type 2, the inviter name is drawn in the light primary
        // color before the suffix.
        val joinTypeText = remember { derivedStateOf {
            when(info.value.joinType) {
                1 -> AnnotatedString("扫码")
                2 -> {
                    buildAnnotatedString {
                        withStyle(SpanStyle(getLightPrimary())) {
                            append(info.value.inviterUserName)
                        }
                        append(" 邀请")
                    }
                }
                else -> AnnotatedString("搜索群ID")
            }
        }}
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 12.dp, vertical = 8.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            MemberInfo(
                joinTime = info.value.joinTime,
                lastSendMsgTime = lastSendMsgTime.value,
                showArrow = showArrow.value,
                joinType = joinTypeText.value
            ) {
                // Runs on the MemberInfo tap with the inviter id read from current state.
                userViewModel.toUserCard(info.value.inviterUserWtId)
            }
        }
    }

    /**
     * The content container and the title bar both use the light background from the current
     * Material color scheme.
     */
    @Composable
    override fun getContainerColor(): Color {
        return getLightBg(MaterialTheme.colorScheme)
    }

    @Composable
    override fun getTitleContainerColor(): Color {
        return getLightBg(MaterialTheme.colorScheme)
    }

    override fun getTitleText(): String {
        return getString(R.string.account_user_group_info)
    }

    /**
     * Renders the activity's content inside the app theme.
     */
    @Composable
    fun UserCardInfo() {
        WiseWorldsTheme {
            BoxContent()
        }
    }
}
