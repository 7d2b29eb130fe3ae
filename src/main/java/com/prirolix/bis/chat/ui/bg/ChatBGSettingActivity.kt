/*
 * Lets the user pick a chat background: restore the default, take a photo, or choose a picture,
 * and hands the resulting image uri to ChatBgSettingViewModel.uploadData. The id and type fields
 * are filled from the launch intent, then onInitData passes them to the view model and registers
 * the camera result launcher. Taps in Item1 go to startCamera or sendPicture, and both feed
 * uploadData. BoxBgItem maps the NONE/TOP/BOTTOM/ALL constants to corner shapes.
 */
package com.prirolix.bis.chat.ui.bg

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.lifecycle.lifecycleScope
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.prirolix.bis.chat.R
import com.prirolix.bis.common.base.BaseComposeActivity
import com.prirolix.bis.common.media.component.camera.CameraActivity
import com.prirolix.bis.common.ui.ItemGo
import com.prirolix.lib.base.ui.BaseViewModel
import com.prirolix.lib.base.ui.theme.getDivE4
import com.prirolix.lib.base.ui.theme.getLightBg
import com.prirolix.lib.base.utils.FileUtil
import com.prirolix.lib.base.utils.PictureSelectorUtils
import kotlinx.coroutines.launch

class ChatBGSettingActivity : BaseComposeActivity() {

    @JvmField
    var id: String? = null

    @JvmField
    var type: Int? = 1


    val chatSettingViewModel: ChatBgSettingViewModel by viewModels()
    private lateinit var cameraLauncher: ActivityResultLauncher<Intent>

    companion object {
        const val NONE = 0
        const val TOP = 1
        const val BOTTOM = 2
        const val ALL = 3
    }

    override fun onInitData(intent: Intent) {
        chatSettingViewModel.setChatInfo(id, type ?: 1)
        // startCamera reads this lateinit launcher, so this registration must run first or
        // launching throws; the activity result API also requires registration before the activity
        // is started.
        cameraLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                when (result.resultCode) {
                    // Only RESULT_OK with a non-null data uri uploads; a cancelled or empty result
                    // is dropped.
                    Activity.RESULT_OK -> {
                        result.data?.data?.let {
                            chatSettingViewModel.uploadData(it)
                        }
                    }
                }
            }
    }


    @Composable
    override fun BoxScope.Content() {
        Item1()
    }


    @Composable
    fun Item1() {

        Column(
            Modifier
                .padding(start = 12.dp, end = 12.dp)
                .fillMaxWidth()
                .clip(RoundedCornerShape(12.dp))
        ) {
            HorizontalDivider(thickness = 8.dp, color = Color.Transparent)
            ItemGo(modifier = Modifier.fillMaxWidth(), "恢复默认背景") {
                chatSettingViewModel.setDefaultBg()
            }
            Spacer(Modifier.height(8.dp))

            HorizontalDivider(thickness = 20.dp, color = Color.Transparent)
            ItemGo(modifier = Modifier.fillMaxWidth(), "拍一张") {
                startCamera(this@ChatBGSettingActivity)
            }
            Spacer(Modifier.height(8.dp))

            ItemGo(modifier = Modifier.fillMaxWidth(), "设置当前聊天背景") {
                sendPicture(this@ChatBGSettingActivity)
            }
        }
    }


    @Composable
    fun BoxBgItem(
        type: Int, item: @Composable () -> Unit
    ) {
        // Example: BOTTOM (2) rounds only the lower corners, and an unknown value such as 7 falls
        // back to square corners.
        val shape = when (type) {
            NONE -> RoundedCornerShape(0.dp)
            TOP -> RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp)
            BOTTOM -> RoundedCornerShape(bottomStart = 12.dp, bottomEnd = 12.dp)
            ALL -> RoundedCornerShape(12.dp)
            else -> RoundedCornerShape(0.dp)
        }
        Box(
            modifier = Modifier
                .clip(shape)
                .background(MaterialTheme.colorScheme.primaryContainer)
        ) {
            // The hairline divider is drawn for NONE, BOTTOM and unknown types, which are the rows
            // that follow another row. It comes before item() in the Box, so the item draws over
            // it.
            if (type != ALL && type != TOP) {
                HorizontalDivider(
                    modifier = Modifier.padding(start = 16.dp),
                    thickness = 0.5f.dp,
                    color = MaterialTheme.colorScheme.getDivE4()
                )
            }
            item()
        }
    }

    override fun getViewModel(): BaseViewModel = chatSettingViewModel

    @Composable
    override fun getContainerColor(): Color = MaterialTheme.colorScheme.getLightBg()
    @Composable
    override fun getTitleContainerColor(): Color = MaterialTheme.colorScheme.getLightBg()

    override fun getTitleText(): String = getString(R.string.chat_setting_bg)


    //图片选择
    private fun sendPicture(context: Context) {
        // The picker call runs in lifecycleScope, so the selection work is cancelled if the
        // activity is destroyed.
        lifecycleScope.launch {
            val localMediaList = PictureSelectorUtils.pictureSelectorAll(context, 1, 0, 0, 0, false, false)
            localMediaList.forEach {
                // Selected items whose path gives no uri are skipped, and each remaining uri is
                // uploaded on its own.
                val uri = FileUtil.getUriFromPath(it.availablePath)
                uri?.let { uri ->
                    chatSettingViewModel.uploadData(uri)
                }
            }
        }
    }

    private fun startCamera(context: Context) {
        XXPermissions
            .with(context)
            .permission(Permission.CAMERA)
            .request { _, all ->
                if (all) {
                    val intent = Intent(this@ChatBGSettingActivity, CameraActivity::class.java)
                    intent.putExtra("REQUEST_CODE_CAMERA", true)
                    intent.putExtra(
                        "camera_type",
                        257
                    )
                    cameraLauncher.launch(intent)
                }
            }
    }


}

/**
 * Six background options; the first uses resource id 0 in place of a drawable.
 */
val imageData = listOf(
    ImageItemData(0, "默认", false,false),
    ImageItemData(R.drawable.chat_bg_2, "海边", true,false),
    ImageItemData(R.drawable.chat_bg_3, "插图", false,true),
    ImageItemData(R.drawable.chat_bg_4, "极光", true,true),
    ImageItemData(R.drawable.chat_bg_5, "雪山", false,false),
    ImageItemData(R.drawable.chat_bg_6, "星空", true,false),
)
