package com.prirolix.bis.message.repo.model

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * 会话分组（消息页顶部的分组标签）。默认分组（全部、单聊、群聊、未读、@我的）和自定义分组都由服务端返回。
 * 界面状态（未读数、是否选中、显示的名称）不参与 Gson 解析，copy() 后是新的状态。
 */
data class ConversationGroupBean(
    // 分组 id
    var id: String = "",
    // 分组名，自定义分组同时是 IM 会话分组的名称
    var groupName: String = "",
    // 1 显示，0 隐藏
    var hideStatus: Int = 1,
    // 排序
    var sort: Int = 0,
    // 100 全部，101 其他默认分组，102 自定义分组（由会话分组管理页按名称设置）
    var groupType: Int = 0,
    // 分组内的会话，只在分组详情中返回
    var relationList: List<Relation> = emptyList(),
) {
    /** 分组未读数 */
    @Transient
    val unReadCount: MutableState<Int> = mutableStateOf(0)

    /** 是否为当前选中的分组 */
    @Transient
    val isSelect: MutableState<Boolean> = mutableStateOf(false)

    /** 界面上显示的分组名，重命名时更新 */
    @delegate:Transient
    val groupNameState: MutableState<String> by lazy { mutableStateOf(groupName) }
}
