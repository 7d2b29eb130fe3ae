/*
 * A Glide bitmap transformation. It center-crops the input to the requested size, then paints the
 * crop through a shader into a pooled bitmap of the same size. Only the area inside a path is
 * filled: each chosen corner gets the given radius and the rest stay square. The cache key, equals
 * and hashCode all combine a fixed ID with the radius and the four flags, so Glide shares cached
 * results only between identical settings.
 */
package com.prirolix.bis.timcommon.util

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Shader
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import java.nio.charset.Charset
import java.security.MessageDigest

/**
 * Glide 变换：居中裁剪后只给指定的角加圆角
 *
 * @param radius 圆角半径（px）
 * @param leftTop 左上角
 * @param rightTop 右上角
 * @param leftBottom 左下角
 * @param rightBottom 右下角
 */
class CustomCornersRoundedTransformation(
    private val radius: Float,
    private val leftTop: Boolean,
    private val rightTop: Boolean,
    private val leftBottom: Boolean,
    private val rightBottom: Boolean,
) : BitmapTransformation() {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val source = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight)
        // ARGB_8888 keeps an alpha channel. get, unlike getDirty, returns a cleared bitmap, so
        // pixels outside the path stay transparent.
        val result = pool.get(source.width, source.height, Bitmap.Config.ARGB_8888)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            // Source and result are the same size, so the shader maps pixels one to one.
            shader = BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        }
        // A false flag gives that corner a zero radius. Example: radius 12 with only leftTop and
        // rightTop set rounds the top edge and leaves the bottom square.
        val lt = if (leftTop) radius else 0f
        val rt = if (rightTop) radius else 0f
        val rb = if (rightBottom) radius else 0f
        val lb = if (leftBottom) radius else 0f
        // The radii go in clockwise x/y pairs starting at top-left: top-left, top-right,
        // bottom-right, bottom-left. This differs from the constructor's order, where leftBottom
        // comes before rightBottom.
        val path = Path().apply {
            addRoundRect(
                RectF(0f, 0f, source.width.toFloat(), source.height.toFloat()),
                floatArrayOf(lt, lt, rt, rt, rb, rb, lb, lb),
                Path.Direction.CW
            )
        }
        Canvas(result).drawPath(path, paint)
        return result
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // The disk-cache key must change whenever the output would differ. Example: radius 12 with
        // only the top corners set appends "12.0truetruefalsefalse" to the ID.
        messageDigest.update("$ID$radius$leftTop$rightTop$leftBottom$rightBottom".toByteArray(Charset.forName("UTF-8")))
    }

    /**
     * Compares the same values the cache key uses. Glide relies on equals and hashCode to match
     * transformations in its memory cache.
     */
    override fun equals(other: Any?): Boolean =
        other is CustomCornersRoundedTransformation && other.radius == radius &&
            other.leftTop == leftTop && other.rightTop == rightTop &&
            other.leftBottom == leftBottom && other.rightBottom == rightBottom

    /**
     * Combines the ID, radius and flags that equals compares, so equal instances hash the same.
     */
    override fun hashCode(): Int = ID.hashCode() + radius.hashCode() +
        listOf(leftTop, rightTop, leftBottom, rightBottom).hashCode()

    private companion object {
        const val ID = "com.prirolix.bis.timcommon.util.CustomCornersRoundedTransformation"
    }
}
