/*
 * Renders the message screen: a row of conversation groups above a pager with one conversation
 * list per group, plus an action bar for when several conversations are selected. MessageCompose
 * reads the groups from the shared ConversationListGroupViewModel. Each ConversationPage gets its
 * own ConversationListViewModel, keyed by group id and linked back to the shared model. Selection
 * mode, the select-all label and the group list are therefore common to all pages, while the
 * loaded chats belong to each group. The switch callbacks given to the chip row and the group menu
 * call switchConversationGroup on the shared model and then scrollToPage, since the pager takes no
 * swipes. The chip row keeps the selected group centered with centerItem, which centers a visible
 * item or jumps near it and tries once more.
 */
package com.prirolix.bis.message.ui.list2

import android.util.Log
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import com.prirolix.bis.common.R as CommonR
import com.prirolix.bis.common.ui.SearchButton
import com.prirolix.bis.common.utils.debounceClickable
import com.prirolix.bis.message.R
import com.prirolix.bis.message.compose.DelConversationComposeDialog
import com.prirolix.bis.message.repo.model.ConversationGroupBean
import com.prirolix.bis.message.theme.getConversationBottomDiv
import com.prirolix.bis.message.ui.group.bottom.BottomGroupMangerMenu
import com.prirolix.lib.base.ui.theme.WiseWorldsTheme
import com.prirolix.lib.base.ui.theme.getError
import com.prirolix.lib.base.ui.theme.getInputHint
import com.prirolix.lib.base.ui.theme.getPrimary
import kotlinx.coroutines.launch

/**
 * Top-level message screen. Nothing is composed while the group list is empty, not even the
 * lifecycle observer, so visibility is only reported once groups exist.
 */
@Composable
fun MessageCompose(toolbar :@Composable ()-> Unit) {

    // Unkeyed, so within the same ViewModelStoreOwner this is the same instance ConversationPage
    // fetches, which is how the pages share selection state with this screen.
    val model = viewModel<ConversationListGroupViewModel>()
    val scope = rememberCoroutineScope()
    val list = model.listConversationGroupList
    // The page count lambda reads the list on each call, so adding or removing groups resizes the
    // pager without recreating its state.
    val state = rememberPagerState(pageCount = {list.size})

    val selectModel = model.isSelectModel

    if(list.isNotEmpty()){
        val lifecycleOwner = LocalLifecycleOwner.current
        LifeEffect(lifecycleOwner, model)

        Box(
            modifier= Modifier
                .padding(
                    top = WindowInsets.statusBars.asPaddingValues().calculateTopPadding()
                )
        ){
            Column(
                modifier = Modifier.fillMaxSize()
            ) {
                when {
                    !selectModel.value -> {
                        toolbar()
                    }
                    else -> {
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(50.dp),
                            contentAlignment = Alignment.Center
                        ) {
                            Text(
                                text = stringResource(R.string.message_group_operator),
                                style = getPrimary(MaterialTheme.typography)
                            )
                        }
                    }
                }

                // The switch callback updates the model first, then moves the pager to the group's
                // position in the current list. With three groups, picking the third scrolls to
                // page 2.
                GroupNameMenuList(list, selectModel.value, {
                    model.showConversationGroupManagerDialog()
                }){
                    scope.launch {
                        model.switchConversationGroup(it)
                        state.scrollToPage(list.indexOf(it))
                    }
                }


                // With swiping disabled, pages change only through scrollToPage. A
                // beyondViewportPageCount equal to the page count keeps every group's page
                // composed, so every page's LaunchedEffect load starts up front and is not
                // restarted when moving between groups.
                HorizontalPager(
                    state = state,
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f, true),
                    beyondViewportPageCount = list.size,
                    userScrollEnabled = false,
                ) {
                    // it is the page index; ConversationPage uses 0 to decide whether the header
                    // and folded-chats row appear.
                    ConversationPage(it, list[it]){ group ->
                        scope.launch {
                            model.switchConversationGroup(group)
                            state.scrollToPage(list.indexOf(group))
                        }
                    }
                }
            }

        }

    }
}

