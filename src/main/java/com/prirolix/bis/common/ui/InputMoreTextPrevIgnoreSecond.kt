package com.prirolix.bis.common.ui

// No-op text handler used by the preview.
internal object InputMoreTextPrevIgnoreSecond : Function1<String, Unit> {

    /**
     * Drops every string it receives, so it never changes any state.
     */
    override fun invoke(it: String) {

    }
}
