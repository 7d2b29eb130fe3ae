package com.prirolix.bis.home.ui.scan

import android.graphics.Bitmap
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.MultiFormatReader
import com.google.zxing.PlanarYUVLuminanceSource
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.Result
import com.google.zxing.common.HybridBinarizer

/**
 * Reads QR codes from camera frames (the luminance plane) with ZXing; each decoded text goes to
 * the callback until stop is set.
 */
class QRCodeAnalyzer(
    var stop: Boolean,
    private val callback: (result: String?, image: ImageProxy?, analyzer: QRCodeAnalyzer) -> Unit
) : ImageAnalysis.Analyzer {

    override fun analyze(image: ImageProxy) {
        image.use {
            if (stop) return
            val plane = it.planes[0]
            val bytes = ByteArray(plane.buffer.remaining()).also { b -> plane.buffer.get(b) }
            val source = PlanarYUVLuminanceSource(
                bytes, plane.rowStride, it.height, 0, 0, it.width, it.height, false
            )
            val result = runCatching { decode(BinaryBitmap(HybridBinarizer(source))) }.getOrNull() ?: return
            callback(result.text, it, this)
        }
    }
}

private fun decode(bitmap: BinaryBitmap): Result =
    MultiFormatReader().apply { setHints(mapOf(DecodeHintType.TRY_HARDER to true)) }.decodeWithState(bitmap)

/** The code in a picture, or null when it holds none. */
fun Bitmap.decodeBarcode(): Result? {
    val pixels = IntArray(width * height)
    getPixels(pixels, 0, width, 0, 0, width, height)
    return runCatching { decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(width, height, pixels)))) }.getOrNull()
}
