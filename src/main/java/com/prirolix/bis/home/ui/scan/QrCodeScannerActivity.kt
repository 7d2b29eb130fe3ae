/*
 * Reads QR codes, either from live frames of the back camera or from a picked image, and passes
 * the decoded text to QrCodeViewModel. Each camera read halts the analyzer and calls
 * queryStringQrValue; initEvent watches the view model's scanSuccess flow and lets the analyzer
 * read again only when a query reports failure. The camera composable asks for CAMERA permission
 * and binds a preview plus a keep-latest image analysis to the lifecycle owner only after the
 * permission is granted. addPic sends the first picked image's path to queryFileQrValue.
 */
package com.prirolix.bis.home.ui.scan

import android.Manifest
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.hjq.permissions.XXPermissions
import com.prirolix.bis.common.base.BaseBisActivity
import com.prirolix.bis.message.compose.ScanQRCodeUI
import com.prirolix.lib.base.ui.theme.WiseWorldsTheme
import com.prirolix.lib.base.ui.theme.getMessageScanTitle
import com.prirolix.lib.base.utils.PictureSelectorUtils
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch


class QrCodeScannerActivity : BaseBisActivity() {

    private val qrViewModel : QrCodeViewModel by viewModels<QrCodeViewModel>();

    /**
     * The analyzer sets its own stop flag before querying, so the first decoded frame produces one
     * query. A failed scan clears the flag again (initEvent), so the next code is read.
     */
    private val mQRCodeAnalyzer: QRCodeAnalyzer = QRCodeAnalyzer(false) { result, _, qrCodeAnalyzer ->
        qrCodeAnalyzer.stop = true
        // A null result becomes an empty string, so the view model always receives non-null text.
        qrViewModel.queryStringQrValue(result?:"");
    };

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        // 隐藏底部导航栏
        hideNavigationBar()
        setContent {
            WiseWorldsTheme { onCreateContent(this) }
        }

        // Collection starts in onCreate and is tied to lifecycleScope, so failure events re-arm
        // the analyzer for as long as the activity lives.
        initEvent()
    }

    private fun initEvent(){
        // Only a false value changes anything; a true value leaves stop set, so after a successful
        // query the camera decodes nothing further.
        qrViewModel.scanSuccess.initEventMapFlow(this).onEach { if (!it) mQRCodeAnalyzer.stop = false }.launchIn(lifecycleScope);
    }

    @androidx.compose.runtime.Composable
    fun AndroidPreviewScan1ScanUI(){

        val localContext = LocalContext.current
        val localLifecycleOwner = LocalLifecycleOwner.current

        // remember keeps a single provider future across recompositions instead of requesting a
        // new one each time.
        val cameraProviderFuture = remember { ProcessCameraProvider.getInstance(localContext) }
        val hasCamPermission = remember { mutableStateOf(false) }

        // The constant key runs the request once per entry into composition; setting
        // hasCamPermission recomposes the Column, and if permission is refused nothing is drawn.
        LaunchedEffect(key1 = true) {
            XXPermissions.with(this@QrCodeScannerActivity)
                .permission(Manifest.permission.CAMERA)
                .request{_,result->
                    hasCamPermission.value = result;
                }
        }

        Column(modifier = Modifier.fillMaxSize()) {
            if (hasCamPermission.value){
                // factory builds and binds the camera once, when the view is first created; update
                // is empty, so later recompositions never rebind it.
                AndroidView(
                    factory = { context ->
                        val previewView = PreviewView(context)
                        val preview = Preview.Builder().build()
                        val selector = CameraSelector.Builder()
                            .requireLensFacing(CameraSelector.LENS_FACING_BACK)
                            .build()

                        preview.setSurfaceProvider(previewView.surfaceProvider);
                        val imageAnalysis = ImageAnalysis.Builder()
                            .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
                            .build()

                        imageAnalysis.setAnalyzer(
                            ContextCompat.getMainExecutor(context),
                            mQRCodeAnalyzer
                        );

                        try {
                            // get() waits for the provider future to complete before binding.
                            val cameraProvider = cameraProviderFuture.get()
                            // Preview and analysis are bound together to one lifecycle owner, so
                            // the camera stops and resumes with it; KEEP_ONLY_LATEST drops frames
                            // that arrive while the main-thread analyzer is still busy.
                            cameraProvider.bindToLifecycle(
                                localLifecycleOwner,
                                selector,
                                preview,
                                imageAnalysis
                            );
                        }catch (e:Exception){
                            // A binding failure is only logged; the PreviewView is still returned
                            // and stays empty.
                            e.printStackTrace();
                        }

                        previewView;

                    },modifier = Modifier
                        .weight(1f),
                    update = {

                    }
                );
            }
        }
    }

    /**
     * Static overlay with no state and no camera work: the scan frame, then a hint telling the
     * user that aiming at a QR code scans it automatically.
     */
    @androidx.compose.runtime.Composable
    fun Scan1ScanUI(){
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            ScanQRCodeUI(modifier = Modifier.padding(16.dp));
            Text(
                text = "对准二维码，即可自动扫描",
                modifier = Modifier.padding(top = 66.dp),
                style = MaterialTheme.typography.getMessageScanTitle().copy(fontSize = 14.sp)
            )
        }
    }

    fun addPic(){
        lifecycleScope.launch {
            // The picker is awaited inside the coroutine, so nothing is queried until the user
            // finishes choosing.
            val photoList = PictureSelectorUtils.pictureSelectorRoundImager(this@QrCodeScannerActivity,isHeader = false);
            if(photoList.isNotEmpty()){
                // Only the first image is used, and its cropped path is preferred when present; an
                // empty selection sends nothing.
                qrViewModel.queryFileQrValue(photoList[0].cutPath ?:photoList[0].availablePath,);
            }

        }
    }

}
