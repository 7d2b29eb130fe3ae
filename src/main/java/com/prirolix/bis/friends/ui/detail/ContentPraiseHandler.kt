package com.prirolix.bis.friends.ui.detail

private class ContentPraiseHandler(private val activity: DynamicDetailActivity) : (Boolean) -> Unit {
    /**
     * The praise flag is passed unchanged to the view model's praiseDynamic.
     */
    override fun invoke(p1: Boolean) {
        activity.viewModel.praiseDynamic(p1)
    }
}
