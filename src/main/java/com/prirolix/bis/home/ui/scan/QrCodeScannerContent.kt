/*
 * Lays out the scanner screen and links a result event stream to closing the activity. Box draws
 * its children in order, so the preview composable lies under the control column. The activity
 * supplies the preview, the scan frame, finish and addPic. initEventMapFlow passes every value
 * through unchanged and finishes the activity on true. It does nothing until the returned flow is
 * collected.
 */
package com.prirolix.bis.home.ui.scan

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.prirolix.bis.common.utils.debounceClickable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.onEach

/**
 * 扫码页：相机预览铺满，上方是返回和相册入口，中间是扫码框和提示
 */
@Composable
fun onCreateContent(activity: QrCodeScannerActivity) {
    Box(Modifier.fillMaxSize().background(Color.Black)) {
        activity.AndroidPreviewScan1ScanUI()
        Column(Modifier.fillMaxSize().padding(top = 40.dp), horizontalAlignment = Alignment.CenterHorizontally) {
            Row(Modifier.fillMaxWidth().padding(horizontal = 16.dp), verticalAlignment = Alignment.CenterVertically) {
                Text("返回", color = Color.White, fontSize = 16.sp,
                    modifier = Modifier.debounceClickable { activity.finish() })
                // The weight-1 spacer takes all leftover width, which pushes 返回 to the start of
                // the row and 相册 to the end.
                Spacer(Modifier.weight(1f))
                Text("相册", color = Color.White, fontSize = 16.sp,
                    modifier = Modifier.debounceClickable { activity.addPic() })
            }
            Spacer(Modifier.height(120.dp))
            activity.Scan1ScanUI()
        }
    }
}

/** A successful scan has opened its result page: the scanner closes. */
fun SharedFlow<Boolean>.initEventMapFlow(activity: QrCodeScannerActivity): Flow<Boolean> =
    onEach { if (it) activity.finish() }
