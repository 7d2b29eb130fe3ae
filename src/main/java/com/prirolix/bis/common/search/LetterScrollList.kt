/*
 * Shows grouped index entries in a LazyColumn with a sticky header per letter group, plus a letter
 * side bar that jumps the list to a group. LetterScrollList builds the rows: an optional title
 * row, then the groups, then an optional count footer. It overlays AlphabetScrollerWithBubble and
 * tells it how many rows come before the first group. The side bar turns a tap or a vertical drag
 * into an index in letters and calls scrollToTagList. That function recounts rows group by group
 * to find the list index of the chosen group, so the count only matches while headers are skipped
 * for the arrow group exactly as LetterScrollList skips them.
 */
package com.prirolix.bis.common.search

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectVerticalDragGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.prirolix.api.contacts.IndexBean
import com.prirolix.api.contacts.IndexListBean
import com.prirolix.api.home.UIStrategy
import com.prirolix.bis.common.R
import com.prirolix.lib.base.extension.px
import com.prirolix.lib.base.ui.theme.INPUT_HINT_999999
import com.prirolix.lib.base.ui.theme.bubbleBg
import com.prirolix.lib.base.ui.theme.bubbleText
import com.prirolix.lib.base.ui.theme.inputHint
import com.prirolix.lib.base.ui.theme.textA7

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Side-bar characters: index 0 is the arrow marker the code treats as the top group, 1 to 26 are A
 * to Z, and 27 is '#', 28 entries in all. Both the drag math and the bubble text index into this
 * list.
 */
val letters = listOf('\u2191') + ('A'..'Z').toList() + listOf('#')
/**
 * Builds the list rows and overlays the side bar. leadingItems is 1 when the title row is present,
 * so jump targets step past that row.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun LetterScrollList(
    items:List<IndexListBean>,
    listState:LazyListState  = rememberLazyListState(),
    isShow:Boolean = false,
    isShowTitle:Boolean = false,
    uiStrategy:UIStrategy<out IndexBean>? = null ,
    topListSize:Int = 5,
) {
    val coroutineScope = rememberCoroutineScope()
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        Column {
            LazyColumn( modifier = Modifier.fillMaxSize(), state = listState){
                if(isShowTitle){
                    // Counts entries across all groups whose isTop() is true, and the total goes
                    // to the title row.
                    var count = 0
                    items.forEach { bean ->
                        bean.list.forEach{
                            if(it.isTop()) count++
                        }
                    }
                    item {
                        GroupManagerItem(count)
                    }
                }

                // Each group adds one header row, except the arrow group, plus one row per entry.
                // scrollToTagList repeats this same count, so changing which groups get a header
                // means changing it there too.
                items.forEach { bean ->
                    // 上箭头分组不显示吸顶标题
                    if(bean.char != '\u2191') stickyHeader { StickyHeaderItem(bean) }
                    // Keys from getUniqueKey let the lazy list keep item state across updates, and
                    // LazyColumn throws if two entries in any group share a key.
                    items(bean.list,
                        key = { it.getUniqueKey() }){
                            item ->
                        ItemContent(item, uiStrategy)
                    }
                }
                if (isShow){
                    // Footer count is all entries minus topListSize, e.g. 12 entries with the
                    // default 5 gives 7.
                    val size = items.sumOf { it.list.size } - topListSize
                    item {
                        FriendCountItem(size)
                    }
                }

            }
        }
        // The side bar sits at the right edge, drawn over the list.
        AlphabetScrollerWithBubble(items, listState, coroutineScope, Modifier.align(Alignment.CenterEnd),
            leadingItems = if (isShowTitle) 1 else 0)
    }
}

/**
 * Footer row that shows the friend-count sentence when item is positive, or an empty-state image
 * with "no friends yet" text when item is zero or negative.
 */
@Composable
fun FriendCountCompose(item:Int) {
    Box(
        modifier = Modifier
            .padding(top = 5.dp)
            .fillMaxWidth()
            .fillMaxHeight(), contentAlignment = Alignment.Center)
    {
        if(item>0){
            Text(text = "您共有${item}位好友", style = MaterialTheme.typography.textA7.copy(fontSize = 12.sp))
        } else {
            Column(modifier = Modifier
                .fillMaxSize()
                .padding(top = 80.dp), verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally){
                // Weights 2 and 1 split the free space above and below, so the image and text sit
                // lower than centre.
                Spacer(modifier = Modifier.weight(2f))
                Image(painterResource(id = R.drawable.common_user_empty), contentDescription = "")
                Text(text = "暂无好友", style = MaterialTheme.typography.bodyMedium, color = INPUT_HINT_999999)
                Spacer(modifier = Modifier.weight(1f))
            }
        }
    }
}
/**
 * 44 dp row with the owner-and-admin caption and its count, text pinned to the bottom start.
 */
@Composable
fun GroupManager(size: Int) {
    Box(modifier = Modifier
        .height(44.dp)
        .padding(start = 16.dp, bottom = 8.dp), contentAlignment = Alignment.BottomStart){

        Text(
            text = "群主与管理员 ($size)",
            modifier = Modifier
                .wrapContentSize(),
            style = MaterialTheme.typography.inputHint.copy(fontSize = 14.sp)
        )
    }
}
/**
 * Group header that shows groupTitle, falling back to the group's letter when the title is empty.
 */
