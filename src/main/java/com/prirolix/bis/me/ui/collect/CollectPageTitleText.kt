package com.prirolix.bis.me.ui.collect

import androidx.compose.runtime.State

import com.prirolix.bis.common.datamodel.CollectionInfo

/**
 * 操作台标题文字
 *
 * @param selectData 选择数据
 */
fun CollectPageTitleText(selectData: State<CollectionInfo?>): () -> String =
    {
        //操作台中文本
        if (selectData.value?.isTop() == true) "取消置顶" else "置顶"
    }
