/*
 * Shows the user's saved phrases (UserDailyWord) from LanguageListViewModel as a list that is
 * either in edit mode or in sort mode. In edit mode, swiping an item left reveals a delete button,
 * and an add button sits below the list. In sort mode, a drag handle and accessibility actions
 * reorder entries. Every reorder reaches the view model as switchIndex(fromId, toId), using item
 * ids rather than positions. The isSortModel state, read by the title action, the list and each
 * item, decides which controls appear, and onResume reloads the data.
 */
package com.prirolix.bis.chat.ui.lanuage.modify

import android.os.Bundle
import android.view.HapticFeedbackConstants
import androidx.activity.viewModels
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.CustomAccessibilityAction
import androidx.compose.ui.semantics.customActions
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp

import com.prirolix.bis.chat.R
import com.prirolix.bis.chat.repo.response.UserDailyWord
import com.prirolix.bis.common.R as CommonR
import com.prirolix.bis.common.base.BaseComposeActivity
import com.prirolix.bis.common.reorderable.ReorderableItem
import com.prirolix.bis.common.reorderable.ReorderableLazyListState
import com.prirolix.bis.common.reorderable.rememberReorderableLazyListState
import com.prirolix.bis.common.swipe.ReorderHapticFeedback
import com.prirolix.bis.common.swipe.ReorderHapticFeedbackType
import com.prirolix.bis.common.swipe.SwipeAbleActionsBox
import com.prirolix.bis.common.swipe.SwipeBoxAction
import com.prirolix.bis.common.utils.debounceClick
import com.prirolix.bis.common.utils.debounceClickable
import com.prirolix.lib.base.R as BaseR
import com.prirolix.lib.base.ui.BaseViewModel
import com.prirolix.lib.base.ui.theme.getLightBg
import com.prirolix.lib.base.ui.theme.getPrimary
import com.prirolix.lib.base.ui.theme.getTextColor
import androidx.compose.foundation.clickable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp

class LanguageListActivity : BaseComposeActivity() {
    /**
     * The activity-scoped view model is also returned from getViewModel, so the base activity and
     * every composable here share one instance and its state.
     */
    internal val languageViewModel by viewModels<LanguageListViewModel>()

    /**
     * The container and title bar use the same light background, so the header blends into the
     * content.
     */
    @Composable
    override fun getContainerColor() = getLightBg(MaterialTheme.colorScheme)

    @Composable
    override fun getTitleContainerColor() = getLightBg(MaterialTheme.colorScheme)

    override fun getTitleText(): String {
        return getString(R.string.chat_add_language_title)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs after super.onCreate, so the view model exists. It swaps the back icon for the
        // close drawable.
        languageViewModel.setBackIcon(BaseR.drawable.base_close)
    }

    @Composable
    override fun TitleRightAction() {
        // The State object is kept, not its value, so the click lambda reads the mode current at
        // tap time. The view model is then told which mode it is leaving.
        val isSortModel = languageViewModel.isSortModel
        val (title,color) = if (isSortModel.value){
           Pair("完成",  MaterialTheme.colorScheme.primary)
        }else{
            Pair("排序", getTextColor(colorScheme = MaterialTheme.colorScheme))
        }
        Text(text = title,
            modifier = Modifier
                .padding(end = 12.dp)
                .debounceClickable(200L) {
                    languageViewModel.switchEditOrSortModel(isSortModel.value)
                },
            style = MaterialTheme.typography.getPrimary().copy(color = color))
    }

    override fun getViewModel(): BaseViewModel {
        return languageViewModel
    }

