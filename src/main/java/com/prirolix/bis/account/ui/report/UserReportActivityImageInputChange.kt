/*
 * Adapts the image picker's change callback by forwarding each new LocalMedia list, unchanged and
 * in order, to onMediaListChanged.
 */
package com.prirolix.bis.account.ui.report

import com.luck.picture.lib.entity.LocalMedia

internal class UserReportActivityImageInputChange(
    private val onMediaListChanged: (List<LocalMedia>) -> Unit
) : (List<LocalMedia>) -> Unit {
    /**
     * Passes the new list unchanged to onMediaListChanged.
     */
    override fun invoke(it: List<LocalMedia>) {
        onMediaListChanged(it)
    }
}
