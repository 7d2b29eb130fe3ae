/*
 * Draws the screen for managing conversation groups: a card showing the `all` group, the shown
 * groups (draggable in edit mode, with rename, delete and hide controls), an add-group row, and a
 * section of hidden groups. ConversationGroupActivity reads state from ConversationGroupViewModel
 * and passes the lists and callbacks into ComplexReorderableLazyColumnScreen. Every edit goes back
 * to the view model through those callbacks; the composables hold only list and drag state. Drag
 * moves and accessibility moves both call switchIndex with group ids, so LazyColumn keys and
 * ReorderableItem keys must both be the group id. Saving is a separate title-bar button, and
 * deleting goes through a confirm dialog.
 */
package com.prirolix.bis.message.ui.group.manager

import android.view.HapticFeedbackConstants
import androidx.activity.viewModels
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.CustomAccessibilityAction
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.customActions
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.prirolix.bis.common.base.BaseComposeActivity
import com.prirolix.bis.common.reorderable.ReorderableItem
import com.prirolix.bis.common.reorderable.ReorderableLazyListState
import com.prirolix.bis.common.reorderable.rememberReorderableLazyListState
import com.prirolix.bis.common.swipe.ReorderHapticFeedback
import com.prirolix.bis.common.swipe.ReorderHapticFeedbackType
import com.prirolix.bis.common.ui.ConfirmTitleDialog
import com.prirolix.bis.common.ui.TextButton
import com.prirolix.bis.common.utils.debounceClick
import com.prirolix.bis.common.utils.debounceClickable
import com.prirolix.bis.message.R
import com.prirolix.bis.message.repo.model.ConversationGroupBean
import com.prirolix.lib.base.ui.BaseViewModel
import com.prirolix.lib.base.ui.theme.WiseWorldsTheme
import com.prirolix.lib.base.ui.theme.divE4
import com.prirolix.lib.base.ui.theme.getBtnText
import com.prirolix.lib.base.ui.theme.getLightBg
import com.prirolix.lib.base.ui.theme.lightBg
import com.prirolix.lib.base.ui.theme.primary

/**
 *       -*- Description: 全部会话分组(管理, 编辑) -*-
 */
class ConversationGroupActivity : BaseComposeActivity() {

    /**
     * The viewModels() delegate scopes the view model to this activity, creates it on first access
     * and keeps it across configuration changes.
     */
    private val conversationViewModel: ConversationGroupViewModel by viewModels()

    @Composable
    override fun getTitleContainerColor(): Color {
        return MaterialTheme.colorScheme.getLightBg()
    }

    @Composable
    override fun BoxScope.Content() {
        // show and hide are passed on as plain lists, while all and showDel are read through
        // value, so reading them here during composition ties this content to their changes.
        val show = conversationViewModel.show
        val hide = conversationViewModel.hide
        val all = conversationViewModel.all
        val showDel = conversationViewModel.showDel
        // When all.value is null, none of the group list is drawn, but the confirm dialog below is
        // still composed.
        all.value?.let {
            // The delete callback only hands the group to selectDeleteGroupName; the actual
            // removal runs from the dialog's confirm callback through deleteGroup. This activity
            // always passes true for isEdit, so the read-only branch of the screen is not used
            // from here.
            ComplexReorderableLazyColumnScreen(
                it,
                show,
                hide,
                { conversationViewModel.modifyGroupName(it) },
                { conversationViewModel.selectDeleteGroupName(it) },
                { conversationViewModel.showHide(it) },
                { from, to ->
                    conversationViewModel.switchIndex(from, to)
                },
                { conversationViewModel.addGroup() },
                true
            )
        }
        // The dialog is driven by showDel. Its first callback calls dismissConfirmDialog and its
        // second calls deleteGroup, which acts on whatever group was selected before.
        ConfirmTitleDialog(
            showDel.value,
            stringResource(R.string.message_del_confirm_group),
            stringResource(R.string.message_del_conversation_group),
            { conversationViewModel.dismissConfirmDialog() },
            { conversationViewModel.deleteGroup() },
            config = stringResource(R.string.message_del)
        )

    }

    override fun getViewModel(): BaseViewModel {
        return conversationViewModel
    }

