package com.prirolix.bis.common.ui

// No-op text handler used by the preview.
internal object InputMoreTextPrevIgnoreFirst : Function1<String, Unit> {

    /**
     * Accepts any string and drops it; as an object, every caller shares one instance.
     */
    override fun invoke(it: String) {

    }
}