@Composable
private fun LifeEffect(
    lifecycleOwner: LifecycleOwner,
    model: ConversationListGroupViewModel
) {
    // Keyed on the owner: if it changes, onDispose removes the old observer before one is added to
    // the new owner. addObserver replays events up to the current state, so registering while
    // already resumed reports visible at once.
    DisposableEffect(lifecycleOwner) {
        Log.e("MessageCompose", "launch")
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_RESUME -> {
                    //可见
                    model.reportPageVisible(true)
                    Log.e("MessageCompose", "ON_RESUME")
                }

                Lifecycle.Event.ON_PAUSE -> {
                    //不可见
                    model.reportPageVisible(false)
                    Log.e("MessageCompose", "ON_PAUSE")
                }

                else -> Unit
            }
        }

        // 将生命周期观察者添加至lifecycleOwner中
        lifecycleOwner.lifecycle.addObserver(observer)

        onDispose {
            // 移除生命周期观察者
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }
}

/**
 * One page per group. switchGroup is the pager-moving callback from MessageCompose, passed on to
 * the group manager menu.
 */
@Composable
private fun ConversationPage(
    it: Int,
    bean: ConversationGroupBean,
    switchGroup : (ConversationGroupBean) -> Unit
) {
    // Keyed by group id, so each group gets its own model in the shared store; two groups with the
    // same id would share one model and its list.
    val model = viewModel<ConversationListViewModel>(key = bean.id)

    // Same unkeyed instance as in MessageCompose; it holds selection mode, the select-all label
    // and the group list for every page.
    val listGroup = viewModel<ConversationListGroupViewModel>()
    val tempList = model.listConversationList
    val ladingPage = model.isLadingPage
    // Keeps the state the current model returns. The scroll position lives in the view model and
    // survives page recomposition.
    val state = remember(model) { model.listState }
    val all = listGroup.allSelect
    val selectModel = listGroup.isSelectModel

    // Runs on first composition and again when a different bean arrives. The group and the link to
    // the group model are set before refreshHistory so the refresh runs with both in place.
    LaunchedEffect(bean) {
        model.conversationGroup = bean
        model.setGroupViewModel(listGroup)
        model.refreshHistory()
    }

    val scope = rememberCoroutineScope()

    Box{
        Column(
            modifier = Modifier.fillMaxSize()
        ) {
            // The first page keeps its folded-chats row even when every chat is folded.
            if (tempList.isNotEmpty() || (it == 0 && model.mFoldList.isNotEmpty())) {
                LazyColumn(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f, true),
                    state = state,
                    contentPadding = PaddingValues(horizontal = 15.dp, vertical = 10.dp),
                    verticalArrangement = Arrangement.spacedBy(5.dp)
                ){
                    if(it == 0) {
                        item {
                            ConversationHeader(this@Column, model)
                        }
                    }
                    // Items are keyed by conversation id, so ids must be unique within tempList;
                    // LazyColumn rejects duplicate keys.
                    itemsIndexed(
                        tempList,
                        key = { _, item -> item.id }
                    ) {
                        index, item ->
                            ConversationItem(tempList , bean, selectModel, model, index, item)
                    }
                }
            } else if (!ladingPage.value) {
                // While a load is running, an empty list shows nothing instead of the empty view.
                EmpView(topPadding = 121.dp)
            }
            // Every composed page draws the bar in selection mode, each acting on its own model's
            // selection. Delete only opens the confirm dialog; deletion happens in that dialog's
            // confirm callback.
            if (selectModel.value) {
                BottomOptionMenu(
                    modifier = Modifier
                        .padding(
                            bottom = WindowInsets.navigationBars.asPaddingValues()
                                .calculateBottomPadding()
                        ),
                    all = all.value,
                    selectAll = {
                        model.selectAll()
                    },
                    setRead = {
                        scope.launch {
                            model.setSelectConversationRead()
                            // Leaves selection mode only after setSelectConversationRead returns,
                            // in the same coroutine.
                            listGroup.exitSelectModel()
                        }
                    },
                    delete = {
                        model.showDeSelectedConversationDialog()
                    },
                    cancel = {
                        listGroup.exitSelectModel()
                    })
            }
        }

        val list =  listGroup.listConversationGroupList
        // Both dialog flags live in the page model, so each page drives its own delete dialog and
        // group menu.
        val showDelConversationDialog = model.showDelConversationDialog
        val showBottomConversationManagerDialog = model.showBottomConversationManagerDialog

        // Confirming deletes and then leaves selection mode on the shared model; dismissing only
        // hides the dialog.
        DelConversationComposeDialog(
            show = showDelConversationDialog.value,
            dis = {
                model.hideDelDialog()
            },
            confim = {
                model.deleteConversation(it)
                listGroup.exitSelectModel()
            }
        )

        // Gets the same switchGroup callback as the chip row, which moves the pager as well as the
        // model.
        BottomGroupMangerMenu(
            showBottomConversationManagerDialog = showBottomConversationManagerDialog.value,
            groupList = list,
            hideConversationGroupDialog = {
                model.hideConversationGroupDialog()
            },
            toEditConversionGroupPage = {
                model.toEditConversionGroupPage()
            },
            switchGroup = switchGroup
        )

    }

}

