/*
 * Shows the chat input's extra actions as a paged grid and hosts the call-type dialog. Actions are
 * sorted by priority and split into pages of eight. A horizontal pager shows one page at a time as
 * a four-column grid of icon-and-label tiles. The caller owns the dialog's visibility through the
 * flag and callback passed in.
 */
package com.prirolix.bis.chat.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.prirolix.bis.chat.model.InputMoreAction
import com.prirolix.bis.common.ui.CallTypeSelectDialog
import com.prirolix.bis.common.utils.debounceClickable
import kotlin.math.ceil

@Composable
fun ChatMoreActionBar(
    actionList: List<InputMoreAction>,
    showCallTypeDialog: Boolean,
    onShowCallTypeDialogChanged: (Boolean) -> Unit,
    onClickCall: (Boolean) -> Unit,
    onActionClick: (InputMoreAction) -> Unit
) {
    // sortedBy is stable, so actions with equal priority keep their input order.
    val sortedActionList = actionList.sortedBy { it.priority }
    // Nine actions give ceil(9 / 8) = 2 pages, and an empty list gives zero pages. The count uses
    // ONE_PAGE_COUNT while the chunking below uses ACTION_COLUMN * ACTION_ROWS, so the two must
    // stay equal for page indices to line up with chunks.
    val pagerState = rememberPagerState(pageCount = {
        val pageCount = ceil(sortedActionList.size / ONE_PAGE_COUNT.toFloat()).toInt()
        pageCount
    })
    HorizontalPager(
        state = pagerState, modifier = Modifier
            .fillMaxWidth()
            .height(210.dp)
    ) { page ->
        val currentActionList = getCurrentActionList(
            sortedActionList,
            page,
            ACTION_COLUMN * ACTION_ROWS
        )
        // A page holds at most two rows, and SpaceBetween spreads them over the pager's fixed
        // height, so the grid never needs to scroll.
        LazyVerticalGrid(
            columns = GridCells.Fixed(ACTION_COLUMN),
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(vertical = 20.dp),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalArrangement = Arrangement.SpaceEvenly,
            userScrollEnabled = false,
        ) {
            // Keys must be unique within a page, so two actions sharing an id on one page are not
            // allowed.
            items(currentActionList, key = { it.id }) { action ->
                ChatFileMoreActionItem(
                    actionItem = action,
                    onClick = { onActionClick(action) }
                )
            }
        }
    }

    // Dismissing the dialog only reports false upward, and the caller must clear the flag to hide
    // it.
    CallTypeSelectDialog(
        showCallTypeDialog,
        {
            onShowCallTypeDialogChanged(false)
        },
        onClickCall
    )
}

/**
 * 更多面板中的一项：圆角底块上的图标，下方为名称
 */
@Composable
private fun ChatFileMoreActionItem(
    actionItem: InputMoreAction,
    onClick: () -> Unit,
) {
    // The whole column, both icon and label, is the click target.
    Column(
        modifier = Modifier.debounceClickable(onClick = onClick),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Box(
            modifier = Modifier
                .size(56.dp)
                .clip(RoundedCornerShape(12.dp))
                .background(MaterialTheme.colorScheme.primaryContainer),
            contentAlignment = Alignment.Center
        ) {
            Image(
                painter = painterResource(id = actionItem.iconResId),
                contentDescription = stringResource(id = actionItem.name),
                modifier = Modifier.size(28.dp)
            )
        }
        Text(
            text = stringResource(id = actionItem.name),
            modifier = Modifier.padding(top = 8.dp),
            style = MaterialTheme.typography.bodySmall
        )
    }
}

/**
 * 获取当前更多action
 */
private fun getCurrentActionList(
    actionList: List<InputMoreAction>,
    currentPage: Int,
    onePageCount: Int
): List<InputMoreAction> {
    // The last chunk may be shorter. With ten actions, page 1 holds two items, and page 2 is out
    // of range and falls back to an empty list.
    val actionListPage = actionList.chunked(onePageCount)
    return if (currentPage in actionListPage.indices) actionListPage[currentPage] else emptyList()
}

/**
 * This value must equal ACTION_COLUMN * ACTION_ROWS, which is 4 * 2 = 8.
 */
private const val ONE_PAGE_COUNT = 8

/** 列数量 */
private const val ACTION_COLUMN = 4

/** 行数量 */
private const val ACTION_ROWS = 2