    @Composable
    override fun TitleRightAction() {
        // The base title action is composed first, and the save button is added after it in a Box
        // padded 16dp from the end.
        super.TitleRightAction()
        val save = conversationViewModel.isSave
        Box(contentAlignment = Alignment.Center, modifier = Modifier.padding(end = 16.dp)) {
            // The button is enabled only while isSave holds true, so saving is off until the view
            // model sets that flag.
            TextButton(
                stringResource(com.prirolix.bis.common.R.string.common_save),
                modifier = Modifier.size(52.dp, 30.dp),
                enabled = save.value,
                contentPadding = PaddingValues(0.dp),
                style = MaterialTheme.typography.getBtnText()
                    .copy(fontWeight = FontWeight.W400),
                onClick = debounceClick {
                    // Wrapped in debounceClick, so rapid repeated taps are meant to reach
                    // saveGroup only once.
                    conversationViewModel.saveGroup()
                }
            )
        }

    }

    override fun getTitleText(): String {
        return getString(R.string.message_conversation_setting)
    }
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun ComplexReorderableLazyColumnScreen(all: ConversationGroupBean, list: List<ConversationGroupBean>,
                                       hide: List<ConversationGroupBean>,
                                       modifyGroupName:(ConversationGroupBean)->Unit,
                                       deleteGroupName: (ConversationGroupBean) -> Unit,
                                       showHide: (ConversationGroupBean)-> Unit,
                                       switchIndex: (from: Any, to: Any) -> Unit,
                                       addGroup: () -> Unit,
                                       isEdit: Boolean,) {
    val view = LocalView.current
    // remember has no keys, so the view from the first composition is kept, and every feedback
    // type (start, move, end) gives the same CLOCK_TICK.
    val haptic = remember {
        object : ReorderHapticFeedback() {
            override fun performHapticFeedback(type: ReorderHapticFeedbackType) {
                view.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK)
            }
        }
    }
    val lazyListState = rememberLazyListState()
    // from and to are lazy items whose keys are the group ids set below, so switchIndex gets two
    // ids rather than positions. Positions would be shifted by the rows ahead of the groups: the
    // sticky header is lazy index 0 and the view-selection card is index 1, so the first group
    // sits at index 2.
    val reorderableLazyListState = rememberReorderableLazyListState(lazyListState) { from, to ->
        switchIndex(from.key, to.key)
        haptic.performHapticFeedback(ReorderHapticFeedbackType.MOVE)
    }
    LazyColumn(
        state = lazyListState,
        modifier = Modifier
            .fillMaxSize()
            .background(color = MaterialTheme.colorScheme.lightBg),
    ) {

        // This header stays pinned at the top while scrolling until the second sticky header
        // reaches the top and replaces it.
        stickyHeader {
            Text("拖拽来调整排序", modifier = Modifier
                .fillMaxWidth()
                .padding(all = 10.dp))
        }
        item {
            // The view-selection card holds a single AllItem, fully rounded, and the surrounding
            // Column gives it a 12dp rounded background.
            Text("视图选择", color = MaterialTheme.colorScheme.divE4, modifier = Modifier.padding(horizontal = 16.dp))
            Column(
                modifier = Modifier
                    .padding(horizontal = 12.dp)
                    .background(color = MaterialTheme.colorScheme.primaryContainer,
                        shape = RoundedCornerShape(12.dp))
                    .defaultMinSize(minHeight = 48.dp),
            ) {
                AllItem(RoundedCornerShape(12.dp), false, all)
            }
        }

        // In edit mode each shown group becomes a draggable ButtonAction. The divider flag is
        // false only for the last row (for example, with 3 groups, indices 0 and 1 get a divider
        // and index 2 does not). The group's show/hide callback is adapted through
        // ComplexReorderableShowHide.
        if (isEdit) {
            // This key must match the key given to ReorderableItem so that the reorder state can
            // find the dragged row. Duplicate ids would make LazyColumn throw.
            itemsIndexed(list, key = { _, item ->
                item.id
            }) { index, item ->
                ButtonAction(this, reorderableLazyListState, item, index, list, haptic,
                    index != list.size - 1, modifyGroupName, deleteGroupName,
                    switchIndex = switchIndex, showHide = ComplexReorderableShowHide(item, showHide))
            }
        } else {
            // The read-only branch draws the shown groups through HideItem with isEdit false, so
            // they become plain AllItem rows and the empty callback is never called.
            itemsIndexed(list, key = { _, item ->
                item.id
            }) { index, item ->
                HideItem(
                    index,
                    false,
                    list,
                    item
                ) {}
            }
        }
        item {
            // Placed right after the shown groups; its bottom-rounded shape closes the card that
            // those rows form.
            CreateItem(addGroup)
        }

        // The second sticky header labels the hidden section, and its own lightBg background keeps
        // the rows scrolling underneath from showing through.
        stickyHeader {

            Column(modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .background(color = MaterialTheme.colorScheme.lightBg)) {
                Text("添加分组", color = MaterialTheme.colorScheme.divE4, modifier = Modifier.padding(all = 16.dp))
                // A 0.5dp divider inset 16dp from the start sits under the section title.
                Spacer(modifier = Modifier
                    .align(alignment = Alignment.End)
                    .fillMaxWidth()
                    .padding(start = 16.dp)
                    .height(0.5.dp)
                    .background(color = MaterialTheme.colorScheme.divE4))
            }

        }
        // Hidden groups have no key, so they are tracked by position and cannot be dragged. They
        // get the same isEdit flag as the screen.
        itemsIndexed(hide) { index, item ->
            HideItem(index, isEdit, hide, item, showHide)
        }

    }
}

