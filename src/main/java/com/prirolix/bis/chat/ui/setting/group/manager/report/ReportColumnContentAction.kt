/*
 * Passes each new content string from the report column straight to the content change callback.
 */
package com.prirolix.bis.chat.ui.setting.group.manager.report

internal class ReportColumnContentAction(
    private val onContentInputChanged: (String) -> Unit,
) : (String) -> Unit {
    override fun invoke(content: String) = onContentInputChanged(content)
}
