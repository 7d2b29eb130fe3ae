/*
 * Packages deletion of one UserDailyWord as a no-argument callback; invoking it hands the item to
 * the activity's languageViewModel.
 */
package com.prirolix.bis.chat.ui.lanuage.modify

import com.prirolix.bis.chat.repo.response.UserDailyWord

internal class DeleteWordAction(
    private val activity: LanguageListActivity, private val item: UserDailyWord
) : () -> Unit {
    override fun invoke() {
        activity.languageViewModel.deleteWord(item)
    }
}