@Composable
internal fun HideItem(
    index: Int,
    isEdit: Boolean,
    list: List<ConversationGroupBean>,
    item: ConversationGroupBean,
    showHide: (ConversationGroupBean) -> Unit,
) {
    val shape: RoundedCornerShape
    val isShowDiv: Boolean
    // The single-item case is checked first because index 0 is then also the last. For 3 items:
    // index 0 gets top corners and a divider, index 1 is square with a divider, and index 2 gets
    // bottom corners and no divider.
    if (list.size == 1) {
        shape = RoundedCornerShape(12.dp)
        isShowDiv = false
    } else if (index == list.size - 1) {
        shape = RoundedCornerShape(0.dp, 0.dp, 12.dp, 12.dp)
        isShowDiv = false
    } else if (index == 0) {
        shape = RoundedCornerShape(12.dp, 12.dp, 0.dp, 0.dp)
        isShowDiv = true
    } else {
        shape = RoundedCornerShape(0.dp)
        isShowDiv = true
    }
    //显示
    if (isEdit) {
        // hideStatus is set to 1 on the bean itself before the callback, so the object inside the
        // list is changed in place and the callback receives the updated value.
        ConversationGroupItem(shape, isShowDiv,true, item.groupName,{
            item.hideStatus = 1
            showHide(item)
        })
    } else {
        // Without edit mode the row is plain text with the same corner and divider rules.
        AllItem(shape, isShowDiv, item)
    }
}

/**
 * @param bean 数据
 * @param index 下标
 * @param list 数据列表
 * @param feedback 交互反馈
 * @param isShowDiv 是否显示分割线
 * @param modifyGroupName 分组修改点击事件
 * @param deleteGroupName 分组删除点击事件
 * @param showHide 分组显示隐藏状态更新
 */
@Composable
internal fun ButtonAction(scope: LazyItemScope,
    state: ReorderableLazyListState, bean: ConversationGroupBean,
    index: Int,
    list: List<ConversationGroupBean>,
    feedback: ReorderHapticFeedback,
    isShowDiv: Boolean,
    modifyGroupName: (ConversationGroupBean) -> Unit,
    deleteGroupName: (ConversationGroupBean) -> Unit,
    switchIndex: (from: Any, to: Any) -> Unit = { _, _ -> },
    showHide: (Boolean) -> Unit
) {
    // Puts the lazy item scope into receiver position for the ReorderableItem call.
    with(scope) {
        // The key bean.id is the same id used as the LazyColumn item key, which links this row to
        // the drag state.
        ReorderableItem(state, bean.id, Modifier) { isDragging ->
            val interactionSource = remember { MutableInteractionSource() }
            // The actions are built from this composition's index and list, so each recomposition
            // with a new list rebuilds them from fresh data.
            val semantics = Modifier.semantics {
                customActions = customAccessibilityActions(index, list, switchIndex)
            }

            // The drag handle is placed on the whole row Box, with a START haptic when a drag
            // begins and an END haptic when it stops.
            val dragHandle = Modifier.longPressDraggableHandle(
                interactionSource = interactionSource,
                onDragStarted = {
                    feedback.performHapticFeedback(ReorderHapticFeedbackType.START)
                },
                onDragStopped = {
                    feedback.performHapticFeedback(ReorderHapticFeedbackType.END)
                }
            )
            // The modifiers are chained in this order: custom move actions first, then the drag
            // handle, then clearAndSetSemantics with an empty block over the row's content.
            Box(
                modifier = semantics
                    .then(dragHandle)
                    .clearAndSetSemantics { },
                contentAlignment = Alignment.TopStart
            ) {
                // 101: 默认分组, 102: 自定义分组
                if (bean.groupType == 101) {
                    // Default groups use a square shape and isHide false, so they show the visible
                    // icon. A click passes true to the adapted showHide callback.
                    ConversationGroupItem(RoundedCornerShape(0.dp), isShowDiv, false,bean.groupName) {
                        showHide(true)
                    }
                } else if (bean.groupType == 102) {

                    // Custom groups get delete and rename buttons bound to this bean. Any
                    // groupType other than 101 or 102 leaves the Box empty.
                    ConversationCustomItem(isShowDiv, bean.groupName,
                        { modifyGroupName(bean) },
                        { deleteGroupName(bean) })
                }
            }
        }
    }
}

