/*
 * Turns a string into a QR code image and shows it in Compose. The composable caches a bitmap from
 * generateQRCode, which has ZXing encode the text with no quiet zone. generateQrCodeWithPadding
 * then draws that matrix pixel by pixel with a white border of padding pixels on every side. Any
 * encoding failure gives null, and the composable then draws nothing.
 */
package com.prirolix.bis.common.ui

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.common.BitMatrix
import com.google.zxing.qrcode.QRCodeWriter
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import java.util.Hashtable

@Composable
fun QRCodeGenerator(
    text: String,
    modifier: Modifier = Modifier,
    size: Int = 300,
    padding: Int = 5
) {
    // Keyed on text, size and padding, so a change to any of them builds a new bitmap.
    val bitmap = remember(text, size, padding) {
        generateQRCode(
            text = text,
            width = size,
            height = size,
            padding = padding
        )
    }

    bitmap?.let {
        // The bitmap is (size + 2 * padding) pixels square, so 310 with the defaults. FillBounds
        // stretches it into a box of size.dp, which scales the border along with the code.
        Image(
            bitmap = it.asImageBitmap(),
            contentDescription = "QR Code",
            modifier = modifier.size(size.dp),
            contentScale = ContentScale.FillBounds
        )
    }
}
fun generateQRCode(
    text: String,
    width: Int,
    height: Int,
    padding: Int
): Bitmap? {
    try {
        val hints = Hashtable<EncodeHintType, Any>().apply {
            put(EncodeHintType.CHARACTER_SET, "UTF-8")
            // H is ZXing's highest error-correction level, which uses more of the symbol's
            // capacity for redundancy.
            put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H)
            // A margin of 0 stops ZXing from adding quiet-zone modules, so the border comes only
            // from the padding added afterwards.
            put(EncodeHintType.MARGIN, 0)
        }

        val writer = QRCodeWriter()
        val bitMatrix: BitMatrix = writer.encode(
            text,
            BarcodeFormat.QR_CODE,
            width,
            height,
            hints
        )
        return generateQrCodeWithPadding(bitMatrix, padding)
    } catch (e: Exception) {
        e.printStackTrace()
        // Any exception, such as ZXing rejecting empty or oversized text, is printed and turned
        // into null.
        return null
    }
}

fun generateQrCodeWithPadding(bitMatrix: BitMatrix, padding: Int): Bitmap {
    // For example, a 300x300 matrix with padding 5 gives a 310x310 bitmap.
    val finalWidth = bitMatrix.width + 2 * padding
    val finalHeight = bitMatrix.height + 2 * padding
    // RGB_565 has no alpha channel, which is enough because only pure black and white are written.
    val bitmap = Bitmap.createBitmap(finalWidth, finalHeight, Bitmap.Config.RGB_565)

    // 遍历每个像素，判断是否在padding内
    for (x in 0 until finalWidth) {
        for (y in 0 until finalHeight) {
            // A pixel is border if it lies within padding of any edge. Otherwise it maps back to
            // the matrix cell offset by padding, so (5, 5) reads cell (0, 0).
            val color = if (x < padding || y < padding || x >= finalWidth - padding || y >= finalHeight - padding) {
                Color.White.toArgb() // padding区域强制设为白色
            } else {
                val adjustedX = x - padding
                val adjustedY = y - padding
                if (bitMatrix[adjustedX, adjustedY]) {
                    Color.Black.toArgb() // 有效区域黑色
                } else {
                    Color.White.toArgb() // 有效区域白色
                }
            }
            bitmap.setPixel(x, y, color)
        }
    }
    return bitmap
}

@Preview(showBackground = true)
@Composable
fun PreviewQRCodeGenerator() {
    QRCodeGenerator(text = "10000000000")
}
