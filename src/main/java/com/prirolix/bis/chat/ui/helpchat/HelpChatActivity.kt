/*
 * Shows a help-assistant chat screen in Compose, backed by a HelpChatViewModel that the activity
 * builds from the injected id, type and name. initData injects route arguments and leaves early
 * when id is blank. Otherwise it registers the view model as a lifecycle observer and starts
 * loading. Screen reads the view model's message list and list state, renders each entry by
 * message kind and sends bottom-bar actions back to the view model.
 */
package com.prirolix.bis.chat.ui.helpchat

import androidx.activity.viewModels
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.isImeVisible
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.compose.viewModel
import com.hjq.toast.Toaster
import com.prirolix.bis.chat.R
import com.prirolix.bis.chat.model.ChatInfo
import com.prirolix.bis.chat.model.message.HelpMessage
import com.prirolix.bis.chat.model.message.TextMessage
import com.prirolix.bis.chat.ui.helpchat.compose.BottomBtn
import com.prirolix.bis.chat.ui.helpchat.compose.ChatHelpTopBar
import com.prirolix.bis.chat.ui.helpchat.compose.ImageTextMessageCompose
import com.prirolix.bis.chat.ui.helpchat.compose.MessageBubble
import com.prirolix.bis.chat.ui.helpchat.compose.QCompose
import com.prirolix.bis.chat.ui.helpchat.compose.TxtMessageCompose
import com.prirolix.bis.chat.ui.helpchat.compose.TxtMessageCompose1
import com.prirolix.bis.common.base.BaseComposeActivity
import com.prirolix.lib.base.extension.router
import com.prirolix.lib.base.ui.BaseViewModel
import com.prirolix.lib.base.ui.theme.inputBg
import com.prirolix.lib.base.ui.theme.primary
import kotlinx.coroutines.delay

class HelpChatActivity : BaseComposeActivity() {
    @JvmField
    var id: String = ""

    companion object{
        private const val TAG = "HelpChatActivity"
    }

    /**
     * Passed unchanged into the ChatInfo given to the view model.
     */
    var type: Int = 1
    /**
     * Shown as the top bar title and also passed into the ChatInfo.
     */
    var name: String = "海豚飞语小助手"

    @Composable
    override fun getContainerColor(): Color {
        return MaterialTheme.colorScheme.primaryContainer
    }

    @Composable
    override fun isCustomTopBar(): Boolean {
        return true
    }

    @Composable
    override fun CustomTopBarCompose() {
        // The top bar's back action closes the activity.
        ChatHelpTopBar(R.drawable.chat_hlep_icon, name) {
            finish()
        }
    }

    @Composable
    override fun BoxScope.Content() {
        Screen()
    }


