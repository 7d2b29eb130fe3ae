/*
 * Shows a feedback form where the user types text and picks up to five images, then sends both to
 * FeedbackViewModel.submitImageFeedback. The base activity builds the screen from the overridden
 * colour, title, content and view-model hooks. FeedbackContent keeps the form state and passes the
 * result out through a callback, so it can run without a view model, as Preview does. Submit is
 * enabled only while the text is non-empty, and taps less than 1000 ms after the previous tap are
 * dropped.
 */
package com.prirolix.bis.settings.ui.feedback

import android.os.SystemClock
import androidx.activity.viewModels
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.luck.picture.lib.entity.LocalMedia
import com.prirolix.bis.common.base.BaseComposeActivity
import com.prirolix.bis.common.ui.FeedbackInput
import com.prirolix.bis.common.ui.ImagePicker
import com.prirolix.bis.common.ui.TextButton
import com.prirolix.bis.settings.R
import com.prirolix.lib.base.ui.BaseViewModel
import com.prirolix.lib.base.ui.theme.WiseWorldsTheme
import com.prirolix.lib.base.ui.theme.lightBg
import com.prirolix.lib.base.ui.theme.primary

/**
 * 图片反馈界面
 */
class ImageFeedbackActivity : BaseComposeActivity() {
    /**
     * Created lazily by viewModels() and handed to the base class through getViewModel, so both
     * refer to the same instance.
     */
    private val feedbackViewModel: FeedbackViewModel by viewModels()

    @Composable
    override fun getContainerColor(): Color {
        return MaterialTheme.colorScheme.lightBg
    }

    @Composable
    override fun getTitleContainerColor(): Color {
        return MaterialTheme.colorScheme.lightBg
    }

    /**
     * Connects the form's submit callback to the view model, passing the text and the image paths
     * unchanged.
     */
    @Composable
    override fun BoxScope.Content() {
        FeedbackContent { feedbackContent, imageList ->
            feedbackViewModel.submitImageFeedback(feedbackContent, imageList)
        }
    }

    override fun getTitleText(): String {
        return getString(R.string.settings_feedback_title)
    }

    override fun getViewModel(): BaseViewModel {
        return feedbackViewModel
    }

    /**
     * Takes only a callback and owns all form state, so nothing here reads the view model
     * directly.
     */
    @Composable
    private fun FeedbackContent(
        onClickSubmit: (feedbackContent: String, imageList: List<String>) -> Unit,
    ) {
        Column(
            Modifier
                .fillMaxSize()
                .padding(horizontal = 12.dp)
        ) {
            // The text is kept with rememberSaveable and restored after recreation. The media
            // selection below uses plain remember, so it starts empty again after recreation.
            val contentInput = rememberSaveable { mutableStateOf("") }
            val selectedMediaList = remember { mutableStateOf(listOf<LocalMedia>()) }
            // derivedStateOf recomputes only when contentInput changes. Whitespace-only text such
            // as " " counts as non-empty and enables the button.
            val submitEnabled by remember { derivedStateOf { contentInput.value.isNotEmpty() } }

            Column(
                Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .clip(RoundedCornerShape(12.dp))
                    .background(MaterialTheme.colorScheme.primaryContainer)
                    .padding(16.dp)
            ) {
                FeedbackInput(
                    maxLength = 500,
                    title = stringResource(R.string.settings_feedback_title),
                    hint = stringResource(R.string.settings_image_feedback_content_hint),
                    text = contentInput.value,
                    onTextChange = {
                        contentInput.value = it
                    })
                Spacer(Modifier.height(32.dp))
                // Caps the selection at 5. Each change replaces the whole list, and the new list
                // is then passed back to ImagePicker.
                ImageInput(5, selectedMediaList.value) {
                    selectedMediaList.value = it
                }
            }

            Spacer(Modifier.height(40.dp))

            // Time of the last click, used to ignore clicks within 1000 ms of the previous one
            val lastTimeClicked = remember { mutableLongStateOf(0L) }

            TextButton(
                text = stringResource(R.string.settings_feedback_submit),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 20.dp),
                enabled = submitEnabled
            ) {
                // uptimeMillis is monotonic, so a change to the wall clock cannot fake or block
                // the 1000 ms gap.
                val uptimeMillis = SystemClock.uptimeMillis()

                // Example: taps at 5000 and 5600 ms give 600, which is not over 1000, so the
                // second tap is ignored. With the initial 0, the first tap passes whenever uptime
                // already exceeds 1000 ms.
                if (uptimeMillis - lastTimeClicked.longValue > 1000L) {
                    // Each LocalMedia becomes its availablePath, and the list keeps the selection
                    // order.
                    onClickSubmit(contentInput.value, selectedMediaList.value.map { it.availablePath })
                }

                // Runs even for ignored taps, so steady tapping faster than once a second keeps
                // every tap after the first blocked.
                lastTimeClicked.longValue = uptimeMillis
            }
        }
    }

    /**
     * A labelled wrapper around ImagePicker. The selected list is owned by the caller and only
     * reported back through onMediaListChanged.
     */
    @Composable
    private fun ImageInput(
        maxSize: Int,
        selectedMediaList: List<LocalMedia>,
        onMediaListChanged: (List<LocalMedia>) -> Unit,
    ) {
        Column {
            Text(
                text = "上传图片",
                style = MaterialTheme.typography.primary
            )
            Spacer(Modifier.height(8.dp))
            ImagePicker(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight(),
                maxSize = maxSize,
                selectedList = selectedMediaList,
                onMediaListChanged = onMediaListChanged
            )
        }
    }

    /**
     * Renders the form inside the theme with a no-op submit, so no view model or activity state is
     * needed.
     */
    @Preview
    @Composable
    fun Preview() {
        WiseWorldsTheme {
            Box(Modifier.background(MaterialTheme.colorScheme.lightBg)) {
                FeedbackContent { _, _ -> }
            }
        }
    }


}
