/*
 * Hosts a camera view that is set up from launch extras and returns one media Uri to the caller.
 * initView gives the view its capture mode, tip and watermark flag, then registers listeners. A
 * photo, a recorded video or a gallery pick each end in setResultAndFinish. When the view reports
 * that its watermark is shown, the photo is first redrawn with a logo, a name and the date. Camera
 * errors finish with result code 103. Lifecycle calls and back presses are forwarded to the view.
 */
package com.prirolix.bis.common.media.component.camera

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.net.Uri
import android.os.Bundle
import android.util.Log

import androidx.activity.OnBackPressedCallback
import androidx.activity.enableEdgeToEdge
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.lifecycleScope

import com.hjq.toast.Toaster
import com.prirolix.bis.common.base.BaseBisActivity
import com.prirolix.bis.common.databinding.ActivityCameraBinding
import com.prirolix.bis.common.media.component.camera.listener.CameraListener
import com.prirolix.bis.common.ui.loadingDialog
import com.prirolix.lib.base.extension.formatDateString
import com.prirolix.lib.base.extension.getBitmapFromFile
import com.prirolix.lib.base.extension.router
import com.prirolix.lib.base.extension.save2File
import com.prirolix.lib.base.utils.FileUtil
import com.prirolix.lib.base.utils.PictureSelectorUtils
import com.prirolix.lib.base.utils.ScreenUtil
import com.prirolix.lib.base.utils.WtBuild

import java.util.Date

import kotlinx.coroutines.launch

class CameraActivity : BaseBisActivity() {

    companion object {
        private const val TAG = "CameraActivity"

        /**
         * Intent extra key copied into feature by the injector; expected values are the three
         * BUTTON_STATE constants below.
         */
        const val CAMERA_TYPE = "camera_type" // 拍摄按钮类型
        const val BUTTON_STATE_ONLY_CAPTURE = 0x101 // 按钮类型 拍照
        const val BUTTON_STATE_ONLY_RECORDER = 0x102 // 按钮类型 录像
        const val BUTTON_STATE_BOTH = 0x103 // 按钮类型 拍照 录像

        /**
         * Intent extra key copied into enableWatermark by the injector.
         */
        const val ENABLE_WATERMARK = "enable_watermark" // 是否开启水印
    }

    private lateinit var binding: ActivityCameraBinding
    private val loadingDialog by loadingDialog()

    // Filled from the intent extras by CameraActivity$$ARouter$$Autowired
    @JvmField
    var feature: Int = BUTTON_STATE_BOTH
    /**
     * Defaults to true when the extra is absent; it is only passed to the view, whose
     * showWatermark decides whether a photo is watermarked.
     */
    @JvmField
    var enableWatermark = true

