package com.prirolix.bis.chat.ui.history

import android.os.Parcelable
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import kotlinx.parcelize.Parcelize

/**
 * 聊天记录分类：1 图片视频，2 链接，3 文件，4 位置，5 笔记
 *
 * Passed to the category page as the "category" extra, so it is Parcelable.
 */
@Parcelize
data class ChatHistoryCategory(
    val id: Int,
    @DrawableRes val imgId: Int,
    @StringRes val nameId: Int,
    val index: Int,
) : Parcelable
