package com.prirolix.bis.account.ui.wttalk.list

import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.layer.GraphicsLayer
import androidx.compose.ui.graphics.layer.drawLayer

internal class QrDrawContentBlock(private val graphicsLayer: GraphicsLayer) : (ContentDrawScope) -> Unit{
    // Records the content into the layer so it can be exported as a bitmap, then draws the layer.
    override fun invoke(drawWithContent: ContentDrawScope) {
        with(drawWithContent) {
            // The layer is re-recorded on every draw, so an export holds the latest content.
            graphicsLayer.record {
                drawWithContent.drawContent()
            }
            // Content is drawn only through the layer, so skipping this leaves it off screen.
            drawLayer(graphicsLayer)
        }
    }
}
