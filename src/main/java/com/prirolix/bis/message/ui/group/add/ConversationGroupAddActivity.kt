/*
 * Renders a screen for building a conversation group, with a save button in the title bar and a
 * body drawn from ConversationGroupAddViewModel. The title action, the body and the base-class
 * hooks all read one view model instance, including its groupName state and
 * selectConversationItemList. The save button stays disabled until the group name is non-empty,
 * and a tap then calls saveGroupName. ConversationContentItem draws one 72dp conversation row
 * whose small circular icon passes taps to the caller.
 */
package com.prirolix.bis.message.ui.group.add

import android.os.Bundle
import androidx.activity.viewModels
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusOrder
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.prirolix.bis.common.base.BaseComposeActivity
import com.prirolix.bis.common.ui.HeadImage
import com.prirolix.bis.common.ui.TextMinHeightButton
import com.prirolix.lib.base.ui.BaseViewModel
import com.prirolix.lib.base.ui.theme.divE4
import com.prirolix.lib.base.ui.theme.gray999
import com.prirolix.lib.base.ui.theme.lightBg
import com.prirolix.lib.base.ui.theme.primary

class ConversationGroupAddActivity : BaseComposeActivity() {
    /**
     * Scoped to this activity through viewModels(), so the title action, the body and getViewModel
     * share one instance that survives configuration changes.
     */
    internal val conversationViewModel: ConversationGroupAddViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        conversationViewModel.setBackIcon(com.prirolix.bis.message.R.drawable.message_back)
    }

    @Composable
    override fun BoxScope.Content() {
        ContentBox()
    }

    /**
     * Hands the base class the same instance that the composables read.
     */
    override fun getViewModel(): BaseViewModel {
        return conversationViewModel
    }

    @Composable
    override fun getTitleContainerColor(): Color {
        return MaterialTheme.colorScheme.lightBg
    }

    override fun getTitleText(): String {
        return getString(com.prirolix.bis.message.R.string.message_conversation_add)
    }

    @Composable
    override fun TitleRightAction() {
        super.TitleRightAction()
        val groupNameState by conversationViewModel.groupName
        val conversationItemList = conversationViewModel.selectConversationItemList
        // Keyed on both the name and the list size, but the result depends only on the name: ""
        // gives false and any other text gives true.
        val groupNameCheckEnable = remember(groupNameState, conversationItemList.size) {
            groupNameState.isNotEmpty()
        }
        Box(
            modifier = Modifier.padding(end = 16.dp),
            contentAlignment = Alignment.Center
        ){
            TextMinHeightButton("保存", enabled = groupNameCheckEnable, onClick = {
                conversationViewModel.saveGroupName()
            })
        }
    }

    @Composable
    fun ContentBox() {
        val conversationItemList = conversationViewModel.selectConversationItemList

        // Passes the groupName state object rather than its current value, along with this
        // activity and the selected list, then invokes what ContentBoxContent returns.
        Surface(
            color = MaterialTheme.colorScheme.lightBg,
            content = { ContentBoxContent(conversationViewModel.groupName, this, conversationItemList)() }
        )
    }

    @Composable
    internal fun BoxScope.DivLine() {
        // Draws a 0.5dp full-width rule pinned to the bottom of the enclosing box in the divE4
        // theme color.
        Spacer(
            modifier = Modifier
                .align(Alignment.BottomEnd)
                .fillMaxWidth()
                .height(0.5f.dp)
                .background(MaterialTheme.colorScheme.divE4)
        )
    }
    @Composable
    internal fun ConversationContentItem(
        data: UIConversationData,
        onclick: ()->Unit
    ) {
        // Re-created only when conversationId changes; the derived state re-runs the calculation
        // IsGroupCheck(data) returns whenever the state that calculation reads changes.
        val isGroupState = remember(data.conversationId) {
            derivedStateOf(IsGroupCheck(data))
        }
        val isGroup by isGroupState
        val defaultDrawable = if (isGroup) {
            com.prirolix.bis.common.R.drawable.common_ic_default_group_avatar
        } else {
            com.prirolix.bis.common.R.drawable.common_ic_default_user_avatar
        }

        // Has no key, so it is built once for this item's place in composition; it receives
        // isGroupState so the name calculation can read the same group flag.
        val conversationName by remember {
            derivedStateOf(ConversationNameText(data, isGroupState))
        }

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(72.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            Spacer(modifier = Modifier.width(16.dp))
            // Keeps one lambda instance while onclick stays the same reference, so the clickable
            // modifier gets a stable callback across recompositions; a new onclick yields a new
            // wrapper.
            val onClick = remember(onclick) {
                return@remember {
                    onclick()
                }
            }
            // Only this 20dp circular icon is clickable; the avatar and the name do not react to
            // taps.
            Image(
                painterResource(com.prirolix.bis.message.R.drawable.message_conversation_sub),
                "",
                modifier = Modifier
                    .padding(end = 8.dp)
                    .size(20.dp)
                    .clip(CircleShape)
                    .clickable(onClick = onClick)
            )

            HeadImage(
                data.faceUrl,
                false,
                modifier = Modifier.padding(start = 12.dp),
                isGroup = isGroup,
                placeholder = defaultDrawable,
            )
            // weight(1f, false) caps the name at the remaining row width without forcing it to
            // fill that space.
            Text(
                text = conversationName,
                modifier = Modifier
                    .padding(start = 12.dp)
                    .weight(1f, false),
                style = MaterialTheme.typography.primary,
            )
        }
    }
}
