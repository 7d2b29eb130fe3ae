/*
 * Draws the body of a report-type sheet: a title bar with a close icon, then a lazy list of report
 * types. Being a ColumnScope extension, it must be called inside a Column. The coroutine scope,
 * sheet state and onDismiss are used here to build the close action, and the same values go on to
 * ReportTypeMenuListContent along with the type list, the activity and onClickItem.
 */
package com.prirolix.bis.chat.ui.setting.group.manager.report

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.prirolix.bis.common.R
import com.prirolix.bis.common.repo.response.DictTypeResp
import com.prirolix.bis.common.utils.debounceClickable
import com.prirolix.lib.base.ui.theme.primary

import kotlinx.coroutines.CoroutineScope

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ColumnScope.ReportTypeMenuContent(scope : CoroutineScope, reportTypeList: List<DictTypeResp>, activity: GroupReportActivity, sheetState: SheetState, onDismiss: () -> Unit, onClickItem: (DictTypeResp) -> Unit) {
    // Children stack from the top and align to the start edge, so the title bar sits above the
    // list.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start            // 水平方向靠左
    ) {
        // 顶部标题栏
        Box(
            modifier = Modifier
                .padding(top = 8.dp)
                .fillMaxWidth()
                .height(44.dp),
            contentAlignment = Alignment.Center
        ) {
            // 左侧关闭按钮
            Image(
                painterResource(id = R.drawable.ic_close),
                contentDescription = "close",
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .padding(start = 12.dp)
                    .size(24.dp)
                    .debounceClickable {
                        // Builds a DismissSheetAction from the shared scope, sheet state and
                        // onDismiss, then invokes it at once. It runs inside debounceClickable,
                        // not a plain click handler.
                        DismissSheetAction(scope, sheetState, onDismiss)()
                    }
            )
            // The Box's center alignment keeps the title centered across the full width, because
            // only the close icon is moved to the start edge.
            Text(
                text = stringResource(id = com.prirolix.bis.chat.R.string.chat_group_report_type),
                style = MaterialTheme.typography.primary.copy(fontSize = 17.sp, fontWeight = FontWeight.W500)
            )
        }

        // Padding comes before background, so the primaryContainer color fills only the area
        // inside the 12dp vertical padding. The rows are supplied by the LazyListScope builder
        // that ReportTypeMenuListContent returns.
        LazyColumn(
            modifier = Modifier
                .padding(vertical = 12.dp)
                .background(MaterialTheme.colorScheme.primaryContainer),
            content = ReportTypeMenuListContent(
                reportTypeList,
                activity,
                scope,
                onClickItem,
                sheetState,
                onDismiss
            )
        )
    }
}
