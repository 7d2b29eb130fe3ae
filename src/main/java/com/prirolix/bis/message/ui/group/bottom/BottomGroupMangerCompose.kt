/*
 * Shows a modal bottom sheet that lists conversation groups. It is composed only while the
 * caller's flag is true. A header lets the user open group editing, and each list row switches to
 * its group. Every action launches a coroutine in the composition's scope that runs the caller's
 * callback, suspends until the sheet's hide animation ends, and then asks the caller to clear the
 * flag. A private row composable draws each group name and a divider under every row except the
 * last.
 */
package com.prirolix.bis.message.ui.group.bottom

import android.annotation.SuppressLint
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.prirolix.bis.common.utils.debounceClickable
import com.prirolix.bis.message.R
import com.prirolix.bis.message.repo.model.ConversationGroupBean
import com.prirolix.lib.base.ui.theme.WiseWorldsTheme
import com.prirolix.lib.base.ui.theme.divE4
import com.prirolix.lib.base.ui.theme.lightBg
import com.prirolix.lib.base.ui.theme.primary

import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BottomGroupMangerMenu(
    showBottomConversationManagerDialog: Boolean,
    groupList: List<ConversationGroupBean>,
    hideConversationGroupDialog: () -> Unit,
    toEditConversionGroupPage: () -> Unit,
    switchGroup: (ConversationGroupBean) -> Unit,
) {
    // Nothing below is composed while the flag is false, so the remembered scope and sheet state
    // are discarded and created afresh each time the sheet is shown again.
    if (showBottomConversationManagerDialog) {
        val coroutineScope = rememberCoroutineScope()
        // With skipPartiallyExpanded set to false, the sheet may rest at a partially expanded
        // height before being dragged fully open.
        val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = false)
        val shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)
        // A dismiss request only hides the sheet and clears the flag; neither switchGroup nor the
        // edit callback is called.
        ModalBottomSheet(onDismissRequest = {
            coroutineScope.launch {
                // hide() suspends until the animation finishes, so the flag is cleared only once
                // the sheet is off screen rather than pulling it out of composition mid-animation.
                sheetState.hide()
                hideConversationGroupDialog()
            }
        }, sheetState = sheetState, shape = shape, containerColor = MaterialTheme.colorScheme.lightBg, contentWindowInsets = { WindowInsets.navigationBars }) {
            Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                Box(modifier = Modifier
                    .padding(top = 8.dp)
                    .fillMaxWidth()
                    .height(44.dp), contentAlignment = Alignment.Center) {
                    // The title stays centred across the full-width Box, while the manage text
                    // below is pinned to the end of the same Box independently.
                    Text(text = stringResource(id = R.string.message_conversation_group), style = MaterialTheme.typography.primary.copy(fontSize = 17.sp, fontWeight = FontWeight.W500))
                    Text(
                        text = stringResource(id = R.string.message_conversation_manager),
                        modifier = Modifier
                            .align(Alignment.CenterEnd)
                            .padding(end = 16.dp)
                            .debounceClickable {
                                // The edit callback runs before the hide animation starts, so
                                // navigation can begin while the sheet is still closing.
                                coroutineScope.launch {
                                    toEditConversionGroupPage()
                                    sheetState.hide()
                                    hideConversationGroupDialog()
                                }
                            })
                }
                // The list grows with its content between 80dp and 380dp; beyond that height its
                // rows scroll inside the sheet.
                LazyColumn(
                    modifier = Modifier
                        .heightIn(80.dp, 380.dp)
                        .padding(horizontal = 12.dp)
                        .clip(RoundedCornerShape(12.dp))
                        .background(MaterialTheme.colorScheme.primaryContainer),
                ) {
                    // The divider flag is false only for the last index, so with three groups rows
                    // 0 and 1 get a divider and row 2 does not.
                    itemsIndexed(groupList) { index, bean ->
                        GroupItem(bean, index != groupList.size - 1) {
                            // Same order as the header action: the selection is passed on first,
                            // then the sheet hides, then the flag is cleared.
                            coroutineScope.launch {
                                switchGroup(bean)
                                sheetState.hide()
                                hideConversationGroupDialog()
                            }
                        }
                    }
                }
                // Leaves fixed empty space below the list, above the navigation bar inset.
                Spacer(Modifier.height(52.dp))
            }
        }
    }
}


@Composable
private fun GroupItem(bean: ConversationGroupBean, isShowDiv: Boolean, onClick: () -> Unit) {
    // The whole Box is the click target, so taps on the divider area also select the group.
    Box(modifier = Modifier.debounceClickable { onClick() }, contentAlignment = Alignment.TopStart) {

        Row(
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .fillMaxWidth()
                .height(48.dp),
            horizontalArrangement = Arrangement.SpaceAround,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Weight 1 gives the name all remaining width in the row.
            Text(
                text = bean.groupName,
                modifier = Modifier.weight(1F),
                style = MaterialTheme.typography.primary
            )
        }
        // The divider is overlaid at the bottom of the Box, indented 16dp from the start edge, and
        // only 0.5dp tall, so it does not add to the 48dp row height.
        if (isShowDiv) {
            Spacer(
                Modifier
                    .align(Alignment.BottomEnd)
                    .padding(start = 16.dp)
                    .fillMaxWidth()
                    .height(0.5.dp)
                    .background(color = MaterialTheme.colorScheme.divE4)
            )
        }
    }
}

@SuppressLint("UnrememberedMutableState")
@Preview
@Composable
fun Test() {
    // The preview renders one row built from a sample bean, with the divider turned off.
    val bean = ConversationGroupBean()
    bean.groupName = "all"
    bean.unReadCount.value = 10
    WiseWorldsTheme {
        GroupItem(bean, false) {

        }
    }
}
