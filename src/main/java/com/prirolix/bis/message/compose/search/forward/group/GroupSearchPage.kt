/*
 * Shows groups to pick from on a forward search screen, built with Jetpack Compose.
 * GroupSearchPage hands its selection settings to the view model once, then passes the current
 * search key to it on each recomposition. A non-empty key shows the view model's flat groupList.
 * An empty key shows userGroupList as titled sections that fold open and shut, each driven by its
 * own _isShow state. Both views draw rows with GroupItem, which forwards taps to onClick and, in
 * select mode, shows a lock, check or empty-check icon.
 */
package com.prirolix.bis.message.compose.search.forward.group

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel

import com.prirolix.bis.common.R
import com.prirolix.bis.common.ui.HeadImage
import com.prirolix.bis.common.ui.contacts.model.SelectData
import com.prirolix.bis.common.utils.debounceClickable
import com.prirolix.bis.message.repo.model.GroupInfo
import com.prirolix.bis.message.repo.model.GroupListInfo
import com.prirolix.lib.base.ui.theme.divE4
import com.prirolix.lib.base.ui.theme.itemTitleBg
import com.prirolix.lib.base.ui.theme.primary

@Composable
fun GroupSearchPage(
    searchKey: String,
    enableSelect: Boolean = false,
    selectMode: Boolean = false,
    originalSelectedList: List<SelectData> = emptyList(),
    mSearchConversationViewModel: GroupConversationViewModel = viewModel(),
    onClick: (GroupInfo) -> Unit
) {
    // Keyed on Unit, this runs only on first composition, so later changes to enableSelect,
    // selectMode or originalSelectedList are not pushed into the view model. Within it, both flags
    // and the preselected ids are assigned before getGroupList_2 is called.
    LaunchedEffect(Unit) {
        mSearchConversationViewModel.enableSelect = enableSelect
        mSearchConversationViewModel.selectMode = selectMode
        // Only the ids of the preselected entries reach the view model, not the SelectData
        // objects.
        mSearchConversationViewModel.updateOriginalSelectedList(originalSelectedList.map { it.id })
        mSearchConversationViewModel.getGroupList_2()
    }

    val list = mSearchConversationViewModel.userGroupList
    // This call sits in the composable body rather than in an effect, so it runs on every
    // recomposition of this function, not only when searchKey changes.
    mSearchConversationViewModel.onSearchKey(searchKey)

    // The branch depends only on emptiness: a key of "" shows the grouped sections, while a key of
    // "a" shows the flat results.
    if (searchKey.isNotEmpty()) {
        LazyColumn {
            items(mSearchConversationViewModel.groupList) { item ->
                GroupItem(item, selectMode,onClick = onClick)
            }
        }
    } else {
        LazyColumn(modifier = Modifier) {
            // For each section the loop emits one header item followed by one item per group. Rows
            // of a folded section stay in the list as items and only their content is hidden.
            for (i in list) {
                item {
                    // The Box, the Text and the IconButton each flip the same _isShow value, so a
                    // tap anywhere on the 44dp header toggles its section.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(44.dp)
                            .background(MaterialTheme.colorScheme.itemTitleBg)
                            .padding(start = 16.dp)
                            .clickable { i._isShow.value = !i._isShow.value }
                    ) {
                        Text(
                            text = i.title,
                            modifier = Modifier
                                .wrapContentSize()
                                .align(Alignment.CenterStart)
                                .clickable { i._isShow.value = !i._isShow.value }
                        )
                        // An open section shows the arrow at 0 degrees and a folded one at 180
                        // degrees.
                        val rotation = if (i._isShow.value) 0f else 180f
                        IconButton(
                            onClick = { i._isShow.value = !i._isShow.value },
                            modifier = Modifier
                                .align(Alignment.CenterEnd)
                                .padding(end = 8.dp)
                        ) {
                            Image(
                                painter = painterResource(com.prirolix.bis.message.R.drawable.message_up_down_ind),
                                contentDescription = "",
                                modifier = Modifier.rotate(rotation)
                            )
                        }
                        // The divider is drawn only while the section is folded, as a 0.5dp line
                        // along the bottom edge of the header.
                        if (!i._isShow.value) {
                            Spacer(
                                Modifier
                                    .padding(start = 16.dp)
                                    .height(0.5.dp)
                                    .fillMaxWidth()
                                    .align(Alignment.BottomCenter)
                                    .background(MaterialTheme.colorScheme.divE4)
                            )
                        }
                    }
                }
                items(i.list) {
                    // Each row is wrapped on its own, so every GroupItem in a section expands or
                    // shrinks vertically when _isShow changes.
                    AnimatedVisibility(
                        visible = i._isShow.value,
                        enter = expandVertically(),
                        exit = shrinkVertically()
                    ) {
                        GroupItem(
                            item = it,
                            selectMode = selectMode,
                            onClick = onClick
                        )
                    }
                }
            }
        }
    }
}

@Composable
fun GroupItem(item: GroupInfo, selectMode: Boolean, onClick: (GroupInfo) -> Unit) {
    // Plain click in select mode, debounced click otherwise
    val clickableModifier = if (selectMode) {
        Modifier.clickable { onClick(item) }
    } else {
        Modifier.debounceClickable { onClick(item) }
    }

    // The click modifier is chained after the size, so the whole 64dp full-width row responds to
    // taps.
    var rootModifier: Modifier = Modifier
        .fillMaxWidth()
        .height(64.dp)
        .then(clickableModifier)

    Row(
        modifier = rootModifier,
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (selectMode) {
            // The lock check comes first: a group with enableSelected false shows the lock even if
            // selected is true. Otherwise selected picks the checked or unchecked icon.
            Image(
                painter = if (!item.enableSelected.value) {
                    painterResource(R.drawable.common_lock)
                } else if (item.selected.value) {
                    painterResource(R.drawable.common_check)
                } else {
                    painterResource(R.drawable.common_un_check)
                },
                contentDescription = "",
                modifier = Modifier
                    .padding(start = 16.dp, end = 8.dp)
                    .size(20.dp)
                    .clip(CircleShape)
            )
        }

        HeadImage(
            item.groupAvatar,
            false,
            Modifier
                .padding(start = 16.dp)
                .size(44.dp),
            placeholder = R.drawable.common_ic_default_group_avatar
        )

        // With fill set to false, weight lets the name take at most the Column's spare height
        // without being stretched to fill it.
        Column(modifier = Modifier.padding(start = 8.dp)) {
            Text(
                text = item.groupName,
                modifier = Modifier.weight(1f, fill = false),
                style = MaterialTheme.typography.primary
            )
        }
    }
}
