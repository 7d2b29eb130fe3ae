/*
 * Shows the chat page's top bar as a Compose view inside a fragment, built from the chat info held
 * by the host activity's view model. For one-to-one chats it draws SingleChatTopBar; when the
 * peer's account is canceled, it hides the avatar, replaces the title and drops the actions. For
 * groups it draws GroupChatTopBar; while isBlackOrDelState emits true, it swaps in a default
 * avatar, a fixed title and no actions. Selection mode is Compose state that other code sets
 * through setShowSelectModel, which also stores the callback the back control runs to leave
 * selection. The host must be a TUIBaseChatActivity, and group chats also need a
 * TuiGroupChatViewModel, or the casts throw.
 */
package com.prirolix.bis.tuichat.classicui.widget.input.topbar

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import com.prirolix.bis.chat.compose.GroupChatTopBar
import com.prirolix.bis.chat.compose.SingleChatTopBar
import com.prirolix.bis.chat.compose.chatDefaultTopActions
import com.prirolix.bis.common.R
import com.prirolix.bis.tuichat.classicui.page.TUIBaseChatActivity
import com.prirolix.bis.tuichat.classicui.viewmodel.TuiGroupChatViewModel
import com.prirolix.lib.base.ui.theme.WiseWorldsTheme
import com.prirolix.lib.base.ui.theme.getPrimary


class TopBarFragment : Fragment() {

    companion object {
        private const val TAG = "TopBarFragment"
    }

    /**
     * Set by setShowSelectModel and run by cancel when back is tapped in selection mode; while
     * null, that tap does nothing.
     */
    private var callback: (() -> Unit)? = null

    /**
     * Lazy, so the activity cast happens on first use inside composition, after the fragment is
     * attached; it throws ClassCastException for any other host activity.
     */
    private val mViewModel by lazy {
        (requireActivity() as TUIBaseChatActivity).chatViewmodel
    }

