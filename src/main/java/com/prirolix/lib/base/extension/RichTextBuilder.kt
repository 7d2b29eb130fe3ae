/*
 * Collects text and image pieces in call order and joins their built output into one
 * SpannableStringBuilder; callers fill it through the block passed to buildRichText.
 */
package com.prirolix.lib.base.extension

import android.content.Context
import android.text.SpannableStringBuilder

class RichTextBuilder {

    @Suppress("PrivatePropertyName")
    private val builderList = mutableListOf<BaseBuilder>()

    fun setText(text: String?, block: (TextBuilder.() -> Unit)? = null) {
        // A null text adds nothing, so optional strings can be passed without checks.
        if (text == null) return
        if (block == null) {
            builderList.add(TextBuilder(text))
        } else {
            builderList.add(TextBuilder(text).apply(block))
        }
    }

    fun appendLine() {
        builderList.add(TextBuilder("\n"))
    }

    fun setImage(context: Context, drawableRes: Int, block: (ImageBuilder.() -> Unit)? = null) {
        if (block == null) {
            builderList.add(ImageBuilder(context, drawableRes))
        } else {
            builderList.add(ImageBuilder(context, drawableRes).apply(block))
        }
    }

    /**
     * build
     */
    internal fun build(): SpannableStringBuilder {
        val spannableBuilder = SpannableStringBuilder()
        for (richFactor in builderList) {
            // Pieces are appended in the order they were added, so calling appendLine between them
            // separates lines.
            spannableBuilder.append(richFactor.build())
        }
        return spannableBuilder
    }
}
