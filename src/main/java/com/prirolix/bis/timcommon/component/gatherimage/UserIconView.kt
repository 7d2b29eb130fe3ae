/*
 * An avatar container holding a single ShadeImageView that fills it. XML sets the placeholder
 * drawable and the corner radius at construction. setIconUrl then loads the URL through Glide,
 * using the placeholder both while loading and on error. When the URL is null or empty it shows
 * the placeholder directly.
 */
package com.prirolix.bis.timcommon.component.gatherimage

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.bumptech.glide.Glide
import com.prirolix.bis.common.R

/**
 * 头像：default_image 为占位图，image_radius 为圆角
 */
open class UserIconView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    protected val imageView = ShadeImageView(context)

    /**
     * This placeholder is used by every path that shows no remote image. setDefaultImageResId
     * replaces it.
     */
    private var defaultImageResId = R.drawable.common_ic_default_user_avatar

    init {
        addView(imageView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        context.obtainStyledAttributes(attrs, R.styleable.UserIconView).apply {
            defaultImageResId = getResourceId(R.styleable.UserIconView_default_image, defaultImageResId)
            imageView.setRadius(getDimensionPixelSize(R.styleable.UserIconView_image_radius, 0))
            recycle()
        }
        // Shown immediately, so the view is not blank before the first setIconUrl call.
        imageView.setImageResource(defaultImageResId)
    }

    /** 圆角半径（px） */
    fun setRadius(radius: Int) {
        imageView.setRadius(radius)
    }

    fun setDefaultImageResId(resId: Int) {
        defaultImageResId = resId
        // The new placeholder is shown at once, even over an image already loaded from a URL.
        imageView.setImageResource(resId)
    }

    /**
     * 加载头像地址，为空时显示占位图
     */
    fun setIconUrl(url: String?) {
        if (url.isNullOrEmpty()) {
            // Clearing first cancels any pending request. Without it, an earlier, slower load
            // could land later and cover the placeholder.
            Glide.with(this).clear(imageView)
            imageView.setImageResource(defaultImageResId)
            return
        }
        Glide.with(this).load(url).placeholder(defaultImageResId).error(defaultImageResId).into(imageView)
    }
}
