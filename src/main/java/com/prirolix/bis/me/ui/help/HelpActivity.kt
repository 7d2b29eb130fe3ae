/*
 * Shows a column of HelpData rows and hands a tapped row to the view model. The activity asks
 * HelpViewModel to load the list in onCreate, and Content draws one HelpCompose row per entry in
 * vm.dataList. Each row's debounced tap calls vm.toPeopleFeedback with that entry.
 */
package com.prirolix.bis.me.ui.help

import android.os.Bundle
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import com.prirolix.bis.common.base.BaseComposeActivity
import com.prirolix.bis.common.ui.HeadImage
import com.prirolix.bis.common.utils.debounceClickable
import com.prirolix.bis.me.repo.model.HelpData
import com.prirolix.lib.base.ui.BaseViewModel
import com.prirolix.lib.base.ui.theme.primary

class HelpActivity : BaseComposeActivity() {
    /**
     * Lazy, so the view model is first created when getViewModel or onCreate reads it.
     */
    val vm by lazy { ViewModelProvider(this)[HelpViewModel::class.java] }
    override fun getViewModel(): BaseViewModel {
        return vm
    }

    @Composable
    override fun getContainerColor(): Color {
        return Color.White
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs after super.onCreate, once for each activity creation.
        vm.getList()
    }

    @Composable
    override fun BoxScope.Content() {
        // Sits inside the composable, so the title is set again on every recomposition of Content.
        vm.setTitleStr("客服中心")
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Rows appear in list order, and an empty list leaves the column blank.
            vm.dataList.forEach {
                HelpCompose(it) {vm.toPeopleFeedback(it)}
            }
        }
    }
}

@Composable
fun HelpCompose(item: HelpData, callback: (HelpData) -> Unit) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(72.dp)
            .debounceClickable {
                callback(item)
            },
        contentAlignment = Alignment.CenterStart,
    ) {
        // A null avatar is passed on as an empty string.
        HeadImage(
            item.avatar ?: "",
            false,
            Modifier.padding(start = 16.dp),
        )
        // The name column starts 72dp from the row's left edge, while the avatar starts at 16dp.
        Column(
            modifier = Modifier.padding(start = 72.dp),
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.Center,
        ) {
            // A null service name is shown as an empty string.
            Text(
                text = item.serviceName ?: "",
                modifier = Modifier.weight(1f, fill = false),
                style = MaterialTheme.typography.primary
            )
        }
    }
}
