/*
 * initData reads the source Uri and the target path. initView builds the whole screen in code: a
 * black full-screen image scaled to fit, plus a bottom bar of two equal-width text buttons.
 * confirm copies the source bytes straight to the target file. A missing Uri or path, a null
 * stream, or any exception during the copy ends in the same cancel result as the cancel button.
 */
package com.prirolix.bis.timcommon.edit

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.util.Log
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.prirolix.bis.common.R
import com.prirolix.lib.base.ui.BaseActivity
import java.io.File

/**
 * 图片编辑页
 *
 * Opened with the image under "IMAGE_URI" and the path to write to under "IMAGE_SAVE_PATH". It
 * shows the image; "确定" writes it unchanged to the save path and returns RESULT_OK with that
 * file's Uri under MediaStore.EXTRA_OUTPUT (where the picture selector reads an edited image),
 * "取消" or back returns RESULT_CANCELED.
 */
class IMGEditActivity : BaseActivity() {

    private var imageUri: Uri? = null
    private var savePath: String? = null

    @Suppress("DEPRECATION")
    override fun initData() {
        // Android 13 (TIRAMISU) added the typed getParcelableExtra. Older versions fall back to
        // the untyped call, which is why the deprecation warning is suppressed.
        imageUri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra(EXTRA_IMAGE_URI, Uri::class.java)
        } else {
            intent.getParcelableExtra(EXTRA_IMAGE_URI)
        }
        savePath = intent.getStringExtra(EXTRA_IMAGE_SAVE_PATH)
    }

    override fun initView() {
        val root = FrameLayout(this)
        root.setBackgroundColor(Color.BLACK)

        val image = ImageView(this)
        image.scaleType = ImageView.ScaleType.FIT_CENTER
        root.addView(image, FrameLayout.LayoutParams(MATCH, MATCH))
        Glide.with(this).load(imageUri).into(image)

        val bar = LinearLayout(this)
        bar.orientation = LinearLayout.HORIZONTAL
        bar.gravity = Gravity.CENTER_VERTICAL
        // 16dp converted to px with the screen density. Example: 48 px at density 3.0.
        val padding = (16 * resources.displayMetrics.density).toInt()
        bar.setPadding(padding, padding, padding, padding)
        // Width 0 with weight 1 splits the bar evenly: cancel takes the start half and confirm the
        // end half.
        bar.addView(button(R.string.cancel) { cancel() }, LinearLayout.LayoutParams(0, WRAP, 1f))
        bar.addView(button(R.string.sure) { confirm() }, LinearLayout.LayoutParams(0, WRAP, 1f))
        root.addView(bar, FrameLayout.LayoutParams(MATCH, WRAP, Gravity.BOTTOM))

        setContentView(root)
    }

    private fun button(textRes: Int, onClick: () -> Unit): TextView {
        val text = TextView(this)
        text.setText(textRes)
        text.setTextColor(Color.WHITE)
        text.textSize = 16f
        text.gravity = Gravity.CENTER
        text.setOnClickListener { onClick() }
        return text
    }

    private fun cancel() {
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    /** 把图片原样写到保存路径并返回 */
    private fun confirm() {
        val uri = imageUri
        val path = savePath
        // With no source or no target there is nothing to write, so the result is reported as a
        // cancel rather than OK.
        if (uri == null || path.isNullOrEmpty()) {
            cancel()
            return
        }
        val file = File(path)
        try {
            // Creates any missing parent folders. The result is ignored; a failure surfaces when
            // the output stream is opened and throws.
            file.parentFile?.mkdirs()
            // openInputStream can return null when the provider offers no stream. That case is
            // also treated as a cancel.
            val input = contentResolver.openInputStream(uri)
            if (input == null) {
                cancel()
                return
            }
            // use closes both streams even if the copy throws. File.outputStream truncates any
            // existing file at the path rather than appending to it.
            input.use { src -> file.outputStream().use { src.copyTo(it) } }
        } catch (e: Exception) {
            // Any IO or permission failure is logged with its stack trace before cancelling.
            Log.e(TAG, "save image failed", e)
            cancel()
            return
        }
        setResult(Activity.RESULT_OK, Intent().putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file)))
        finish()
    }

    companion object {
        private const val TAG = "IMGEditActivity"

        /** 要编辑的图片（Uri） */
        const val EXTRA_IMAGE_URI = "IMAGE_URI"

        /** 编辑后图片的保存路径 */
        const val EXTRA_IMAGE_SAVE_PATH = "IMAGE_SAVE_PATH"

        /**
         * Short aliases for the layout-param constants used in initView.
         */
        private const val MATCH = ViewGroup.LayoutParams.MATCH_PARENT
        private const val WRAP = ViewGroup.LayoutParams.WRAP_CONTENT
    }
}