    @Composable
    override fun BoxScope.Content() {
        // An empty list shows the empty placeholder and the add button instead of the reorderable
        // column. The screen switches to the list as soon as the view model's list gains an entry.
        val languageList = languageViewModel.languageList
        if (languageList.isNotEmpty()) {
            ComplexReorderAbleLazyColumnScreen(
                { from, to ->
                    languageViewModel.switchIndex(from, to)
                },
                languageList
            )
        } else {
            Column(
                modifier = Modifier.padding(horizontal = 12.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                EmpView(CommonR.drawable.common_empty_collcation, 34.dp, "暂无常用语")
                // This transparent 36 dp divider serves only as vertical spacing between the
                // placeholder and the button.
                HorizontalDivider(thickness = 36.dp, color = Color.Transparent)
               AddLanguageButton()
            }

        }
    }

    override fun onResume() {
        super.onResume()
        // Data loads on every resume, including the first one after onCreate and each return from
        // another screen.
        languageViewModel.loadMoreData()
    }

    /**
     * 自定义拖拽
     */
    @Composable
    fun ComplexReorderAbleLazyColumnScreen(
        switchIndex: (from: Any, to: Any) -> Unit,
        list: List<UserDailyWord>
    ) {
        val isShort = languageViewModel.isSortModel
        val view = LocalView.current
        // Haptic feedback for drag start and item moves
        val hapticFeedback = remember {
            object : ReorderHapticFeedback() {
                override fun performHapticFeedback(type: ReorderHapticFeedbackType) {
                    // A drag START maps to LONG_PRESS. Any other type, such as MOVE on each swap,
                    // maps to the lighter CLOCK_TICK.
                    val feedbackConstant = if (type == ReorderHapticFeedbackType.START) {
                        HapticFeedbackConstants.LONG_PRESS
                    } else {
                        HapticFeedbackConstants.CLOCK_TICK
                    }
                    view.performHapticFeedback(feedbackConstant)
                }
            }
        }
        // The LazyColumn and the reorderable state must use this same LazyListState instance, so
        // that drag offsets line up with the list's own layout.
        val lazyListState = languageViewModel.listState
        val reorderableLazyListState = rememberReorderableLazyListState(
            lazyListState = lazyListState,
            onMove = { from, to ->
                switchIndex(from.key, to.key)
                hapticFeedback.performHapticFeedback(ReorderHapticFeedbackType.MOVE)
            }
        )
        Column {
            LazyColumn(
                modifier = Modifier
                    .padding(horizontal = 12.dp, vertical = 8.dp)
                    .weight(1f)
                    .fillMaxSize()
                    .background(getLightBg(colorScheme = MaterialTheme.colorScheme)),
                state = lazyListState,
                verticalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                // Item ids serve as keys and must be unique, because a LazyColumn throws on a
                // duplicate key. ButtonAction passes the same id to ReorderableItem.
                itemsIndexed(list, key = { _, item -> item.id }) { index, item ->
                    ButtonAction(reorderableLazyListState, item, hapticFeedback, index, list, isShort.value)
                }
            }
            // The add button is hidden while sorting, so only reordering is possible in that mode.
            if (!isShort.value){
                AddLanguageButton()
            }
        }
    }

    @Composable
    private fun AddLanguageButton() {
        Row(
            modifier = Modifier
                .height(48.dp)
                .fillMaxWidth()
                .clip(RoundedCornerShape(12.dp))
                .background(color = MaterialTheme.colorScheme.primaryContainer)
                .debounceClickable {
                    // Navigation to the add screen is left to the view model.
                    languageViewModel.toAddLanguagePage()
                },
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(
                painter = painterResource(id = R.drawable.chat_language_add),
                contentDescription = "",
                tint = Color.Unspecified
            )
            Text(text = "添加常用语", modifier = Modifier.padding(start = 8.dp))
        }
    }

    /**
     * 编辑态的item操作
     */
    @Composable
    fun EditItem(item: UserDailyWord, isShort: Boolean, buttonIcon: @Composable () -> Unit) {
        // Sort mode shows the bare item with no swipe box. Outside sort mode, the item sits inside
        // a SwipeAbleActionsBox whose end action reveals a 40 dp delete button after a 60 dp
        // swipe.
        if (isShort) {
            Item(item, buttonIcon)
        } else {
            val debounceClick = debounceClick {
            }
            SwipeAbleActionsBox(
                endActions = arrayListOf(
                    SwipeBoxAction(
                        action = debounceClick,
                        content = {
                            IconButton(
                                onClick = {
                                    languageViewModel.deleteWord(item)
                                },
                                content = {
                                    Icon(Icons.Default.Delete, contentDescription = null)
                                }
                            )
                        },
                        width = 40.dp, backgroundColor = MaterialTheme.colorScheme.background,
                    ),
                ),
                swipeThreshold = 60.dp,
                content = {
                    Item(item, buttonIcon)
                }
            )
        }
    }

    @Composable
    internal fun LazyItemScope.ButtonAction(
        state: ReorderableLazyListState,
        word: UserDailyWord,
        hapticFeedback: ReorderHapticFeedback,
        subListIndex: Int,
        list: List<UserDailyWord>,
        isShort: Boolean
    ) {
        // The key given here must equal the itemsIndexed key (word.id), or the reorder state
        // cannot match this item to its list entry.
        ReorderableItem(state, word.id, Modifier) { _ ->
            EditItem(word, isShort) {
                // In sort mode the trailing menu icon is the drag handle, so a drag starts only
                // from the icon and fires the START haptic. The rest of the row scrolls as usual.
                if (isShort) {
                    Icon(
                        Icons.Default.Menu,
                        null,
                        modifier = Modifier
                            .draggableHandle(
                                onDragStarted = {
                                    hapticFeedback.performHapticFeedback(ReorderHapticFeedbackType.START)
                                },
                            )
                            .semantics {
                                // These actions give screen-reader users a way to reorder without
                                // dragging.
                                customActions = customAccessibilityActions(subListIndex, list)
                            }
                            .padding(end = 10.dp),
                        tint = Color.Unspecified
                    )
                } else {
                    // Outside sort mode the trailing button opens the entry for editing.
                    ButtonActionContent(false, this, remember { MutableInteractionSource() }, this@LanguageListActivity,
                        subListIndex, list, hapticFeedback, word).Content()
                }
            }
        }
    }

    @Composable
    private fun Item(word: UserDailyWord, buttonIcon: @Composable () -> Unit) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(72.dp, 800.dp)
                .clip(RoundedCornerShape(12.dp))
                .background(color = MaterialTheme.colorScheme.primaryContainer),
            contentAlignment = Alignment.CenterStart
        ) {
            Row(
                horizontalArrangement = Arrangement.SpaceAround,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                ExpandableTextWithConditionalToggle(
                    text = word.word,
                    modifier = Modifier
                        .weight(1f)
                        .padding(start = 16.dp),
                    collapsedMaxLines = 1
                )
                buttonIcon()
            }
        }
    }

    internal fun customAccessibilityActions(
        subListIndex: Int,
        list: List<UserDailyWord>
    ): List<CustomAccessibilityAction> {
        // Each action moves the entry in the view model through switchIndex, which reorders the
        // shown list; items is only a local copy used for the bounds check until recomposition.
        var items = list
        // Example: at subListIndex 2 in five entries, Move Up calls switchIndex(list[2].id,
        // list[1].id) and returns true. At index 0 it returns false, which reports the action as
        // not done. Move Down stops at index 4, since items keeps the same size as list.
        return listOf(
            CustomAccessibilityAction(
                label = "Move Up",
                action = {
                    if (subListIndex > 0) {
                        languageViewModel.switchIndex(list[subListIndex].id, list[subListIndex - 1].id)
                        items = items.toMutableList().apply {
                            add(subListIndex - 1, removeAt(subListIndex))
                        }
                        true
                    } else {
                        false
                    }
                }
            ),
            CustomAccessibilityAction(
                label = "Move Down",
                action = {
                    if (subListIndex < items.size - 1) {
                        languageViewModel.switchIndex(list[subListIndex].id, list[subListIndex + 1].id)
                        items = items.toMutableList().apply {
                            add(subListIndex + 1, removeAt(subListIndex))
                        }
                        true
                    } else {
                        false
                    }
                }
            ),
        )
    }
}

