/*
 * Shows the user's dynamic backgrounds in a three-column grid and lets them change the background
 * from the gallery or by taking a photo. The view model loads the list in initData and Content
 * reads it through backgroundList. One remembered flag controls the bottom source-choice dialog:
 * the grid content and both dismiss handlers read and write that same flag. The camera path goes
 * startCamera, then a permission request, then a routed camera screen, then cameraLauncher, then
 * uploadAndSetBackground. Because of this, initData must assign cameraLauncher before startCamera
 * runs.
 */
package com.prirolix.bis.friends.ui.background

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.NonRestartableComposable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.lifecycleScope
import coil.compose.AsyncImage
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.prirolix.api.config.AppConfig
import com.prirolix.bis.common.base.BaseComposeActivity
import com.prirolix.bis.common.ui.BottomMenuDialog
import com.prirolix.bis.common.utils.debounceClickable
import com.prirolix.bis.friends.R
import com.prirolix.bis.friends.model.DynamicBackgroundInfo
import com.prirolix.lib.base.extension.router
import com.prirolix.lib.base.extension.toIntent
import com.prirolix.lib.base.ui.BaseViewModel
import com.prirolix.lib.base.ui.theme.LightPrimary
import com.prirolix.lib.base.ui.theme.TEXT_FFFFFFFF
import com.prirolix.lib.base.ui.theme.divE6
import com.prirolix.lib.base.ui.theme.lightBg
import com.prirolix.lib.base.ui.theme.primary
import com.prirolix.lib.base.ui.theme.secondaryBg
import kotlinx.coroutines.launch