/**
 * Each action works on a copy held in listState, so repeated actions build on the last result
 * while list itself is never modified; the move itself goes to switchIndex with the two group ids,
 * as a drag does. Both actions return false at the ends, which reports that nothing moved.
 */
internal fun customAccessibilityActions(
    subListIndex: Int,
    list: List<ConversationGroupBean>,
    switchIndex: (from: Any, to: Any) -> Unit = { _, _ -> },
): List<CustomAccessibilityAction> {
    // Both lambdas capture this same var, so a move made by one action changes the list the other
    // one sees.
    var listState = list
    return listOf(
        CustomAccessibilityAction(
            label = "Move Up",
            action = {
                if (subListIndex > 0) {
                    // For example, with list [A, B, C] and index 1, Move Up calls
                    // switchIndex(B.id, A.id) and listState becomes [B, A, C]. The ids always come
                    // from the original list, never from listState.
                    switchIndex(list[subListIndex].id, list[subListIndex - 1].id)
                    val newList = mutableListOf<ConversationGroupBean>().apply {
                        addAll(listState)
                        add(subListIndex - 1, removeAt(subListIndex))
                    }
                    listState = newList
                    true
                } else {
                    false
                }
            }
        ),
        CustomAccessibilityAction(
            label = "Move Down",
            action = {
                if (subListIndex < listState.size - 1) {
                    // The bound uses listState.size, which always equals list.size because the
                    // actions only reorder items. At the last index the action returns false.
                    switchIndex(list[subListIndex].id, list[subListIndex + 1].id)
                    val newList = mutableListOf<ConversationGroupBean>().apply {
                        addAll(listState)
                        add(subListIndex + 1, removeAt(subListIndex))
                    }
                    listState = newList
                    true
                } else {
                    false
                }
            }
        )
    )
}

/**
 * @param isShowDiv 是否显示最底下的分割线
 * @param title 标题
 * @param modifyGroupName 分组修改
 * @param deleteGroupName 分组删除
 */
@Composable
internal fun ConversationCustomItem(isShowDiv: Boolean, title: String,
                                    modifyGroupName: () -> Unit,
                                    deleteGroupName: () -> Unit) {
    // Custom rows are not clipped, so they stay square. This lets them stack edge to edge between
    // the top card and the bottom-rounded add row.
    Box(
        modifier = Modifier
            .padding(horizontal = 12.dp)
            .fillMaxWidth()
            .height(48.dp)
            .background(color = MaterialTheme.colorScheme.primaryContainer),
        contentAlignment = Alignment.TopStart
    ) {
        Row(
            horizontalArrangement = Arrangement.SpaceAround,
            verticalAlignment = Alignment.CenterVertically) {
            // Delete sits first in the row and the title takes the remaining width through
            // weight(1f), which pushes the edit button and menu image to the end.
            IconButton(onClick = debounceClick {
                deleteGroupName.invoke()
            }) {
                Image(painter = painterResource(id = R.drawable.message_group_del),
                    contentDescription = "")
            }

            Text(
                style = MaterialTheme.typography.primary,
                text = title,
                modifier = Modifier.weight(1f)

            )
            IconButton(onClick = debounceClick {
                modifyGroupName.invoke()
            }) {
                Image(painter = painterResource(id = R.drawable.message_edit),
                    contentDescription = "")
            }

            // The menu image has no click handler; dragging comes from the handle on the enclosing
            // Box in ButtonAction.
            Image(painter = painterResource(id = R.drawable.message_manager_menu),
                contentDescription = "", modifier = Modifier.padding(end = 16.dp))
        }
        if (isShowDiv) {
            // The divider is aligned bottom-end with a 16dp start padding, so it starts inset from
            // the row's left edge.
            Spacer(modifier = Modifier
                .padding(start = 16.dp)
                .align(alignment = Alignment.BottomEnd)
                .fillMaxWidth()
                .height(0.5.dp)
                .background(color = MaterialTheme.colorScheme.divE4))
        }
    }

}

