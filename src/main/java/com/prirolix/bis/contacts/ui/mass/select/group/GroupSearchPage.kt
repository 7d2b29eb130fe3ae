/*
 * Shows either group search results or a collapsible list of group sections, and reports a tap on
 * a group through onClick. GroupSearchPage pushes its selection settings into
 * GroupConversationViewModel once and forwards the current searchKey on each composition. It then
 * renders either the model's flat groupList or its userGroupList sections, and both paths draw
 * their rows with GroupItem. Each section's expanded state is held in its own _isShow.value, which
 * the header toggles and which the row animations read, so that one object links a header to its
 * rows.
 */
package com.prirolix.bis.contacts.ui.mass.select.group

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
import com.prirolix.bis.common.R as BisR
import com.prirolix.bis.common.ui.HeadImage
import com.prirolix.bis.common.ui.contacts.model.SelectData
import com.prirolix.bis.common.utils.debounceClickable
import com.prirolix.bis.message.R
import com.prirolix.bis.message.repo.model.GroupInfo
import com.prirolix.bis.message.repo.model.GroupListInfo
import com.prirolix.lib.base.ui.theme.getDivE4
import com.prirolix.lib.base.ui.theme.getItemTitleBg
import com.prirolix.lib.base.ui.theme.getPrimary

/**
 * 共用：在群组搜索页面，查询群组
 * @param searchKey 要查询的key，每次重组都会交给model进行搜索；为空时显示按分组展示的群组列表
 * @param enableSelect 是否允许选中，设置到model中
 * @param selectMode 是否处于选择模式，选择模式下Item显示选中状态图标，点击直接调用onClick，否则点击经过防抖后调用onClick
 * @param originalSelectedList 原来已经选中的数据列表，取其id交给model
 * @param mSearchConversationViewModel 搜索使用的ViewModel，默认通过viewModel()获取
 */
@Composable
fun GroupSearchPage(
    searchKey: String,
    enableSelect: Boolean = false,
    selectMode: Boolean = false,
    originalSelectedList: List<SelectData> = emptyList(),
    mSearchConversationViewModel: GroupConversationViewModel = viewModel(),
    onClick: (GroupInfo) -> Unit
) {
    // Keyed on Unit, this runs only after the first composition and never again, so later changes
    // to enableSelect, selectMode or originalSelectedList never reach the model; the onSearchKey
    // call below also runs once before these settings are applied.
    LaunchedEffect(Unit) {
        mSearchConversationViewModel.enableSelect = enableSelect
        mSearchConversationViewModel.selectMode = selectMode
        mSearchConversationViewModel.updateOriginalSelectedList(originalSelectedList.map { it.id })
        mSearchConversationViewModel.getGroupList_2()
    }
    val userGroupList = mSearchConversationViewModel.userGroupList
    mSearchConversationViewModel.onSearchKey(searchKey)
    // An empty key picks the sectioned list, and any non-empty key, even a single space, picks the
    // flat result list.
    if (searchKey.isNotEmpty()) {
        LazyColumn {
            items(mSearchConversationViewModel.groupList) {
                GroupItem(it, selectMode) { data -> onClick(data) }
            }
        }
    } else {
        LazyColumn(Modifier) {
            // Each section adds one header item followed by one item per group, so headers and
            // rows share one flat lazy list, and a collapsed section still keeps its row items,
            // each hidden only by its animation.
            for (info in userGroupList) {
                item {
                    Box(modifier = Modifier
                        .fillMaxWidth()
                        .height(44.dp)
                        .background(getItemTitleBg(MaterialTheme.colorScheme))
                        .padding(start = 16.dp)
                        .clickable {
                            // The Box, the title Text and the IconButton each flip the same flag,
                            // so a tap on any part of the header toggles the section.
                            info._isShow.value = !info._isShow.value
                        }) {
                        Text(text = info.title, modifier = Modifier
                            .wrapContentSize()
                            .align(Alignment.CenterStart)
                            .clickable {
                                info._isShow.value = !info._isShow.value
                            })
                        // When the section is expanded the indicator is drawn as is (0 degrees),
                        // and when it is collapsed the indicator is turned upside down (180
                        // degrees).
                        val deg = if (info._isShow.value) 0f else 180f
                        IconButton(onClick = { info._isShow.value = !info._isShow.value },
                            Modifier
                                .align(Alignment.CenterEnd)
                                .padding(end = 8.dp)) {
                            Image(painter = painterResource(id = R.drawable.message_up_down_ind), contentDescription = "",
                                Modifier.rotate(deg)
                            )
                        }
                        // The divider is drawn only while the section is collapsed, sits at the
                        // header's bottom edge and is inset 16dp from the start.
                        if (info._isShow.value.not()) {
                            Spacer(
                                Modifier
                                    .padding(start = 16.dp)
                                    .height(0.5.dp)
                                    .fillMaxWidth()
                                    .align(Alignment.BottomCenter)
                                    .background(getDivE4(MaterialTheme.colorScheme))
                            )
                        }
                    }
                }
                items(info.list) {
                    // Whenever the section flag changes, rows unfold with a vertical expand and
                    // fold with a vertical shrink.
                    AnimatedVisibility(
                        visible = info._isShow.value,
                        enter = expandVertically(),
                        exit = shrinkVertically()
                    ) {
                        GroupItem(it, selectMode) { data -> onClick(data) }
                    }
                }
            }
        }
    }
}

/**
 * Renders one 64dp group row with an optional selection icon, the avatar and the name, and the
 * whole row is the tap target.
 */
@Composable
fun GroupItem(item: GroupInfo, selectMode: Boolean, onClick: (GroupInfo) -> Unit) {
    Row(
        Modifier
            .fillMaxWidth()
            .height(64.dp)
            .run {
                // In select mode a plain clickable passes every tap straight on, and otherwise
                // taps go through debounceClickable.
                if (selectMode) {
                    clickable { onClick(item) }
                } else {
                    debounceClickable { onClick(item) }
                }
            }, verticalAlignment = Alignment.CenterVertically) {
        if (selectMode) {
            // The lock takes priority over selection: a group whose enableSelected is false shows
            // the lock icon even when selected is true, and otherwise the check or uncheck icon
            // follows selected.
            val icon = if (!item.enableSelected.value) {
                painterResource(id = BisR.drawable.common_lock)
            } else if (item.selected.value) {
                painterResource(id = BisR.drawable.common_check)
            } else {
                painterResource(id = BisR.drawable.common_un_check)
            }
            Image(
                painter = icon, contentDescription = "",
                Modifier
                    .padding(start = 16.dp, end = 8.dp)
                    .size(20.dp)
                    .clip(CircleShape)
            )
        }
        // The 44dp avatar is centred in the 64dp row, which leaves 10dp above and below it.
        HeadImage(item.groupAvatar, false, Modifier
            .padding(start = 16.dp)
            .size(44.dp), placeholder = BisR.drawable.common_ic_default_group_avatar)
        Column(Modifier.padding(start = 8.dp)) {
            // A weight with fill set to false caps the name at the Column's remaining height
            // without forcing it to fill that height.
            Text(text = item.groupName, Modifier.weight(1f, false), style = getPrimary(MaterialTheme.typography))
        }
    }
}