/**
 * A null text falls back to the built-in default message; icon is a drawable resource id.
 */
@Composable
fun EmpView(icon : Int = CommonR.drawable.common_empty_chat,topPadding: Dp = 20.dp, text: String? = null) {
    Box(
        modifier = Modifier
            .padding(top = topPadding)
            .fillMaxWidth(),
        contentAlignment = Alignment.TopCenter
    ) {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            Image(painter = painterResource(id = icon), contentDescription = "")
            Text(text = text ?: "暂无会话", style = getInputHint(MaterialTheme.typography))
        }
    }
}

/**
 * A 1dp divider, then four actions. modifier reaches only the Row, so the caller's inset padding
 * leaves the divider in place. Both are emitted into the caller's layout, which must stack them,
 * as ConversationPage's Column does.
 */
@Composable
fun BottomOptionMenu(
    modifier: Modifier,
    all: String,
    selectAll: () -> Unit,
    setRead: () -> Unit,
    delete: () -> Unit,
    cancel: () -> Unit
) {

    Spacer(
        Modifier
            .fillMaxWidth()
            .height(1.dp)
            .background(getConversationBottomDiv(MaterialTheme.colorScheme)))

    Row(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        horizontalArrangement = Arrangement.SpaceAround,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Select-all uses plain clickable and shows the caller's all label; the other three
        // actions go through debounceClickable. Each action is 50 to 80dp wide, spread by
        // SpaceAround.
        Column(
            Modifier
                .padding(vertical = 6.dp)
                .widthIn(50.dp, 80.dp)
                .clickable { selectAll() }, horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Icon(
                painter = painterResource(id = R.drawable.message_conversation_select_all),
                contentDescription = "",
                Modifier.size(20.dp),
                tint = Color.Unspecified
            )
            Text(text = all, style = getPrimary(MaterialTheme.typography).copy(fontSize = 12.sp))
        }
        Column(
            Modifier
                .padding(top = 6.dp)
                .widthIn(50.dp, 80.dp)
                .debounceClickable { setRead() }, horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Icon(
                painter = painterResource(id = R.drawable.message_conversation_set_read),
                contentDescription = "",
                Modifier.size(20.dp),
                tint = Color.Unspecified
            )
            Text(
                text = "设为已读",
                style = getPrimary(MaterialTheme.typography).copy(fontSize = 12.sp)
            )
        }
        Column(
            modifier = Modifier
                .padding(top = 6.dp)
                .widthIn(50.dp, 80.dp)
                .debounceClickable { delete() },
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Icon(
                painter = painterResource(id = R.drawable.message_conversation_del),
                contentDescription = "",
                Modifier.size(20.dp),
                tint = Color.Unspecified
            )
            // Delete is the only label styled with getError.
            Text(
                text = "删除",
                style = getError(MaterialTheme.typography).copy(fontSize = 12.sp)
            )
        }
        Column(
            Modifier
                .padding(top = 6.dp)
                .widthIn(50.dp, 80.dp)
                .debounceClickable { cancel() }, horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Icon(
                painter = painterResource(id = R.drawable.icon_cancel),
                contentDescription = "",
                Modifier.size(20.dp),
                tint = Color.Unspecified
            )
            Text(
                text = "取消",
                style = getPrimary(MaterialTheme.typography).copy(fontSize = 12.sp)
            )
        }
    }
}

/**
 * In selection mode the chip row and menu icon are hidden, leaving only the search button and
 * spacer.
 */
