/*
 * Fills a lazy list scope with one row per TalkUser, and each row is drawn by the activity's
 * TalkItem composable.
 */
package com.prirolix.bis.account.ui.wttalk.list

import androidx.compose.foundation.lazy.LazyListScope
import com.prirolix.bis.account.repo.resp.TalkUser

internal class ContentLazyColumnItems(private val list: List<TalkUser>, private val activity: TalkListActivity) {
    operator fun invoke(scope: LazyListScope) {
        // The key function is null, so rows are keyed by position, and the content type lambda
        // returns null for every row.
        scope.items(list.size, null, { null }) { i ->
            val item = list[i]
            activity.TalkItem(item)
        }
    }
}