    /**
     * Compose state, so a write from setShowSelectModel recomposes the bar and switches the left
     * control between the back icon and the cancel label.
     */
    private val showSelectModel = mutableStateOf(false)
    /**
     * Any non-blank value is appended to the one-to-one subtitle; blank values add nothing. Group
     * chats ignore it.
     */
    var inputSate: MutableState<String> = mutableStateOf("")

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            setContent {
                WiseWorldsTheme {
                    // When chatInfo holds null, nothing is drawn inside the theme.
                    mViewModel.chatInfo.value?.let { chatInfo ->

                        val faceUrlState = chatInfo.faceUrlState

                        var chatTitle = chatInfo.chatTitle
                        val subTitle = chatInfo.subTitle
                        val onLine = chatInfo.onLine

                        // Keeps the same MutableState instance across recompositions, so the
                        // `.value` reads below subscribe to setShowSelectModel writes.
                        val showSelect = remember {
                            showSelectModel
                        }

                        if (!chatInfo.isGroup()) {

                            // Has no key, so the instance from the first composition is kept for
                            // the fragment view's lifetime.
                            val usrInfo by remember {
                                mViewModel.userInfo
                            }

                            // Only an explicit true counts; null user info or a null flag leaves
                            // the chat shown as normal.
                            val userCanceled by remember(usrInfo) {
                                derivedStateOf {
                                    usrInfo?.isCanceled == true
                                }
                            }

                            // A canceled user gets an empty avatar source instead of the stored
                            // face URL.
                            val imageSource by remember(faceUrlState, userCanceled) {
                                derivedStateOf {
                                    if (userCanceled) {
                                        ""
                                    } else {
                                        faceUrlState
                                    }
                                }
                            }
                            val titleSource by remember(chatTitle, userCanceled) {
                                derivedStateOf {
                                    if (userCanceled) {
                                        getString(com.prirolix.bis.common.R.string.common_user_canceled)
                                    } else {
                                        chatTitle
                                    }
                                }
                            }
                            val inputText by remember {
                                inputSate
                            }
                            // Maps blank input to "" and keeps anything else, e.g. "   " gives ""
                            // and "hi" gives "hi"; the result is appended directly to subTitle.
                            val subTitleSource by remember {
                                derivedStateOf {
                                    if (inputText.isBlank()) {
                                        ""
                                    } else {
                                        inputText
                                    }
                                }
                            }
                            SingleChatTopBar(
                                avatar = imageSource,
                                title = titleSource!!,
                                subtitle = subTitle + subTitleSource,
                                showStatusDot = onLine,
                                actions = if (!userCanceled) {
                                    if (chatInfo.isKefu) {
                                        {}
                                    } else {
                                        chatDefaultTopActions(
                                            isShowSelect = showSelect.value,
                                            icon = com.prirolix.bis.chat.R.drawable.chat_ic_chat_action_more,
                                            { mViewModel.toSettingChat() },
                                        )
                                    }
                                } else {
                                    {}
                                },
                                leftCompose = {
                                    // In selection mode, back cancels the selection instead of closing the page
                                    LifeCompose(showSelect.value) {
                                        // Reads selection state at click time, so the tap acts on
                                        // the current mode even if the lambda was built earlier.
                                        if (!showSelect.value) {
                                            activity?.finish()
                                        } else {
                                            cancel()
                                        }
                                    }
                                },
                                onAction = {
                                    if (!chatInfo.isKefu) {
                                        // isKefu chats never open the user page from the bar.
                                        mViewModel.toUserPage()
                                    }
                                }
                            ) {
                                // The keyboard is hidden before finish, while the fragment still
                                // has a view whose window token can be used.
                                this@TopBarFragment.hideKeyboard()
                                activity?.finish()
                            }
                        } else {
                            // The initial value false makes the bar render as a normal group until
                            // the flow first emits.
                            val isLeave = (mViewModel as TuiGroupChatViewModel).isBlackOrDelState.collectAsState(false)
                            // When the user has left, the avatar becomes a drawable resource id
                            // rather than faceUrlState, so the avatar parameter takes either form.
                            val imageSource = remember(faceUrlState, isLeave.value) {
                                if (isLeave.value) {
                                    com.prirolix.bis.common.R.drawable.common_ic_default_group_avatar
                                } else {
                                    faceUrlState
                                }
                            }
                            // Overwrites the local title with a fixed string while the user has
                            // left; otherwise it keeps the chat title.
                            chatTitle =
                                remember(chatTitle, isLeave.value) {
                                    if (isLeave.value) {
                                        return@remember "已退出的群聊"
                                    }
                                    return@remember chatTitle
                                }

                            // The subtitle is cleared after leaving; group chats never append the
                            // input text.
                            val subTitleSource by remember(subTitle, isLeave.value) {
                                derivedStateOf {
                                    if (isLeave.value) {
                                        ""
                                    } else {
                                        subTitle
                                    }
                                }
                            }
                            GroupChatTopBar(
                                avatar = imageSource,
                                title = chatTitle,
                                subtitle = subTitleSource,
                                actions =
                                    if (!isLeave.value) {
                                        // The default actions' "more" button and the bar's
                                        // onAction both open toGroupChat; neither is available
                                        // after leaving.
                                        chatDefaultTopActions(
                                            isShowSelect = showSelect.value,
                                            onClickMore = { mViewModel.toGroupChat() },
                                        )
                                    } else {
                                        {}
                                    },
                                leftCompose = {
                                    LifeCompose(showSelect.value) {
                                        if (!showSelect.value) {
                                            activity?.finish()
                                        } else {
                                            cancel()
                                        }
                                    }
                                },
                                onAction = {
                                    if (!isLeave.value) {
                                        mViewModel.toGroupChat()
                                    }
                                })
                        }
                    }
                }
            }
        }
    }


    /**
     * Leaves selection mode only through the stored callback; this fragment never resets
     * showSelectModel itself.
     */
    private fun cancel() {
        callback?.invoke()
    }

    /**
     * Replaces the callback on every call, including with null, before the state write triggers
     * recomposition.
     */
    fun setShowSelectModel(isShowSelect: Boolean, callback: (() -> Unit)?) {
        this.callback = callback
        this.showSelectModel.value = isShowSelect
    }
}


/**
 * Both the outer Box and the IconButton run the same callback, so a tap anywhere in the box acts
 * the same as tapping the icon.
 */
@Composable
fun LifeCompose(isShowSelect: Boolean, callback: () -> Unit) {
    Box(modifier = Modifier.clickable ( onClick = callback),
        contentAlignment = Alignment.Center) {
        if (!isShowSelect) {
            IconButton(callback,modifier = Modifier.size(48.dp)) {
                Icon(
                   painterResource( R.drawable.common_title_back) ,
                    contentDescription = "back",
                    Modifier.size(40.dp),
                    Color.Unspecified
                )
            }
        } else {
            // In selection mode the icon is replaced by a fixed text label, padded 16dp on each
            // side and filling the bar's height.
            Box(
                Modifier
                    .fillMaxHeight()
                    .padding(start = 16.dp, end = 16.dp),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = "取消",
                    style = getPrimary(MaterialTheme.typography)
                )
            }
        }
    }
}

/**
 * Needs the fragment attached, because requireActivity throws otherwise.
 */
fun Fragment.hideKeyboard() {
    val imm = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
    // Falls back to the activity's focused view when this fragment has no view yet or any longer.
    val view: View? = this.view ?: requireActivity().currentFocus
    if (imm != null) {
        imm.hideSoftInputFromWindow(view?.windowToken, 0)
    }
}
