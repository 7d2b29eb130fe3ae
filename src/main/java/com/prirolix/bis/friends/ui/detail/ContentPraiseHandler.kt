/*
 * Passes the praise toggle's boolean straight to the detail view model's praiseDynamic.
 */
package com.prirolix.bis.friends.ui.detail

internal class ContentPraiseHandler(private val activity: DynamicDetailActivity) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        activity.detailViewModel.praiseDynamic(p1)
    }
}