@Composable
internal fun StickTitle(it: IndexListBean) {
    Box(
        modifier = Modifier
            .height(44.dp)
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.primaryContainer)
            .padding(start = 16.dp, bottom = 8.dp),
        contentAlignment = Alignment.BottomStart
    ) {

        Text(
            text = it.groupTitle.ifEmpty { it.char.toString() },
            modifier = Modifier
                .wrapContentSize(),
            style = MaterialTheme.typography.inputHint.copy(fontSize = 14.sp)
        )
    }
}

/**
 * Side bar of letters with a bubble shown while dragging. groupHeaders and leadingItems go
 * unchanged to scrollToTagList and must describe how the list was built.
 */
@Composable
fun AlphabetScrollerWithBubble(
    items: List<IndexListBean>,
    listState: LazyListState,
    coroutineScope: CoroutineScope,
    modifier: Modifier,
    groupHeaders: Boolean = true,
    leadingItems: Int = 0,
) {

    // -1 means no letter is selected, which hides both the bubble and the highlight.
    var selectedLetterIndex = remember { mutableStateOf(-1) }
    var bubblePosition = remember { mutableStateOf(Offset.Zero) }

    // 是否显示气泡
    val showBubble = remember { mutableStateOf(false) }

    Row (modifier = modifier, horizontalArrangement = Arrangement.Start, verticalAlignment= Alignment.Top){
        // The bubble appears only after the first drag move picks a letter, because onDragStart
        // leaves the index at -1.
        if (showBubble.value && selectedLetterIndex.value >= 0) {
            Box(
                modifier = Modifier
                    .offset{ IntOffset(0, (bubblePosition.value.y - 80.dp.value.px / 2).toInt()) }
                    .size(80.dp)
                    .background(MaterialTheme.colorScheme.bubbleBg, CircleShape),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = letters[selectedLetterIndex.value].toString(),
                    color = Color.White,
                    fontSize = 32.sp,
                    fontWeight = FontWeight.Bold
                )
            }
        }

        Box(modifier = Modifier.wrapContentSize(), contentAlignment = Alignment.TopStart){
            Column(
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .padding(start = 16.dp)
                    .pointerInput(Unit) {
                        // Maps the finger's y to a letter, giving each letter a band of column
                        // height / 28. For example, a 448 px column gives 16 px per letter, so y =
                        // 40 gives index 2, the letter B. The index is clamped to 0..27 when the
                        // finger goes past either end.
                        detectVerticalDragGestures(
                            onDragStart = {
                                showBubble.value = true
                                bubblePosition.value = it
                            },
                            onDragEnd = {
                                selectedLetterIndex.value = -1
                                showBubble.value = false
                            },
                            onDragCancel = {
                                selectedLetterIndex.value = -1
                                showBubble.value = false
                            },
                            onVerticalDrag = { change, _ ->
                                // 按拖动位置换算当前字母
                                val letterHeight = size.height.toFloat() / letters.size
                                val index = (change.position.y / letterHeight).toInt().coerceIn(0, letters.size - 1)
                                bubblePosition.value = change.position
                                if (index != selectedLetterIndex.value) {
                                    // Scrolls only when the letter changes, so moving within one
                                    // letter's band launches no repeat scrolls.
                                    selectedLetterIndex.value = index
                                    coroutineScope.launch {
                                        scrollToTagList(index, items, listState, groupHeaders, leadingItems)
                                    }
                                }
                            }
                        )
                    }
            ) {
                letters.forEachIndexed { index, it ->

                    Text(
                        text = it.toString(),
                        modifier = Modifier
                            .clip(CircleShape)
                            .size(16.dp)
                            .background(
                                if (index == selectedLetterIndex.value) MaterialTheme.colorScheme.primary else Color.Transparent
                            )
                            .clickable {
                                // A tap scrolls without setting selectedLetterIndex, so no
                                // highlight or bubble appears.
                                coroutineScope.launch {
                                    scrollToTagList(index, items, listState, groupHeaders, leadingItems)
                                }
                            },
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.bubbleText
                    )
                }
            }
        }


    }
}

/**
 * Finds the list index of the first row of the chosen letter's group and scrolls there.
 */
internal suspend fun scrollToTagList(
    selectedLetterIndex: Int,
    items: List<IndexListBean>,
    listState: LazyListState,
    groupHeaders: Boolean = true,
    leadingItems: Int = 0,
) {

    // -1 is the no-selection value, so nothing scrolls.
    if (selectedLetterIndex == -1) return

    var positionCount = leadingItems
    var isFound = false
    // Adds up the rows of every group before the match: its entries, plus one header when
    // groupHeaders is set and the group is not the arrow group. For example, with a title row
    // (leadingItems 1), an arrow group of 3, A of 2 and B of 4, picking B gives 1 + 3 + (2 + 1) =
    // 7, which is B's header row.
    for (position in items.indices) {
        val item = items.getOrNull(position)
        if (item != null && item.char == letters[selectedLetterIndex]) {
            isFound = true
            break
        }
        if (item != null) {
            positionCount += item.list.size + if (groupHeaders && item.char != '\u2191') 1 else 0 //+1是标题布局加的计数
        }
    }

    // The target is clamped to the list's current item count so it stays within range.
    if (isFound) {
        // 滚动到找到的索引进行确保索引不超出范围
        val targetIndex = positionCount.coerceIn(0, listState.layoutInfo.totalItemsCount - 1)
        listState.scrollToItem(targetIndex)
    } else if (letters[selectedLetterIndex] == '\u2191') {
        // The arrow letter still jumps to the top when no arrow group exists. Any other letter
        // with no group leaves the list where it is.
        listState.scrollToItem(0)
    }
}