/**
 * The text is shown clipped to collapsedMaxLines with an ellipsis, plus a tap toggle that expands
 * it to unlimited lines and collapses it again. The expanded and overflow flags are remembered per
 * call site, so each list row keeps its own state.
 */
@Composable
fun ExpandableTextWithConditionalToggle(
    text: String,
    modifier: Modifier = Modifier,
    collapsedMaxLines: Int = 1,
    expandText: String = "展开",
    collapseText: String = "收起"
) {
    // 状态管理（是否展开）
    var expanded by remember { mutableStateOf(false) }
    
    // 跟踪文本是否溢出的状态
    var isTextOverflowing by remember { mutableStateOf(false) }

    // 文本测量结果
    var textLayoutResult: TextLayoutResult? by remember { mutableStateOf(null) }

    // 根据展开状态计算最大行数
    val maxLines = if (expanded) Int.MAX_VALUE else {
        // 折叠时使用指定的行数
        collapsedMaxLines
    }

    // Overflow is known only after a layout pass. The first frame is drawn without the toggle, and
    // a second composition adds it once onTextLayout reports hasVisualOverflow.
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // 文本内容
        Text(
            text = text,
            modifier = Modifier
                .weight(1f) // 占据剩余空间
                .padding(top = 16.dp, bottom = 16.dp),
            overflow = TextOverflow.Ellipsis,
            maxLines = maxLines,
            onTextLayout = { layoutResult ->
                // 在文本布局完成后检测是否溢出
                textLayoutResult = layoutResult
                // 检查是否有视觉溢出
                isTextOverflowing = layoutResult.hasVisualOverflow
            }
        )

        // 展开/收起按钮 - 只有当文本溢出或者最大行数大于1时才显示
        if (isTextOverflowing || maxLines > 1) {
            // Example with one collapsed line: short text reports no overflow and maxLines is 1,
            // so no toggle appears. Long text overflows, so the expand label shows. After a tap,
            // maxLines becomes Int.MAX_VALUE and overflow turns false, but maxLines > 1 keeps the
            // collapse label visible. When collapsedMaxLines is above 1, the toggle always shows.
            Row(
                modifier = Modifier
                    .clickable { expanded = !expanded }
                    .padding(start = 8.dp, end = 8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The label shows the action a tap will perform: the collapse text while expanded,
                // the expand text while collapsed.
                Text(
                    text = if (expanded) collapseText else expandText,
                    color = MaterialTheme.colorScheme.primary,
                    fontSize = 14.sp
                )
            }
        }
    }
}

// 使用示例
@Composable
fun PreviewExpandableTextWithConditionalToggle() {
    Column(
        modifier = Modifier.padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // Only text and modifier are passed, so the sample collapses to one line and shows the
        // default labels.
        ExpandableTextWithConditionalToggle(
            text = "This is a very long text that will be truncated if it's too long, but can be expanded by clicking on it to show the full content. Here we add more content to demonstrate the expanding feature.",
            modifier = Modifier.fillMaxWidth()
        )
    }
}
