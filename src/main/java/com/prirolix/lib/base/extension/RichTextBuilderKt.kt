/*
 * Runs the block on a fresh RichTextBuilder and returns its built text.
 */
@file:JvmName("RichTextBuilderKt")

package com.prirolix.lib.base.extension

import android.text.SpannableStringBuilder

fun buildRichText(block: RichTextBuilder.() -> Unit): SpannableStringBuilder {
    return RichTextBuilder().apply(block).build()
}
