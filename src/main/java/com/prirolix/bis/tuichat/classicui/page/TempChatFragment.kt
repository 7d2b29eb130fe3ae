/*
 * Shows the top bar of a temporary chat, with a block or unblock action and, while the peer is not
 * blocked, an add action. The fragment takes the host activity's TuiChatViewModel and reads its
 * userInfo inside a ComposeView. TempChatContainer is drawn only when that user is present and its
 * tempChat flag is set. Block and unblock taps go to the view model, and add taps go to an
 * onclickListener set from outside. Each Boolean posted on the "Conversation-IS_BLACK_USER"
 * FlowBus key rewrites the user's ownerBlackStatus and replaces the composed content.
 */
package com.prirolix.bis.tuichat.classicui.page

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.lifecycleScope
import com.prirolix.api.account.UserInfo
import com.prirolix.bis.chat.R
import com.prirolix.bis.chat.databinding.ChatTopMessageFragmentBinding
import com.prirolix.bis.common.utils.debounceClickable
import com.prirolix.bis.tuichat.classicui.viewmodel.TuiChatViewModel
import com.prirolix.lib.base.bus.FlowBus
import com.prirolix.lib.base.ui.BaseFragment
import com.prirolix.lib.base.ui.theme.WiseWorldsTheme
import com.prirolix.lib.base.ui.theme.divEB
import com.prirolix.lib.base.ui.theme.itemTitleBg
import com.prirolix.lib.base.ui.theme.primary
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Description: 临时聊天的拉黑和添加按钮
 *
 */
class TempChatFragment : BaseFragment() {

    /**
     * Resolved lazily on first use, and the cast throws ClassCastException if the host activity is
     * not a TUIBaseChatActivity.
     */
    private val viewModel: TuiChatViewModel by lazy {
        (requireActivity() as TUIBaseChatActivity).chatViewmodel
    }
    private var _binding: ChatTopMessageFragmentBinding? = null
    /**
     * Non-null only between onCreateView and onDestroyView, and reading it outside that window
     * throws NullPointerException.
     */
    private val binding: ChatTopMessageFragmentBinding get() = _binding!!
    var user: UserInfo? = null
    /**
     * When left null, taps on the add icon or text do nothing.
     */
    var onclickListener: OnclickListener? = null


    override fun initData() {

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = ChatTopMessageFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment does not keep the destroyed view hierarchy alive.
        _binding = null
    }

    override fun initView() {
        // Sets the first content here, and loadView later replaces it whenever the block status
        // event arrives.
        binding.composeView.setContent {
            val user = remember {
                viewModel.userInfo
            }
            Log.i("user", user.value?.ownerBlackStatus.toString())
            user.value?.let { u ->
                WiseWorldsTheme {
                    TempChatContainer(u)
                }
            }
        }

        // Called after setContent so both start from the view that onCreateView built.
        registerEvent()
    }

    private fun registerEvent() {
        // Uses the view lifecycle scope so collection stops at onDestroyView, before the binding
        // that loadView reads is cleared.
        viewLifecycleOwner.lifecycleScope.launch {
            // collectLatest cancels work for an older value when a newer one arrives, but loadView
            // does not suspend, so in practice each value is handled in full.
            FlowBus.autoRemoveCollect<Boolean>("Conversation-IS_BLACK_USER").collectLatest {
                loadView(it)
            }
        }
    }


    /**
     * Writes the status into the shared user object while composing, then draws the bar again from
     * that object. For example, true sets ownerBlackStatus to 1, so the label switches to the
     * unblock text and the add section is hidden.
     */
    private fun loadView(isBlackHim: Boolean) {
        // 根据拉黑状态刷新视图
        binding.composeView.setContent {

            val user = remember {
                viewModel.userInfo
            }

            if (isBlackHim) {
                user.value?.ownerBlackStatus = 1

            } else {
                user.value?.ownerBlackStatus = 0
            }
            user.value?.let { u ->
                WiseWorldsTheme {
                    TempChatContainer(u)
                }
            }
        }
    }

    @Composable
    private fun TempChatContainer(user: UserInfo) {
        // Keyed on tempChat, so the derived value is rebuilt whenever that field differs at
        // recomposition.
        val showContainer = remember(user.tempChat) { derivedStateOf { user.tempChat } }
        // Keyed on ownerBlackStatus, which loadView writes, while the value itself reads
        // isOwnerBlack.
        val isBlackHim = remember(user.ownerBlackStatus) { derivedStateOf { user.isOwnerBlack } }
        val blackText = remember(user.ownerBlackStatus) {
            derivedStateOf {
                // A blocked peer shows the unblock label, and any other peer shows the block
                // label.
                if (user.isOwnerBlack) {
                    getString(R.string.chat_temp_chat_un_black)
                } else {
                    getString(R.string.chat_temp_chat_black)
                }
            }
        }
        // When tempChat is false, nothing is composed, not even the 48dp bar.
        if (showContainer.value) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(48.dp)
                    .background(MaterialTheme.colorScheme.itemTitleBg),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // Takes weight 1f. With the add section present the two halves split the width
                // evenly, and without it this half fills the whole bar.
                Row(
                    modifier = Modifier
                        .fillMaxHeight()
                        .weight(1f),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Image(
                        painter = painterResource(R.drawable.chat_ic_temp_chat_black),
                        contentDescription = "black",
                        modifier = Modifier
                            .size(20.dp)
                            .debounceClickable {
                                // The icon and the text run the same toggle, so either one blocks
                                // or unblocks based on the current derived status.
                                if (isBlackHim.value) {
                                    viewModel.unBlackUser()
                                } else {
                                    viewModel.blackUser()
                                }


                            },

                        )
                    Text(
                        text = blackText.value, modifier = Modifier
                            .padding(start = 8.dp)
                            .debounceClickable {
                                if (isBlackHim.value) {
                                    viewModel.unBlackUser()
                                } else {
                                    viewModel.blackUser()
                                }
                            },
                        style = MaterialTheme.typography.primary
                    )
                }
                // The divider and the add half appear only while the peer is not blocked.
                if (!isBlackHim.value) {
                    VerticalDivider(
                        modifier = Modifier
                            .padding(vertical = 4.dp)
                            .fillMaxHeight(),
                        thickness = 1.dp,
                        color = MaterialTheme.colorScheme.divEB
                    )

                    Row(
                        modifier = Modifier
                            .fillMaxHeight()
                            .weight(1f),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Image(
                            painter = painterResource(R.drawable.chat_ic_temp_chat_add),
                            contentDescription = "add",
                            modifier = Modifier
                                .size(20.dp)
                                .debounceClickable {
                                    // Adding is left to the listener, and the view model is not
                                    // called here.
                                    onclickListener?.onClickAdd()

                                },

                            )
                        Text(
                            text = stringResource(R.string.chat_temp_chat_add),
                            modifier = Modifier
                                .padding(start = 8.dp)
                                .debounceClickable {
                                    onclickListener?.onClickAdd()
                                },
                            style = MaterialTheme.typography.primary
                        )
                    }
                }

            }
        }

    }

    /**
     * Implemented by the host to handle a tap on the add icon or text.
     */
    interface OnclickListener {
        fun onClickAdd()
    }

    companion object {
        @JvmStatic
        fun newInstance(): TempChatFragment {
            // The arguments Bundle is empty, so every value the fragment uses comes from the host
            // activity's view model or from fields set after creation.
            val args = Bundle()
            val fragment = TempChatFragment()
            fragment.arguments = args
            return fragment
        }
    }

}