    override fun onCreate(savedInstanceState: Bundle?) {
        Log.i(TAG, "onCreate")

        super.onCreate(savedInstanceState)
        // 设置全面屏，达到全面屏的效果
        enableEdgeToEdge()
        // 设置全面屏白色状态栏 字适配
        window?.let {
            val windowInsetsController: WindowInsetsControllerCompat = WindowCompat.getInsetsController(it, window.decorView)
            windowInsetsController.isAppearanceLightStatusBars = false
        }

        // Back presses go to the camera view; the activity does not finish itself here.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                binding.cameraView.handleOnBackPressed()
            }
        })
    }

    override fun initData() {
        // Fills feature and enableWatermark from the launching intent; initView reads both, so
        // this must have run first.
        router().inject(this)
    }

    override fun initView() {
        binding = ActivityCameraBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // init
        binding.cameraView.feature = feature
        // camera tips
        if (feature == BUTTON_STATE_ONLY_CAPTURE) {
            binding.cameraView.tip = getString(com.prirolix.bis.common.R.string.tap_capture)
        } else if (feature == BUTTON_STATE_ONLY_RECORDER) {
            binding.cameraView.tip = getString(com.prirolix.bis.common.R.string.tap_video)
        }
        // 是否给图片增加水印标签
        binding.cameraView.enableWatermark = enableWatermark
        binding.cameraView.mediaQuality = 1600 * 1000
        // listener
        binding.cameraView.setErrorListener {
            Log.e(TAG, "camera error $it")
            Toaster.show(it)
            // The caller receives result code 103 and an intent without data.
            setResult(103, Intent())
            finish()
        }
        binding.cameraView.setCameraListener(object : CameraListener {
            override fun onCaptureSuccess(path: String) {
                // This reads the view's showWatermark, not enableWatermark.
                if (binding.cameraView.showWatermark) {
                    // 开启水印
                    lifecycleScope.launch {
                        loadingDialog.showing()
                        val newPath = addWatermark2Image(path)
                        loadingDialog.dismiss()
                        setResultAndFinish(FileUtil.getUriFromPath(newPath))
                    }
                } else {
                    setResultAndFinish(FileUtil.getUriFromPath(path))
                }
            }

            override fun onRecordSuccess(path: String) {
                setResultAndFinish(FileUtil.getUriFromPath(path))
            }
        })
        binding.cameraView.setCloseListener {
            finish()
        }
        binding.cameraView.setSelectPhotoListener {
            startSelectMedia()
        }
        Log.i(TAG, "device ${WtBuild.getDevice()}")
    }

    /**
     * 给指定图片添加水印
     *
     * 水印底部对齐, 左侧对齐
     *
     * @param path 图片地址
     */
    private suspend fun addWatermark2Image(path: String): String? {
        // 读取属性
        val boxBitmap = getBitmapFromFile(path).let { it?.copy(Bitmap.Config.ARGB_8888, true) } ?: return null
        // 拿到分辨率
        val boxWidth = boxBitmap.width
        // A mutable ARGB_8888 copy is used because Canvas can only draw into a mutable bitmap; an
        // unreadable file returns null earlier.
        val boxHeight = boxBitmap.height

        // Screen size is only logged; all placement depends on the bitmap size alone.
        val screenWidth = ScreenUtil.getScreenWidth(this)
        val screenHeight = ScreenUtil.getScreenHeight(this)

        Log.d(
            TAG,
            "addWatermark2Image: bitmap width: $boxWidth, height: $boxHeight -- " +
                    " screenWidth: $screenWidth, height:$screenHeight"
        )

        // Logo大小比例 宽度占比8.5%
        // 等比例缩放
        val logoScale = (boxWidth * 0.085f).toInt()

        // The logo is a square 8.5% of the photo width, for example 85 px for a 1000 px wide
        // photo.
        val logoBitmap = Bitmap.createScaledBitmap(
            BitmapFactory.decodeResource(resources, com.prirolix.bis.common.R.drawable.common_ic_logo),
            logoScale,
            logoScale,
            true
        )
        Log.d(TAG, "addWatermark2Image: logo width: ${logoBitmap.width}, height: ${logoBitmap.height}")

        //画布
        val canvas = Canvas(boxBitmap)
        //画笔
        val paint = Paint().also {
            it.isAntiAlias = true
        }
        //Bitmap位置
        val begX = (boxWidth * 0.03f)
        // Left margin is 3% of the width and the bottom line is 98.2% of the height: for
        // 1000x2000, begX is 30 and begY is 1964, so the logo spans y 1879 to 1964.
        val begY = boxHeight * 0.982f

        // 绘制Logo
        canvas.drawBitmap(logoBitmap, begX, begY - logoScale, paint)

        // 绘制文案

        val appName = "示例应用"
        val dateFmt = "yyyy/MM/dd"

        val appNameSize = boxWidth * 0.032f
        paint.color = Color.WHITE

        paint.textSize = appNameSize
        // Text starts 2.7% of the width right of the logo: 30 + 85 + 27 = 142 for a 1000 px photo.
        val txtBegX = begX + logoScale + (boxWidth * 0.027).toInt()
        // The baseline is one font size below the logo top: 1879 + 32 = 1911.
        canvas.drawText(appName, txtBegX, begY - logoScale + appNameSize, paint)


        // 绘制当前时间
        val dateText = Date(System.currentTimeMillis()).formatDateString(dateFmt)
        val bottomFontSize = boxWidth * 0.029f
        paint.textSize = bottomFontSize
        // The baseline is two name sizes plus 1% of the width below the logo top: 1879 + 64 + 10 =
        // 1953, still above begY.
        canvas.drawText(dateText, txtBegX, begY - logoScale + appNameSize * 2 + (boxWidth * 0.01).toInt(), paint)

        // 转换成图片文件
        val newFile = boxBitmap.save2File(this)
        return newFile.path
    }

    private fun startSelectMedia() {
        Log.i(TAG, "startSelectMedia")
        lifecycleScope.launch {
            val list = PictureSelectorUtils.pictureSelectorAll(this@CameraActivity, 1, 1, 1, 1, false)
            // If nothing is picked, the camera stays open and no result is set.
            if (list.isNotEmpty()) {
                // Only the first picked item's realPath is used.
                val uri = FileUtil.getUriFromPath(list[0].realPath)
                setResultAndFinish(uri)
            }
        }
    }

    /**
     * Every success path ends here, with RESULT_OK and the Uri as the intent's data.
     */
    fun setResultAndFinish(uri: Uri?) {
        val rIntent = Intent().apply {
            data = uri
        }
        setResult(RESULT_OK, rIntent)
        finish()
    }

    override fun onResume() {
        Log.i(TAG, "onResume")
        // The view is resumed before the base class and paused before it.
        binding.cameraView.onResume()
        super.onResume()
    }

    override fun onPause() {
        Log.i(TAG, "onPause")
        binding.cameraView.onPause()
        super.onPause()
    }

    override fun onDestroy() {
        Log.i(TAG, "onDestroy")
        // The view is released before the base class is destroyed.
        binding.cameraView.onDestroy()
        super.onDestroy()
    }
}
