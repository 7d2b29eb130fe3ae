/*
 * Empty holder object for settings requests; it declares no members.
 */
package com.prirolix.bis.settings.repo

object SettingsRepo {
}
