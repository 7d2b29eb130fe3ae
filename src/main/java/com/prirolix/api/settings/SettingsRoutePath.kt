/*
 * Holds the ARouter paths of the two feedback screens under "/settings".
 */
package com.prirolix.api.settings

object SettingsRoutePath {

    private const val PREFIX = "/settings"

    const val CONTACT_FEEDBACK = "$PREFIX/contactFeedback"

    const val IMAGE_FEEDBACK = "$PREFIX/imageFeedback"
}
