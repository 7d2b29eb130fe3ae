/*
 * Endpoint addresses for settings requests, built by appending paths to AppConfig.BASE_URL.
 */
package com.prirolix.bis.settings.repo

import com.prirolix.api.config.AppConfig

object Url {

    val CONTACT_FEEDBACK_URL = AppConfig.BASE_URL + "/feedback/add"
}