class DynamicBackgroundMangeActivity : BaseComposeActivity() {
    /**
     * Declared internal, not private, so other code in the module that is given this activity can
     * reach the same view model instance.
     */
    internal val dynamicViewModel by viewModels<DynamicBackgroundManageViewModel>()
    /**
     * Assigned only in initData. If startCamera reads it before then, the lateinit access throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var cameraLauncher: ActivityResultLauncher<Intent>
    
    @NonRestartableComposable
    @Composable
    override fun getContainerColor(): Color {
        // Uses the same lightBg colour as getTitleContainerColor, so the body and title bar look
        // like one surface.
        return MaterialTheme.colorScheme.lightBg
    }

    @NonRestartableComposable
    @Composable
    override fun getTitleContainerColor(): Color {
        return MaterialTheme.colorScheme.lightBg
    }

    override fun initData() {
        // Starts loading the list; Content reads the result through
        // dynamicViewModel.backgroundList.
        dynamicViewModel.getBackgroundList()

        // AndroidX only allows registerForActivityResult before the activity is started, so
        // initData has to run early in the lifecycle. A cancelled result, or one with no Intent or
        // no Uri, is silently ignored.
        cameraLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                // result.data is the returned Intent and its data is the image Uri. Only a
                // non-null Uri reaches the upload.
                result.data?.data?.let { uri ->
                    dynamicViewModel.uploadAndSetBackground(uri)
                }
            }
        }
    }

    @Composable
    override fun BoxScope.Content() {
        // Captured here so the remembered action objects below can hold it.
        val context = LocalContext.current
        val backgroundList = dynamicViewModel.backgroundList
        // Remembered so the dialog's open state survives recomposition. The same state object goes
        // to the grid content and to both dismiss handlers.
        val showImageChooseDialog = remember { mutableStateOf(false) }
        // With COLUMN_COUNT = 3, each row shows three items with 12dp between columns and 20dp
        // between rows.
        LazyVerticalGrid(
            columns = GridCells.Fixed(COLUMN_COUNT),
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(horizontal = 12.dp, vertical = 8.dp),
            verticalArrangement = Arrangement.spacedBy(20.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            content = ContentGridLambda(backgroundList, this@DynamicBackgroundMangeActivity, showImageChooseDialog)
        )
        // Declared after the grid inside the same Box, so it is drawn over the grid. Its
        // visibility comes only from showImageChooseDialog.
        BottomMenuDialog(
            isShow = showImageChooseDialog.value,
            content = {
                SelectBackgroundColumn(
                    remember { SelectAvatarAction(this@DynamicBackgroundMangeActivity, context) },
                    remember { StartCameraAction(this@DynamicBackgroundMangeActivity, context) },
                    remember { DismissImageChooseDialog(showImageChooseDialog) }
                )
            },
            callbackHide = remember { DismissImageChooseDialogFromCancel(showImageChooseDialog) }
        )
    }

    override fun getTitleText(): String {
        return getString(R.string.dynamic_background_manage_title)
    }

    override fun getViewModel(): BaseViewModel {
        // Hands the base class the same instance the screen uses, not a new one.
        return dynamicViewModel
    }

    @Composable
    fun BackgroundItem(
        info: DynamicBackgroundInfo,
        onClickItem: (DynamicBackgroundInfo) -> Unit,
        onClickModifyCustomBackground: (DynamicBackgroundInfo) -> Unit
    ) {
        // Keyed on info.used, so the derived state is rebuilt only when that flag changes.
        val used by remember(info.used) {
            derivedStateOf(BackgroundItemUsed(info))
        }
        Column(
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // aspectRatio(1.5f) sets height from width; for example, a 120dp-wide cell gets an
            // 80dp-tall tile. The background is painted before clip, and the border is added after
            // it.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(1.5f)
                    .background(color = MaterialTheme.colorScheme.secondaryBg, RoundedCornerShape(12.dp))
                    .clip(RoundedCornerShape(12.dp))
                    .then(
                        if (used) {
                            Modifier.border(
                                width = 3.dp,
                                color = LightPrimary,
                                shape = RoundedCornerShape(12.dp)
                            )
                        } else {
                            Modifier
                        }
                    )
                    .debounceClickable(onClick = remember(info) { BackgroundItemOnClick(onClickItem, info) })
            ) {
                // A blank url, whether empty or only whitespace, marks the entry that shows the
                // centred add icon instead of an image.
                if (info.url.isBlank()) {
                    Image(
                        painter = painterResource(R.drawable.dynamic_ic_background_add),
                        contentDescription = "add",
                        modifier = Modifier
                            .size(25.dp)
                            .align(Alignment.Center)
                    )
                } else {
                    // The url is passed through AppConfig.getUserAvatar before Coil loads it. Crop
                    // fills the 1.5-ratio tile and trims any overflow.
                    AsyncImage(
                        model = AppConfig.getUserAvatar(info.url),
                        contentDescription = "background",
                        modifier = Modifier.fillMaxSize(),
                        contentScale = ContentScale.Crop
                    )
                }

                // A used item shows a check icon in the top-end corner, on top of the image.
                if (used) {
                    Image(
                        painter = painterResource(com.prirolix.bis.common.R.drawable.ic_selected),
                        contentDescription = "used",
                        modifier = Modifier
                            .align(Alignment.TopEnd)
                            .padding(top = 6.dp, end = 6.dp)
                            .size(20.dp)
                    )

                    // The modify strip appears only when an item is both used and not default, so
                    // a default background never offers it. 0x4D000000 is black at about 30%
                    // alpha.
                    if (!info.default) {
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(30.dp)
                                .align(Alignment.BottomCenter)
                                .background(color = Color(0x4D000000))
                                .debounceClickable(onClick = remember(info) { BackgroundItemOnModifyCustom(onClickModifyCustomBackground, info) }),
                            contentAlignment = Alignment.Center
                        ) {
                            Text(
                                text = stringResource(R.string.dynamic_background_modify),
                                color = TEXT_FFFFFFFF,
                                style = MaterialTheme.typography.bodyMedium
                            )
                        }
                    }
                }

            }
            // The name sits below the tile, outside the clipped box, so it is never covered by the
            // tile's overlays.
            Text(
                info.name,
                modifier = Modifier.padding(top = 10.dp),
                style = MaterialTheme.typography.bodyMedium
            )
        }
    }

    /**
     * Shows two choice rows and a cancel row. Each row runs its action and then onDismiss, through
     * the wrapper objects, so the dialog closes after any choice.
     */
    @Composable
    private fun SelectBackgroundColumn(
        onClickChooseAvatar: () -> Unit,
        onCLickCamera: () -> Unit,
        onDismiss: () -> Unit
    ) {
        Column(
            horizontalAlignment = Alignment.Start
        ) {
            // Only the top corners are rounded here and only the bottom corners on the camera row.
            // With the thin divider between them, the two rows read as one grouped card.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(56.dp)
                    .background(
                        MaterialTheme.colorScheme.primaryContainer,
                        RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp)
                    )
                    .debounceClickable(onClick = remember { ChooseAvatarAndDismiss(onClickChooseAvatar, onDismiss) }),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    "从手机相册选择",
                    style = MaterialTheme.typography.primary
                )
            }

            HorizontalDivider(thickness = 0.5.dp, color = MaterialTheme.colorScheme.divE6)

            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(56.dp)
                    .background(
                        MaterialTheme.colorScheme.primaryContainer,
                        RoundedCornerShape(bottomEnd = 12.dp, bottomStart = 12.dp)
                    )
                    .debounceClickable(onClick = remember { CameraAndDismiss(onCLickCamera, onDismiss) }),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    "拍一张",
                    style = MaterialTheme.typography.primary
                )
            }

            // A colour of Unspecified makes this 8dp divider act as a plain gap before the cancel
            // row.
            HorizontalDivider(thickness = 8.dp, color = Color.Unspecified)

            // Fully rounded and separate from the group; it only dismisses the dialog.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(56.dp)
                    .background(
                        MaterialTheme.colorScheme.primaryContainer,
                        RoundedCornerShape(12.dp)
                    )
                    .debounceClickable(onClick = remember { DismissOnly(onDismiss) }),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    "取消",
                    style = MaterialTheme.typography.primary
                )
            }
        }
    }

    /**
     * Asks for CAMERA through XXPermissions and continues only if every requested permission is
     * granted. On denial nothing happens.
     */
    fun startCamera(context: Context) {
        XXPermissions.with(context)
            .permission(Permission.CAMERA)
            .request { _, allGranted ->
                if (allGranted) {
                    // Builds the camera route with camera_type 257 and the watermark turned off.
                    router()
                        .build("/common/camera")
                        .withInt("camera_type", 257)
                        .withBoolean("enable_watermark", false)
                        .apply {
                            // Turns the route into an Intent and starts it through cameraLauncher,
                            // so the photo comes back to the callback registered in initData.
                            cameraLauncher.launch(toIntent(this@DynamicBackgroundMangeActivity))
                        }
                }
            }
    }

    fun selectAvatar(context: Context) {
        // lifecycleScope cancels this coroutine when the activity is destroyed, so
        // selectAvatarCoroutine cannot outlive the screen.
        lifecycleScope.launch {
            selectAvatarCoroutine(context, this@DynamicBackgroundMangeActivity)
        }
    }

    companion object {
        /**
         * Used as the fixed column count of the grid.
         */
        private const val COLUMN_COUNT = 3
    }
}
