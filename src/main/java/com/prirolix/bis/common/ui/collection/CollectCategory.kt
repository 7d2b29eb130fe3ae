package com.prirolix.bis.common.ui.collection

import androidx.annotation.StringRes
import com.prirolix.bis.common.R
import com.prirolix.bis.common.datamodel.CollectionInfo

/**
 * 收藏分类标签
 *
 * @param id 分类id，也是分页 ViewModel 的 key
 * @param name 分类名称的字符串资源
 * @param type 该分类包含的收藏类型，null 为全部
 */
data class CollectCategory(
    val id: Int,
    @StringRes val name: Int,
    val type: List<Int>?,
)

/**
 * 收藏页的分类：全部、图片和视频、链接、文件、位置、笔记
 */
fun assembleCategories(): List<CollectCategory> = listOf(
    CollectCategory(0, R.string.common_collection_category_all, null),
    CollectCategory(
        1, R.string.common_collection_category_image_video,
        listOf(CollectionInfo.COLLECT_TYPE_IMAGE, CollectionInfo.COLLECT_TYPE_VIDEO)
    ),
    CollectCategory(2, R.string.common_collection_category_link, listOf(CollectionInfo.COLLECT_TYPE_LINK)),
    CollectCategory(3, R.string.common_collection_category_file, listOf(CollectionInfo.COLLECT_TYPE_FILE)),
    CollectCategory(4, R.string.common_collection_category_location, listOf(CollectionInfo.COLLECT_TYPE_LOCATION)),
    CollectCategory(5, R.string.common_collection_category_notes, listOf(CollectionInfo.COLLECT_TYPE_NOTE)),
)
