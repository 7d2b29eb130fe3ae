/*
 * Forwards each media list from the image input to the supplied change callback, passing the same
 * list on.
 */
package com.prirolix.bis.chat.ui.setting.group.manager.report

import com.luck.picture.lib.entity.LocalMedia

internal class ImageInputMediaListAction(
    private val onMediaListChanged: (List<LocalMedia>) -> Unit,
) : (List<LocalMedia>) -> Unit {
    override fun invoke(list: List<LocalMedia>) = onMediaListChanged(list)
}
