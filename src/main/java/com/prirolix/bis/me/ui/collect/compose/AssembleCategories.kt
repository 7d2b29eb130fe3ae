/*
 * Builds two fixed lists: the edit toolbar icons and the chat-style "more" actions. Each call
 * returns a new list, and each EditItem gets its own new mutable int state, so callers never share
 * that state.
 */
package com.prirolix.bis.me.ui.collect.compose

import androidx.compose.runtime.mutableIntStateOf
import com.prirolix.bis.chat.model.InputMoreAction
import com.prirolix.bis.me.R
import com.prirolix.bis.me.repo.model.EditItem

// 编辑操作图标列表
fun operatorIconItem(): List<EditItem> {
    // There are ten items with ids 1 to 10 in toolbar order. Each mutable state starts at the
    // item's own drawable, which lets the shown icon change later while the base drawable stays
    // fixed.
    return listOf(
        EditItem(R.drawable.me_edit_back, mutableIntStateOf(R.drawable.me_edit_back), 1, -1),
        EditItem(R.drawable.me_edit_go, mutableIntStateOf(R.drawable.me_edit_go), 2, -1),
        EditItem(R.drawable.me_edit_b, mutableIntStateOf(R.drawable.me_edit_b), 3, -1),
        EditItem(R.drawable.me_edit_italic, mutableIntStateOf(R.drawable.me_edit_italic), 4, -1),
        EditItem(R.drawable.me_edit_undeline, mutableIntStateOf(R.drawable.me_edit_undeline), 5, -1),
        EditItem(R.drawable.me_edit_del, mutableIntStateOf(R.drawable.me_edit_del), 6, -1),
        EditItem(R.drawable.me_edit_un_order_list, mutableIntStateOf(R.drawable.me_edit_un_order_list), 7, -1),
        EditItem(R.drawable.me_edit_order_list, mutableIntStateOf(R.drawable.me_edit_order_list), 8, -1),
        EditItem(R.drawable.me_edit_task, mutableIntStateOf(R.drawable.me_edit_task), 9, -1),
        EditItem(R.drawable.me_edit_add, mutableIntStateOf(R.drawable.me_edit_add), 10, -1),
    )
}

/**
 * The actions reuse the chat module's picture, camera and file resources. Their ids 1, 2 and 5
 * leave gaps, and each last argument is one less than its id.
 */
fun actionList() = listOf(
    InputMoreAction(
        1,
        com.prirolix.bis.chat.R.drawable.chat_ic_input_more_picture,
        com.prirolix.bis.chat.R.string.chat_input_more_action_picture,
        0
    ),
    InputMoreAction(
        2,
        com.prirolix.bis.chat.R.drawable.chat_ic_input_more_camera,
        com.prirolix.bis.chat.R.string.chat_input_more_action_camera,
        1
    ),
    InputMoreAction(
        5,
        com.prirolix.bis.chat.R.drawable.chat_ic_input_more_file,
        com.prirolix.bis.chat.R.string.chat_input_more_action_file,
        4
    )
)