    /**
     * Created lazily, so the factory reads id on first access. That access must come after
     * injection, or the view model would hold an empty id. In initData the first access is
     * addObserver, after the blank check.
     */
    private val viewModel: HelpChatViewModel by viewModels {
        object : ViewModelProvider.Factory{
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                // Unchecked cast: the factory ignores modelClass and always builds a
                // HelpChatViewModel.
                return HelpChatViewModel(application, ChatInfo(id, type, name, "")) as T
            }
        }
    }

    override fun getViewModel(): BaseViewModel {
        return viewModel
    }

    override fun initData() {
        // Runs first because the blank check and the view model factory both read id.
        router().inject(this)
        // Returns before the view model is touched, so nothing loads for a missing id.
        if (id.isBlank()) {
            Toaster.show("消息详情为空")
            finish()
            return
        }

        lifecycle.addObserver(viewModel)
        viewModel.addScrollListener()
        viewModel.loadMessage()
    }

    @OptIn(ExperimentalLayoutApi::class)
    @Composable
    private fun Screen(viewModel: HelpChatViewModel = viewModel()) {
        val loadedMessageInfoList = viewModel.loadedMessageInfoList
        val listState = viewModel.listState

        val imeVisible = WindowInsets.isImeVisible

        // Keep the latest message in view when the keyboard shows or hides
        LaunchedEffect(imeVisible) {
            // Keyed on imeVisible, so each show or hide restarts the effect; a new toggle within
            // 300 ms cancels the pending scroll and starts a fresh wait.
            delay(300)
            viewModel.scrollToBottom()
        }

        Column(modifier = Modifier .fillMaxSize()) {
            LazyColumn(
                modifier = Modifier
                    .padding(top = 6.5.dp, bottom = 6.5.dp)
                    .weight(1f)
                    .fillMaxWidth(),
                state = listState,
                verticalArrangement = Arrangement.spacedBy(20.dp),
            ) {
                // Helper messages are dispatched on their detail type string and text messages
                // split by sender; any other message kind, or an unmatched detail type, emits
                // nothing for its slot.
                items(loadedMessageInfoList) { imMessage ->
                    if (imMessage is HelpMessage) {
                        when (imMessage.getDetailType()) {
                            "WisperHelperMsg_Type_wisperHelperTxtMsg" -> {
                                Column(
                                    modifier = Modifier
                                        .padding(horizontal = 16.dp)
                                        .background(
                                            color = MaterialTheme.colorScheme.inputBg,
                                            shape = RoundedCornerShape(16.dp)
                                        )
                                ) {
                                    // Only the first text entry is rendered; a null list leaves an
                                    // empty rounded box.
                                    imMessage.mTextContent?.get(0)?.let { TxtMessageCompose(it) }
                                }
                            }

                            "WisperHelperMsg_Type_wisperHelperQuestionMsg" -> {
                                // Tapping a question forwards it to the view model; the second
                                // callback handles the more action.
                                QCompose(imMessage.mQContent,{ question ->
                                    viewModel.onClickQItem(question)
                                }, {
                                    viewModel.moreClick()
                                })
                            }

                            "WisperHelperMsg_Type_wisperHelperImgAndTxtMsg" -> {
                                // Missing fields fall back to empty strings and an aspect ratio of
                                // 1; only the first txtMsg entry is used, and the jump URL is
                                // always empty for this type.
                                ImageTextMessageCompose(imMessage.mTextImageContent?.imgMsg?.img?:"",
                                    imMessage.mTextImageContent?.txtMsg?.get(0)?.question?:"", imMessage.mTextImageContent?.txtMsg?.get(0)?.replyMsg?:"", imMessage.mTextImageContent?.imgMsg?.aspectRatio?:1f, "")
                            }

                            "WisperHelperMsg_Type_wisperHelperImgTxtAndJumpMsg" -> {
                                // Same layout as the plain image-text case, but passes the
                                // message's jumpUrl, or an empty string when it is absent.
                                ImageTextMessageCompose(imMessage.mTextImageJumpContent?.imgMsg?.img?:"",
                                    imMessage.mTextImageJumpContent?.txtMsg?.get(0)?.question?:"", imMessage.mTextImageJumpContent?.txtMsg?.get(0)?.replyMsg?:"", imMessage.mTextImageJumpContent?.imgMsg?.aspectRatio?:1f, imMessage.mTextImageJumpContent?.jumpUrl?:"")
                            }

                            else -> {

                            }
                        }
                    }
                    else if (imMessage is TextMessage) {
                        // Own messages get the right-aligned bubble; others reuse the rounded
                        // inputBg box used for helper text.
                        if (imMessage.isSelf){
                            TextMessageCompose(imMessage)
                        }else {
                            Column(
                                modifier = Modifier
                                    .padding(horizontal = 16.dp)
                                    .background(
                                        color = MaterialTheme.colorScheme.inputBg,
                                        shape = RoundedCornerShape(16.dp)
                                    )
                            ) {
                                TxtMessageCompose1(imMessage)
                            }
                        }
                    }
                }
            }
            // The first callback requests help; the second receives the typed text and forwards it
            // only when it is not blank.
            BottomBtn(Modifier.fillMaxWidth(),{
                viewModel.chatHelp()
            }, {
                if (it.isNotBlank()){
                    viewModel.keyword(it)
                }
            })
        }
    }

    @Composable
    fun TextMessageCompose(imMessage: TextMessage) {
        Box(
            Modifier
                .padding(end = 10.dp)
                .fillMaxWidth(),
            contentAlignment = Alignment.CenterEnd
        ) {
            MessageBubble(imMessage.isSelf) {
                Text(
                    text  = imMessage.text?.replace("\\n", "\n").orEmpty(),
                    style = MaterialTheme.typography.primary.copy(color = Color.White)
                )
            }
        }
    }


}
