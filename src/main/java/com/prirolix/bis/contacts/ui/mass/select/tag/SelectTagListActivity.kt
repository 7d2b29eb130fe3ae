/*
 * Shows a mass-send screen that lists tags from TagManagerViewModel as rounded rows, each with the
 * tag name and its member count. The view model's isSelectModel flag decides how a row behaves. In
 * select mode a tap toggles the tag through setChecked and the row shows a check icon. Otherwise a
 * tap opens the tag's user list and the row shows an arrow. The title bar's next-step action
 * appears only while tagNumber is above zero and calls startSendPage.
 */
package com.prirolix.bis.contacts.ui.mass.select.tag

import android.os.Bundle
import androidx.activity.viewModels
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.prirolix.api.account.Tag
import com.prirolix.bis.common.base.BaseComposeActivity
import com.prirolix.bis.contacts.R
import com.prirolix.lib.base.ui.BaseViewModel
import com.prirolix.lib.base.ui.theme.getLightClickText
import com.prirolix.lib.base.ui.theme.getPrimary
import com.prirolix.bis.common.R as CommonR

/**
 * 群发-选择标签列表
 *
 */
class SelectTagListActivity: BaseComposeActivity() {
    //标签/群组
    private val tagViewModel: TagManagerViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The title is stored on the view model instead of the activity, so it lives in the same
        // instance that getViewModel hands to the base activity.
        tagViewModel.titleStr = "选择标签"
    }
    @Composable
    override fun BoxScope.Content() {
        ContentPage()
    }

    /**
     * The base activity gets the same view model instance that this screen reads tags and
     * selection state from.
     */
    override fun getViewModel(): BaseViewModel {
        return tagViewModel
    }

    /**
     * 主页内容
     */
    @Composable
    fun ContentPage() {
        val listTags = tagViewModel.listTags
        // Nothing is drawn while loading or when the tag list is empty, so an empty result leaves
        // a blank content area rather than an empty list.
        if (tagViewModel.isLoading.value || listTags.isEmpty()) {
            return
        }
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            //标签列表
            LazyColumn(
                modifier = Modifier
                    .padding(horizontal = 12.dp, vertical = 8.dp)
                    .weight(1f, true),
                verticalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                // Each Tag becomes one TagItem row; no key is given, so rows are identified by
                // their position in listTags.
                items(listTags) { item ->
                    TagItem(tag = item)
                }
            }
        }
    }

    @Composable
    private fun TagItem(tag: Tag) {
        // The State object is kept rather than its value, so the click lambda below reads the mode
        // as it is at tap time.
        val selectModel = tagViewModel.isSelectModel
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(48.dp)
                .clip(RoundedCornerShape(12.dp))
                .background(
                    color = MaterialTheme.colorScheme.primaryContainer
                )
                .padding(horizontal = 16.dp)
                .clickable {
                    // The same row either toggles selection or navigates, chosen by the current
                    // mode, never both on one tap.
                    if (selectModel.value){
                        tagViewModel.setChecked(tag)
                    }else {
                        tagViewModel.startUserListPage(tag)
                    }
                },
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            if (selectModel.value){
                // Each tag carries its own _select state, so only that row's icon changes when it
                // is toggled.
                val selectIcon = if (tag._select.value){
                    painterResource(id = CommonR.drawable.common_check)
                }else{
                    painterResource(id = R.drawable.account_un_select)
                }
                Icon(
                    painter = selectIcon,
                    contentDescription = "",
                    modifier = Modifier
                        .padding(end = 8.dp)
                        .size(20.dp),
                    tint = Color.Unspecified
                )
            }
            // This inner row takes the width left between the optional check icon and the optional
            // arrow.
            Row(
                modifier = Modifier.weight(1f, true),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // Because the name's weight does not fill, a long name shrinks and ends in an
                // ellipsis while the count stays visible beside it. For example, a long name with
                // 12 members shows a truncated name followed by "(12)".
                Text(
                    text = tag.tagName,
                    modifier = Modifier.weight(1f, fill = false),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.getPrimary()
                )
                Text(
                    text = "(${tag.memberCount})",
                    textAlign = TextAlign.Center,
                    maxLines = 1,
                    style = MaterialTheme.typography.titleLarge,
                )
            }
            // The arrow appears only in browse mode, matching the tap that opens the user list.
            if (!selectModel.value) {
                Image(
                    painter = painterResource(id = CommonR.drawable.common_go),
                    contentDescription = null
                )
            }
        }

    }

    @Composable
    override fun TitleRightAction() {
        // With zero selected tags the next-step action is not composed at all, so startSendPage
        // can only be reached once at least one tag is counted.
        if (tagViewModel.tagNumber.value > 0){
            Box(
                modifier = Modifier
                    .padding(end = 12.dp)
                    .height(44.dp)
                    .clickable { tagViewModel.startSendPage() },
                contentAlignment = Alignment.CenterEnd
            ) {
                Text(text = "下一步", style = MaterialTheme.typography.getLightClickText())
            }
        }
    }
}
