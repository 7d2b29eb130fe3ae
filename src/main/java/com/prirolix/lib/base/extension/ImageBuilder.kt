package com.prirolix.lib.base.extension

import android.content.Context
import android.text.style.ImageSpan
import androidx.annotation.DrawableRes

/**
 * 富文本中的图片
 *
 * The image is drawn over a one-space placeholder, so spans added later (such as setClickSpan)
 * cover the image too.
 */
class ImageBuilder(context: Context, @DrawableRes drawableRes: Int) : BaseBuilder(" ") {

    init {
        mSpanList.add(ImageSpan(context, drawableRes))
    }
}
