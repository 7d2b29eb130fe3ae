/*
 * Listens on the "Home-NAV" FlowBus channel and passes each Boolean to SelectAllCollector, where
 * only true clears the selection.
 */
package com.prirolix.bis.message.ui.list2

import com.prirolix.lib.base.bus.FlowBus
import kotlinx.coroutines.flow.collectLatest

/**
 * 主页导航收集器 - 监听主页导航事件
 */
class HomeNavCollector(private val viewModel: ConversationListViewModel) {
    /**
     * 收集主页导航事件
     */
    suspend fun run() {
        FlowBus.autoRemoveCollect<Boolean>("Home-NAV")
            .collectLatest {
                SelectAllCollector(viewModel).invoke(it)
            }
    }

}
