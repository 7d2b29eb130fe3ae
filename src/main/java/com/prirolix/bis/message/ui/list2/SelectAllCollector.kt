/*
 * On true, unchecks every selected item, empties mSelectList and resets the select-all button
 * text; false changes nothing.
 */
package com.prirolix.bis.message.ui.list2

/**
 * 全选收集器 - 处理全选事件
 */
class SelectAllCollector(private val viewModel: ConversationListViewModel) {
    suspend fun invoke(it: Boolean) {
        if (it) {
            // 取消全选
            viewModel.mSelectList.map {
                it.isCheck.value = false
            }
            viewModel.mSelectList.clear()
            viewModel.groupViewModel?.setSelectAllBtnText(false)
        }
    }

}