@Composable
private fun GroupNameMenuList(
    list: List<ConversationGroupBean>,
    isSelectModel: Boolean,
    toEdit: () -> Unit,
    switchGroup: (ConversationGroupBean) -> Unit
) {
    Column {
        SearchButton(
            stringResource(R.string.message_search),
            GroupNameSearchNavigation
        )


        Spacer(modifier = Modifier.height(8.dp))
        if (!isSelectModel) {
            Box(
                modifier = Modifier.fillMaxWidth()
            ) {
                // -1 when no group is selected; centerItem then finds no visible match and scrolls
                // the row back to item 0.
                val index = list.indexOfFirst { it.isSelect.value }
                // Lives inside the non-selection branch, so it is recreated after selection mode
                // ends, and the effect below re-centers the chip.
                val state = rememberLazyListState()

                // 选中分组变化时将其滚动到居中位置
                LaunchedEffect(index) {
                    state.centerItem(index)
                }

                // The 56dp end padding keeps chips clear of the 32dp menu icon and its 16dp end
                // padding, drawn over the same Box.
                LazyRow(
                    modifier = Modifier
                        .align(Alignment.CenterStart)
                        .padding(end = 56.dp),
                    state = state,
                    contentPadding = PaddingValues(horizontal = 16.dp, vertical = 5.dp),
                    horizontalArrangement = Arrangement.spacedBy(5.dp),
                ) {
                    items(list.size) {
                        GroupNameItem(list, switchGroup, it)
                    }
                }


                // In MessageCompose, toEdit shows the group manager dialog.
                Icon(
                    painter = painterResource(id = R.drawable.message_menu),
                    contentDescription = "",
                    modifier = Modifier
                        .padding(end = 16.dp)
                        .size(32.dp)
                        .align(Alignment.CenterEnd)
                        .debounceClickable { toEdit() },
                    tint = Color.Unspecified
                )
            }
        }
    }

}


/**
 * Centers item index by width, so it suits horizontal lists such as the chip row. If the item is
 * not visible, it jumps so the item is on screen and tries once more; a second miss is ignored.
 */
suspend fun LazyListState.centerItem(index: Int) {
    if(!centerItemLocateTarget(this, index)){
        val list = layoutInfo.visibleItemsInfo
        val middle = list.getOrNull(list.size / 2);

        // 目标不可见时先滚动到附近，再尝试居中
        val target = if(index > (middle?.index ?: -1)){
            index - list.size + 1
        }else{
            index
        }.coerceIn(0, layoutInfo.totalItemsCount)

        // coerceIn clamps the jump to 0..totalItemsCount, so the -1 of no selection becomes 0.
        scrollToItem(target)

        // Uses layout info from after scrollToItem; the result is discarded.
        centerItemLocateTarget(this, index)
    }

}

/**
 * Animates one centering scroll when the item is laid out; returns false without scrolling
 * otherwise, leaving the fallback to centerItem.
 */
private suspend fun centerItemLocateTarget(
    state: LazyListState,
    index: Int
): Boolean {
    val layoutInfo = state.layoutInfo
    // Width left for items after both content paddings: a 1080px row with 48px on each side gives
    // 984px.
    val viewportWidth = layoutInfo.viewportSize.width - layoutInfo.beforeContentPadding - layoutInfo.afterContentPadding


    val target = layoutInfo.visibleItemsInfo.firstOrNull {
        it.index == index
    }

    if (target != null) {
        // For a 200px item in 984px, the centered offset is 392, so an item at 700 scrolls forward
        // by 308 and one at 100 scrolls back by 292.
        val center = viewportWidth / 2f - target.size / 2f
        val offset = target.offset - center
        state.animateScrollBy(
            value = offset.toFloat()
        )
        // animateScrollBy suspends until the animation ends, so true means the item has been
        // centered.
        return true
    }
    return false
}



/**
 * 预览用的标题栏：消息页的标题栏由首页传入
 */
@Composable
private fun MainToolbar() {
    // Same 50dp centered-title layout as the selection-mode title in MessageCompose.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(50.dp),
        contentAlignment = Alignment.Center
    ) {
        Text(text = "消息", style = getPrimary(MaterialTheme.typography))
    }
}

/**
 * Full-screen preview with the preview toolbar. View models come from viewModel(), and nothing
 * renders while the group list is empty.
 */
@Preview(showBackground = true)
@Composable
fun TestUser(){
    WiseWorldsTheme {
        MessageCompose{
            MainToolbar()
        }
    }
}

/**
 * Action bar at 320dp with an empty select-all label and no-op actions.
 */
@Preview(widthDp = 320, showBackground = true)
@Composable
fun BottomOptionMenuPrev(){
    BottomOptionMenu(Modifier,
        "",
        {},
        {},
        {},
        {}
    )
}
