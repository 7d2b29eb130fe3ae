/*
 * Subclasses write keywords into the protected mutable flow; outside code sees only the read-only
 * searchQuery view.
 */
package com.prirolix.bis.message.compose.search.forward.vm

import android.app.Application
import com.prirolix.bis.common.vm.BaseBisViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * 带搜索关键字的页面的基类：子类把输入的关键字发到 _searchQuery，并收集 searchQuery 做搜索。
 * 没有重放，收集开始前发出的关键字会丢失。
 */
open class BaseSearchViewModel(app: Application) : BaseBisViewModel(app) {

    /**
     * No buffer: emit suspends until every collector takes the value.
     */
    protected val _searchQuery = MutableSharedFlow<String>()

    val searchQuery: SharedFlow<String> = _searchQuery.asSharedFlow()
}