/**
 * @param createGroup 点击事件
 */
@Composable
internal fun CreateItem(
    createGroup: () -> Unit,
) {
    // Clipping before the background rounds only the bottom corners of the filled area.
    Box(modifier = Modifier
        .fillMaxWidth()
        .padding(start = 12.dp, end = 12.dp)
        .height(48.dp)
        .clip(RoundedCornerShape(0.dp, 0.dp, 12.dp, 12.dp))
        .background(color = MaterialTheme.colorScheme.primaryContainer)) {
        // Both the whole row and the icon button call createGroup, each through its own debounce.
        Row(modifier = Modifier
            .debounceClickable {
                createGroup.invoke()
            },
            horizontalArrangement = Arrangement.SpaceAround,
            verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = debounceClick {
                createGroup.invoke()
            }) {
                Image(painter = painterResource(id = R.drawable.message_conversation_add),
                    contentDescription = "")
            }
            Text(text = stringResource(id = R.string.message_add_group),
                style = MaterialTheme.typography.primary,
                modifier = Modifier.weight(1f))
        }
    }
}

/** 默认的分组item
 * @param title 显示的标题
 * @param shape 形状
 * @param isShowDiv 是否显示最底下的分割线
 * @param isHide 是否为隐藏状态，决定按钮显示的图标
 * @param showHide  点击显示隐藏按钮的点击事件
 */
@Composable
private fun ConversationGroupItem(
    shape: RoundedCornerShape, isShowDiv: Boolean, isHide: Boolean, title: String,
    showHide: () -> Unit

) {

    // Clipping comes before the background so the fill takes the given shape. The 16dp start
    // padding comes after the background, so the fill spans the full row while the content is
    // inset.
    Box(
        modifier = Modifier
            .padding(horizontal = 12.dp)
            .fillMaxWidth()
            .height(48.dp)
            .clip(shape)
            .background(color = MaterialTheme.colorScheme.primaryContainer)
            .padding(start = 16.dp),
        contentAlignment = Alignment.TopStart
    ) {
        Row(
            horizontalArrangement = Arrangement.SpaceAround,
            verticalAlignment = Alignment.CenterVertically) {

            Text(
                style = MaterialTheme.typography.primary,
                text = title,
                modifier = Modifier.weight(1f)

            )

            // isHide only chooses the icon; the click behavior comes entirely from the showHide
            // argument.
            val painter = if (isHide) painterResource(id = R.drawable.message_hide)
            else painterResource(id = R.drawable.message_look)
            // Unlike the other buttons in this file, this click is not debounced, so every tap
            // calls showHide.
            IconButton(onClick = { showHide() }) {

                Image(painter = painter, contentDescription = "")
            }

            Image(painter = painterResource(id = R.drawable.message_manager_menu),
                contentDescription = "", modifier = Modifier.padding(end = 16.dp))
        }
        if (isShowDiv)
            // HDivLine fills the padded Box, so it starts 16dp in from the row's left edge.
            HDivLine()
    }

}

@Composable
private fun BoxScope.HDivLine() {
    // Declared on BoxScope because align(Alignment.BottomEnd) is only available inside a Box.
    Spacer(modifier = Modifier
        .align(alignment = Alignment.BottomEnd)
        .fillMaxWidth()
        .height(0.5.dp)
        .background(color = MaterialTheme.colorScheme.divE4))
}

/**
 * @param shape 整体的形状
 * @param isShowDiv 是否显示分割线
 * @param item Item实体类
 */
@Composable
internal fun AllItem(shape: RoundedCornerShape, isShowDiv: Boolean, item: ConversationGroupBean) {
    // Draws a read-only row: the group name centered vertically, with the given shape and an
    // optional divider, and no click handling.
    Box(
        modifier = Modifier
            .padding(horizontal = 12.dp)
            .height(48.dp)
            .fillMaxWidth()
            .clip(shape)
            .background(color = MaterialTheme.colorScheme.primaryContainer)
            .padding(start = 16.dp),
        contentAlignment = Alignment.CenterStart
    ) {
        Text(text = item.groupName, style = MaterialTheme.typography.primary)
        if (isShowDiv) {
            HDivLine()
        }
    }
}

@Composable
fun test() {
    WiseWorldsTheme {
    }
}
