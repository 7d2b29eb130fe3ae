/*
 * Screen for editing a group's name, built on ModifyGroupViewModel. On creation it passes the back
 * icon and the caller-supplied name and id to the view model, which then holds the state that the
 * title bar and content read. The title bar's save button is enabled while the view model's
 * groupName is non-empty, and pressing it calls saveGroupName. ContentBox hands the groupName
 * state and selectConversationItemList to ContentBoxLambda. ConversationContentItem draws one
 * conversation row whose leading icon runs a callback supplied by the caller.
 */
package com.prirolix.bis.message.ui.group.modify

import android.os.Bundle
import androidx.activity.viewModels
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.prirolix.bis.common.base.BaseComposeActivity
import com.prirolix.bis.common.ui.HeadImage
import com.prirolix.bis.common.ui.TextMinHeightButton
import com.prirolix.bis.message.R
import com.prirolix.bis.message.ui.group.add.UIConversationData
import com.prirolix.lib.base.ui.BaseViewModel
import com.prirolix.lib.base.ui.theme.divE4
import com.prirolix.lib.base.ui.theme.lightBg
import com.prirolix.lib.base.ui.theme.primary
import com.prirolix.bis.common.R as CommonR

class ModifyGroupAddActivity : BaseComposeActivity() {

    /**
     * Lazily created, activity-scoped view model; getViewModel returns this same instance, so the
     * base activity and this screen share its state.
     */
    internal val modifyViewModel: ModifyGroupViewModel by viewModels()

    // Filled in by the caller; may be null
    @JvmField
    var id: String? = ""
    /**
     * Like id, read once in onCreate; a value assigned after onCreate does not reach the view
     * model.
     */
    @JvmField
    var groupName: String? = ""


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        modifyViewModel.setBackIcon(R.drawable.message_back)
        // Null fields become empty strings, so loadInitData always receives non-null values.
        modifyViewModel.loadInitData(groupName ?: "", id ?: "")
    }

    @Composable
    override fun BoxScope.Content() {
        ContentBox()
    }

    override fun getViewModel(): BaseViewModel {
        return modifyViewModel;
    }

    @Composable
    override fun getTitleContainerColor(): Color {
        return MaterialTheme.colorScheme.lightBg
    }

    override fun getTitleText(): String {
        return getString(R.string.message_conversation_modify)
    }

    @Composable
    override fun TitleRightAction() {
        super.TitleRightAction()
        val groupName by modifyViewModel.groupName
        val totalSize = modifyViewModel.selectConversationItemList.size
        // Keyed on both groupName and list size, but the result depends only on groupName; for
        // example, an empty name keeps save disabled however many items are selected.
        val enable = remember(groupName, totalSize) {
            groupName.isNotEmpty()
        }
        Box(Modifier.padding(end = 16.dp), contentAlignment = Alignment.Center) {
            TextMinHeightButton(
                text = "保存",
                enabled = enable,
            ) {
                modifyViewModel.saveGroupName()
            }
        }
    }

    @Composable
    fun ContentBox() {
        val selectConversationItemList = modifyViewModel.selectConversationItemList
        val groupName by modifyViewModel.groupName

        Surface(color = MaterialTheme.colorScheme.lightBg) {
            // The State object itself is passed rather than its current value, and the lambda
            // returned by ContentBoxLambda is invoked immediately inside the Surface.
            ContentBoxLambda(modifyViewModel.groupName, this@ModifyGroupAddActivity, selectConversationItemList).invoke()
        }
    }

    // Thin divider along the bottom edge of the enclosing box
    @Composable
    internal fun BoxScope.DivLine() {
        // Aligned to BottomEnd with full width and a 0.5dp height, so it draws a hairline along
        // the bottom of the BoxScope it is called in.
        Spacer(
            Modifier
                .align(Alignment.BottomEnd)
                .fillMaxWidth()
                .height((0.5).dp)
                .background(MaterialTheme.colorScheme.divE4)
        )
    }

    @Composable
    internal fun ConversationContentItem(data: UIConversationData, function: () -> Unit) {
        val conversationData = data.conversationId
        // Keyed on conversationId, so the group check is rebuilt only when the row shows a
        // different conversation.
        val isGroupState = remember(conversationData) {
            derivedStateOf(ConversationIsGroupCheck(data))
        }
        val isGroup by isGroupState
        // Default avatar chosen from the group check; HeadImage receives it as its placeholder.
        val item = if (isGroup) CommonR.drawable.common_ic_default_group_avatar else CommonR.drawable.common_ic_default_user_avatar
        val name by remember {
            // Receives isGroupState along with data.
            derivedStateOf(ConversationNameText(data, isGroupState))
        }
        Row(
            Modifier
                .fillMaxWidth()
                .height(72.dp), verticalAlignment = Alignment.CenterVertically
        ) {
            Spacer(Modifier.width(16.dp))
            // This 20dp circular icon is the row's only clickable area; tapping it runs the
            // supplied callback.
            Image(
                painter = painterResource(id = R.drawable.message_conversation_sub),
                contentDescription = "",
                Modifier
                    .padding(end = 8.dp)
                    .size(20.dp)
                    .clip(CircleShape)
                    .clickable {
                        function.invoke()
                    }
            )
            HeadImage(
                data.faceUrl, false, Modifier.padding(start = 12.dp),
                isGroup = isGroup, placeholder = item
            )
            Text(
                text = name,
                modifier = Modifier
                    .padding(start = 12.dp)
                    .weight(1f, false),
                style = MaterialTheme.typography.primary
            )
        }
    }


}
