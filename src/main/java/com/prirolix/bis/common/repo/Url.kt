/*
 * Holds the file upload address, built from AppConfig.BASE_URL.
 */
package com.prirolix.bis.common.repo

import com.prirolix.api.config.AppConfig

object Url {
    private val baseUrl = AppConfig.BASE_URL

    /**
     * 文件上传接口
     */
    val FILE_UPLOAD_URL = baseUrl + "/oss/upload"
}
