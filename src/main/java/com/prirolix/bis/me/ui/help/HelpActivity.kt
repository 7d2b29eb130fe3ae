package com.prirolix.bis.me.ui.help

import android.os.Bundle
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.ViewModelProvider
import com.prirolix.bis.common.base.BaseComposeActivity
import com.prirolix.lib.base.ui.BaseViewModel

class HelpActivity : BaseComposeActivity() {
    /**
     * Lazy so the provider is built only once this activity exists; the model outlives
     * configuration changes.
     */
    val vm by lazy { ViewModelProvider(this)[HelpViewModel::class.java] }
    override val viewModel: BaseViewModel
        get() = vm

    @Composable
    override fun getContainerColor(): Color {
        return Color.White
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs on every activity creation, including recreation, so the list reloads.
        vm.getList()
    }

    @Composable
    override fun BoxScope.Content() {
        // Called during composition, so it runs again on each recomposition.
        vm.setTitleStr("客服中心")
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // One HelpCompose per item, in dataList order.
            vm.dataList.forEach {
                HelpCompose(it) {vm.toPeopleFeedback(it)}
            }
        }
    }
}
