/*
 * Defines fixed integer codes for favorites categories and note-editor toolbar actions, plus a few
 * other flags and storage keys. It also saves and reads a per-user underage-mode password in MMKV,
 * under a key made by joining KEY_USER directly with the user id, with no separator. For example,
 * user "42" maps to "KEY_USER_UNDERAGE42".
 */
package com.prirolix.bis.me.utils

import com.prirolix.lib.base.extension.mmkv

object ConstUserConfig {
    /**
     * 默认收藏所有的分类
     */
    const val COLLECTION_CATEGORY_ALL = 0

    /**
     * 图片分类
     */
    const val COLLECTION_CATEGORY_IMAGE = 2

    /**
     * 视频分类
     */
    const val COLLECTION_CATEGORY_VIDEO = 3

    /**
     * 文件分类
     */
    const val COLLECTION_CATEGORY_FILE = 4

    /**
     * 位置分类
     */
    const val COLLECTION_CATEGORY_LOCATION = 5

    /**
     * 链接分类
     */
    const val COLLECTION_CATEGORY_LINK = 7

    /**
     * 视频/图片分类
     */
    const val COLLECTION_CATEGORY_IMAGE_VIDEO = 2

    /**
     * 便签分类
     */
    const val COLLECTION_CATEGORY_NOTES = 99

    const val DOT_HIM_SEE = 2

    const val DOT_LOOK_AT_HIM = 3

    /**
     * 未成年模式密码的存储键前缀
     */
    const val KEY_USER = "KEY_USER_UNDERAGE"

    /**
     * 返回
     */
    const val ME_EDIT_BACK = 1

    /**
     * 前进
     */
    const val ME_EDIT_GO = 2

    /**
     * 加粗
     */
    const val ME_EDIT_B = 3

    /**
     * 斜体
     */
    const val ME_EDIT_ITALIC = 4

    /**
     * 下划线
     */
    const val ME_EDIT_UNDER_LINE = 5

    /**
     * 清空
     */
    const val ME_EDIT_DEL = 6

    /**
     * 无序列表
     */
    const val ME_EDIT_UN_ORDER_LIST = 7

    /**
     * 有序列表
     */
    const val ME_EDIT_ORDER_LIST = 8

    /**
     * 任务列表
     */
    const val ME_EDIT_TASK = 9

    /**
     * Continues the editor action numbering, so the action codes run from 1 to 10 without gaps.
     */
    const val ME_EDIT_ADD = 10

    /**
     * 收藏的文件内容
     */
    const val KEY_COLLECTION_FILE_DATA = "KEY_COLLECTION_FILE_DATA"

    /**
     * 黑名单
     */
    const val BLACK_LIST = 1

    /**
     * Overwrites any password already stored for the same user id, since the key depends only on
     * userId.
     */
    fun setUserUnderagePassword(userId: String, pwd: String) {
        mmkv().encode("$KEY_USER$userId", pwd)
    }

    /**
     * Reads the same composed key that the setter writes, and returns an empty string when nothing
     * is stored.
     */
    fun getUserUnderagePassword(userId: String): String {
        return mmkv().decodeString("$KEY_USER$userId") ?: ""
    }
}
