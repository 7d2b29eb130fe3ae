/*
 * Shows a group's current avatar and lets the user replace it either with a new camera photo or
 * with an image picked from the gallery. Both paths end in groupViewModel.modifyGroupAvatar with
 * groupId and a Uri. The view model's modifyAvatarSuccess flow then writes the new value into the
 * groupAvatar and isLocal state that Content reads, so the HeadImage redraws. onInitData seeds
 * that state from originGroupAvatar and creates cameraLauncher, so both fields must be filled from
 * the intent before it runs.
 */
package com.prirolix.bis.chat.ui.setting.group.info

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.lifecycle.lifecycleScope
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.prirolix.bis.chat.R as RChat
import com.prirolix.bis.common.R as RCommon
import com.prirolix.bis.common.base.BaseComposeActivity
import com.prirolix.bis.common.ui.HeadImage
import com.prirolix.bis.common.ui.ItemGo
import com.prirolix.lib.base.extension.router
import com.prirolix.lib.base.extension.toIntent
import com.prirolix.lib.base.ui.BaseViewModel
import com.prirolix.lib.base.ui.theme.getDivE4
import com.prirolix.lib.base.ui.theme.getLightBg
import com.prirolix.lib.base.utils.FileUtil
import com.prirolix.lib.base.utils.PictureSelectorUtils
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class GroupAvatarActivity : BaseComposeActivity() {
    private val groupViewModel by viewModels<GroupModifyViewModel>()

    // Filled from the "id" extra
    @JvmField
    var groupId: String = ""

    // Filled from the "face" extra
    @JvmField
    var originGroupAvatar: String = ""

    /**
     * Path or URL that HeadImage draws; starts empty and is seeded from originGroupAvatar in
     * onInitData.
     */
    private val groupAvatar = mutableStateOf("")
    /**
     * Tells HeadImage how to load groupAvatar: false for the original avatar, set to true after
     * every successful modification.
     */
    private val isLocal = mutableStateOf(false)


    @Composable
    override fun getContainerColor(): Color {
        return getLightBg(MaterialTheme.colorScheme)
    }

    @Composable
    override fun getTitleContainerColor(): Color {
        return getLightBg(MaterialTheme.colorScheme)
    }

    /**
     * registerForActivityResult must run before the activity reaches STARTED, and cameraLauncher
     * is lateinit, so startCamera called before this point would throw.
     */
    override fun onInitData(intent: Intent) {
        groupAvatar.value = originGroupAvatar
        cameraLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // Only a RESULT_OK result that carries a non-null data Uri starts the upload; a
                // cancelled or empty result is ignored.
                val resultUri = result.data?.data
                resultUri?.let {
                    groupViewModel.modifyGroupAvatar(groupId, it)
                }
            }
        }

        // Collects for as long as lifecycleScope lives; each emitted value replaces the shown
        // avatar and marks it as local.
        lifecycleScope.launch {
            groupViewModel.modifyAvatarSuccess.collectLatest {
                groupAvatar.value = it
                isLocal.value = true
            }
        }
    }

    @Composable
    override fun BoxScope.Content() {
        // remember returns the activity's own MutableState objects, so writes made by the
        // collector in onInitData recompose this content.
        val avatarUrl by remember { groupAvatar }
        val isLocalImage by remember { isLocal }

        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 12.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            HeadImage(
                path = avatarUrl,
                isOnline = false,
                modifier = Modifier
                    .padding(top = 22.dp)
                    .size(96.dp),
                isLocal = isLocalImage,
                placeholder = RCommon.drawable.common_ic_default_group_avatar
            )

            ElevatedCard(
                modifier = Modifier
                    .padding(top = 22.dp)
                    .fillMaxWidth(),
                shape = RoundedCornerShape(10.dp),
                colors = CardDefaults.cardColors(
                    containerColor = Color.White
                ),
            ) {
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // The camera item, which goes through the permission request in startCamera.
                    ItemGo(
                        Modifier.fillMaxWidth(),
                        "拍一张",
                        isCard = false
                    ) { startCamera(this@GroupAvatarActivity) }

                    HorizontalDivider(
                        thickness = 0.5.dp,
                        color = getDivE4(MaterialTheme.colorScheme)
                    )

                    ItemGo(
                        Modifier.fillMaxWidth(),
                        "从手机相册选择",
                        isCard = false
                    ) { selectAvatar(this@GroupAvatarActivity) }
                }
            }
        }
    }

    /**
     * Clips content by position within a grouped list: 0 gives square corners, 1 rounds the top, 2
     * rounds the bottom, 3 rounds all corners, and any other value is treated like 0.
     */
    @Composable
    fun BoxBgItem(type: Int, item: @Composable () -> Unit) {
        val shape = when (type) {
            0 -> RoundedCornerShape(0.dp)
            1 -> RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp)
            2 -> RoundedCornerShape(bottomEnd = 12.dp, bottomStart = 12.dp)
            3 -> RoundedCornerShape(12.dp)
            else -> RoundedCornerShape(0.dp)
        }
        Box(
            modifier = Modifier
                .clip(shape)
                .background(MaterialTheme.colorScheme.primaryContainer),
            contentAlignment = Alignment.TopStart
        ) {
            // A divider is drawn only for items that follow another one; for example, type 2
            // (bottom) gets one, while type 1 (top) and type 3 (single) do not.
            if (type != 3 && type != 1) HorizontalDivider(
                modifier = Modifier.padding(start = 16.dp),
                thickness = 0.5.dp,
                color = getDivE4(MaterialTheme.colorScheme)
            )
            item()
        }
    }

    override fun getTitleText(): String {
        return getString(RChat.string.chat_group_avatar_title)
    }

    override fun getViewModel(): BaseViewModel = groupViewModel

    /**
     * Created in onInitData; its callback forwards the captured image's Uri to the view model.
     */
    private lateinit var cameraLauncher: ActivityResultLauncher<Intent>
    private fun startCamera(context: Context) {
        XXPermissions.with(context)
            .permission(
                Permission.CAMERA
            )
            .request { _, allGranted ->
                if (!allGranted) return@request
                // Opens the shared camera route with camera_type 257 and the watermark turned off;
                // the result comes back through cameraLauncher.
                val postcard = router().build("/common/camera")
                    .withInt(
                        "camera_type",
                        257
                    )
                    .withBoolean("enable_watermark", false)// 不显示水印
                val intent = postcard.toIntent(this@GroupAvatarActivity)
                cameraLauncher.launch(intent)
            }
    }

    private fun selectAvatar(context: Context) {
        lifecycleScope.launch {
            // Runs in lifecycleScope, and only the first selected item is used; an empty selection
            // does nothing.
            val selectList = PictureSelectorUtils.pictureSelectorRoundImager(context, false)
            if (selectList.isNotEmpty()) {
                // Prefers the cropped path and falls back to availablePath when cutPath is null.
                val uriPath = selectList[0].cutPath ?: selectList[0].availablePath
                val uri = FileUtil.getUriFromPath(uriPath)
                groupViewModel.modifyGroupAvatar(groupId, uri)
            }
        }
    }
}
