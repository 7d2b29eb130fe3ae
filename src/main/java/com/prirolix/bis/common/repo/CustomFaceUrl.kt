/*
 * Holds the custom emoji add, batch delete and list addresses, each appended to
 * AppConfig.BASE_URL.
 */
package com.prirolix.bis.common.repo

import com.prirolix.api.config.AppConfig

object CustomFaceUrl {
    /**
     * 上传表情
     */
    val CUSTOM_FACE_ADD = AppConfig.BASE_URL + "/user/emoji/add"

    /**
     * 删除表情
     */
    val CUSTOM_FACE_DELETE = AppConfig.BASE_URL + "/user/emoji/batchDel"

    /**
     * 显示表情
     */
    val CUSTOM_FACE_LIST = AppConfig.BASE_URL + "/user/emoji/list"
}
