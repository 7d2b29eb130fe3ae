/*
 * Shows a panel of preset phrases, drawn with Compose inside a Fragment. Tapping a phrase turns
 * its word into a text message and hands it to the ISendMessage callback. The host must set that
 * callback first, because every send goes through a null-safe call. The phrase list comes from the
 * activity-scoped TuiChatViewModel. Below the list, two buttons navigate to router paths for
 * adding phrases and for the phrase list. A private helper can also turn a recording path into a
 * sound message, but only sends clips of at least 1000.
 */
package com.prirolix.bis.tuichat.classicui.widget.input.language

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.fragment.app.activityViewModels
import com.prirolix.bis.chat.R
import com.prirolix.bis.chat.utils.AudioRecorder
import com.prirolix.bis.common.utils.debounceClickable
import com.prirolix.bis.tuichat.bean.message.SoundMessageBean
import com.prirolix.bis.tuichat.classicui.viewmodel.TuiChatViewModel
import com.prirolix.bis.tuichat.classicui.widget.input.BaseInputFragment
import com.prirolix.bis.tuichat.classicui.widget.input.ISendMsg
import com.prirolix.bis.tuichat.util.ChatMessageBuilder
import com.prirolix.lib.base.extension.router
import com.prirolix.lib.base.ui.theme.WiseWorldsTheme
import com.prirolix.lib.base.ui.theme.primary
import com.tencent.imsdk.v2.V2TIMManager

/**
 * 常用语
 */
class LanguageFragment : BaseInputFragment() {

    /**
     * Scoped to the hosting activity, so this fragment reads the same view model instance as other
     * fragments of that activity.
     */
    val viewModel by activityViewModels<TuiChatViewModel>()
     /**
      * Receives every message built here; while it is null, phrase taps and sendSound send
      * nothing.
      */
     var ISendMessage: ISendMsg? = null

    /**
     * Returns a ComposeView instead of inflating a layout; all UI comes from LanguageContent
     * wrapped in the app theme.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                WiseWorldsTheme {
                    LanguageContent()
                }
            }
        }
    }

    /**
     * Stacks the scrollable phrase list above the two action buttons. The bottom padding equals
     * the navigation bar inset, so the buttons are not drawn under it.
     */
    @Composable
    fun LanguageContent() {
        val languageList = viewModel.languageList
        Column(
            Modifier
                .padding(bottom = WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The content height is fixed at 180 dp. With 48 dp rows and 8 dp gaps, three rows
            // take 3*48+2*8 = 160 dp. A fourth row would need 216 dp, so longer lists scroll.
            LazyColumn(
                modifier = Modifier
                    .padding(horizontal = 16.dp, vertical = 8.dp)
                    .height(180.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // One row per list entry; the click handler goes through debounceClickable with
                // 100L.
                items(languageList) { info ->
                    Box(
                        modifier = Modifier.height(48.dp)
                            .fillMaxWidth()
                            .clip(RoundedCornerShape(8.dp))
                            .background(MaterialTheme.colorScheme.primaryContainer)
                            .padding(horizontal = 12.dp)
                            .debounceClickable(100L) {
                                // The word is wrapped as a plain text message and passed to the
                                // callback as is.
                                ISendMessage?.sendMessage(ChatMessageBuilder.buildTextMessage(info.word))
                            },
                        contentAlignment = Alignment.CenterStart
                    ) {
                        // Kept to one ellipsized line, so a long phrase is cut on screen but still
                        // sent in full.
                        Text(
                            text = info.word,
                            overflow = TextOverflow.Ellipsis,
                            softWrap = false,
                            maxLines = 1,
                            minLines = 1,
                            style = MaterialTheme.typography.primary.copy(
                                textAlign = TextAlign.Center
                            )
                        )
                    }
                }
            }

            // Placed outside the LazyColumn, so the buttons stay visible however long the list is.
            ModifyOrAddLanguage()
        }
    }

    /**
     * Clips shorter than 1000 are dropped without notice. For example, 800 sends nothing, while
     * 1000 is sent.
     */
    private fun sendSound(path: String) {
        val duration: Int = AudioRecorder.getAudioDuration(path)
        if (duration >= 1000) {
            ISendMessage?.sendMessage(buildAudioMessage(path, duration))
        }
    }

    /**
     * The duration is divided by 1000 and rounded before the SDK call. For example, 1499 becomes 1
     * and 1500 becomes 2. The SDK message is then wrapped in a SoundMessageBean through
     * setCommonAttribute and then onProcessMessage.
     */
    private fun buildAudioMessage(recordPath: String, duration: Int): SoundMessageBean {
        //还需要计算出语音的时长，这样才能拿到语音的真实长度
        val message = V2TIMManager.getMessageManager()
            .createSoundMessage(recordPath, Math.round(duration * 1.0f / 1000))
        val soundMessageBean = SoundMessageBean()
        soundMessageBean.setCommonAttribute(message)
        soundMessageBean.onProcessMessage(message)
        return soundMessageBean
    }

    /**
     * Two side-by-side buttons; weight(1f) on each gives them equal halves of the row width, each
     * 50 dp tall.
     */
    @Composable
    private fun ModifyOrAddLanguage() {
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Row(
                modifier = Modifier
                    .height(50.dp)
                    .weight(1f)
                    .debounceClickable {
                        // The path string has to match a route registered with the router for
                        // navigation to find a target.
                        router().build("/chat/AddLanguageActivity").navigation()
                    },
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Tint is Unspecified so the drawable keeps its own colors; the text beside it
                // carries the label.
                Icon(
                    painter = painterResource(id = R.drawable.chat_language_add),
                    tint = Color.Unspecified,
                    contentDescription = ""
                )
                Text(
                    modifier = Modifier.padding(start = 8.dp),
                    text = "添加"
                )
            }
            Row(
                modifier = Modifier
                    .height(50.dp)
                    .weight(1f)
                    .debounceClickable {
                        // Navigates to the phrase list route by its path string.
                        router().build("/chat/LanguageListActivity").navigation()
                    },
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {

                Icon(
                    painter = painterResource(id = R.drawable.chat_language_edit),
                    tint = Color.Unspecified,
                    contentDescription = ""
                )
                Text(
                    modifier = Modifier.padding(start = 8.dp),
                    text = "修改"
                )
            }
        }
    }

}
