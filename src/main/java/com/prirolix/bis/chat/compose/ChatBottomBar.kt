/*
 * Builds the chat input area: one row with a voice toggle, a platform EditText, a common-words
 * label, an emoji toggle and a more-actions toggle, with a panel below it chosen by the current
 * ChatInputState. The caller owns that state, and every toggle reports the state it wants through
 * onInputStateChange. ChatBottomBar wraps that callback so the soft keyboard opens or closes to
 * match. The keyboard's own visibility also feeds back in: when it appears the state becomes SOFT,
 * and when it hides a SOFT state drops to NONE. Emoji are stored in the text as bracketed keys and
 * drawn as image spans over those keys, so inserting and deleting work on whole keys.
 */
package com.prirolix.bis.chat.compose

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.text.Editable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.ImageSpan
import android.util.TypedValue
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.isImeVisible
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.BottomAppBarDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.widget.addTextChangedListener
import com.prirolix.bis.chat.R
import com.prirolix.bis.chat.model.InputMoreAction
import com.prirolix.bis.chat.ui.getChatBottomBarBg
import com.prirolix.bis.chat.ui.getChatCommonWordsLabelBg
import com.prirolix.bis.chat.ui.getChatCommonWordsLabelText
import com.prirolix.bis.chat.ui.getChatInputBg
import com.prirolix.bis.timcommon.component.face.CustomFace
import com.prirolix.bis.timcommon.component.face.Emoji
import com.prirolix.bis.timcommon.component.face.FaceManager
import com.prirolix.lib.base.ui.theme.WiseWorldsTheme

private const val TAG = "ChatBottomBar"

/**
 * Takes the input state as a parameter and never stores it. Every change goes out through
 * onInputStateChange, so the caller must pass the new value back before icons and panels switch.
 * ExperimentalLayoutApi is needed for WindowInsets.isImeVisible.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun ChatBottomBar(
    onTextChange: (String) -> Unit,
    actionList: List<InputMoreAction>,
    onActionClick: (InputMoreAction) -> Unit,
    inputState: ChatInputState,
    onInputStateChange: (ChatInputState) -> Unit,
    onClickSend: () -> Unit,
    onVoiceRecordSuccess: (String) -> Unit,
    onClickCustomFace: (Int, CustomFace?) -> Unit,

    ) {


    SideEffect {
    }

    val context = LocalContext.current
    // Read here rather than inside remember, because the remember block cannot make composable
    // calls. The size and color are applied only once, when the EditText is built.
    val bodyLarge = MaterialTheme.typography.bodyLarge
    // The EditText is created once and kept across recompositions
    val text = remember {
        // The field is single-line and uses IME_ACTION_SEND, so the keyboard's enter key sends.
        // The listener calls onClickSend and then empties the field, returning true to consume the
        // action. Any other action returns false and gets default handling.
        EditText(context).apply {
            hint = ""
            isSingleLine = true
            background = null
            setPadding(0, 0, 0, 0)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, bodyLarge.fontSize.value)
            setTextColor(bodyLarge.color.toArgb())
            imeOptions = EditorInfo.IME_ACTION_SEND
            setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    onClickSend.invoke()
                    setText("")
                    true
                } else {
                    false
                }
            }
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }

                // Reports the full text after each change, mapping a null Editable to an empty
                // string.
                override fun afterTextChanged(s: Editable?) {
                    onTextChange.invoke(s?.toString().orEmpty())
                }
            })
        }
    }
    Surface(
        color = getChatBottomBarBg(MaterialTheme.colorScheme),
        contentColor = getChatBottomBarBg(MaterialTheme.colorScheme),
        tonalElevation = 0.dp,
        shadowElevation = 0.dp,
    ) {

        // windowInsetsPadding keeps the bar clear of the insets that bottom app bars use.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .windowInsetsPadding(BottomAppBarDefaults.windowInsets)
                .background(getChatBottomBarBg(MaterialTheme.colorScheme)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The effect restarts only when keyboard visibility flips. On hide, only a SOFT state
            // is reset to NONE. A panel picked from the row hides the keyboard itself, so it stays
            // open instead of being cleared.
            val keyboardVisible = WindowInsets.isImeVisible
            LaunchedEffect(keyboardVisible) {
                if (keyboardVisible) {
                    onInputStateChange(ChatInputState.SOFT)
                } else {
                    if (inputState == ChatInputState.SOFT) {
                        onInputStateChange(ChatInputState.NONE)
                    }
                }
            }
            // The wrapper first forwards the requested state, then syncs the keyboard: SOFT shows
            // it and any other state hides it. The row itself never requests SOFT. Reopening the
            // keyboard goes through onClickShowKeyboard, and the SOFT state then arrives from the
            // visibility effect above.
            ChatInputBar(
                text = text,
                onTextChange = onTextChange,
                state = inputState,
                onInputStateChange = {
                    onInputStateChange(it)
                    if (it == ChatInputState.SOFT) {
                        showKeyboard(context, text)
                    } else {
                        hideKeyboard(context, text)
                    }
                },
                onClickSend = onClickSend,
                onClickShowKeyboard = {
                    showKeyboard(context, text)
                },
            )
            // Chooses the panel below the row for the current state. COMMON_WORDS and any other
            // state add nothing, leaving only the row.
            when (inputState) {
                ChatInputState.VOICE -> {
                    ChatVoiceBar(
                        onRecordSuccess = onVoiceRecordSuccess,
                    )
                }

                ChatInputState.ACTION -> {
                    ChatMoreActionBar(
                        actionList,
                        false,
                        {},
                        {},
                        onActionClick,
                    )
                }

                ChatInputState.EMOJI -> {
                    // Emoji clicks and deletes edit the shared EditText directly, and its text
                    // watcher then reports the new text. Send from this panel also clears the
                    // field, matching the IME send action.
                    ChatEmojiBar(
                        onClickEmoji = { emoji ->
                            onClickEmoji(text, context, emoji)
                        },
                        onDeleteEmoji = {
                            onDeleteEmoji(text)
                        },
                        onClickCustomFace = onClickCustomFace,
                        onClickSend = {
                            onClickSend()
                            text.setText("")
                        },
                    )
                }

                ChatInputState.COMMON_WORDS -> {

                }

                else -> {

                }
            }
        }
    }


}

/**
 * Lays out the fixed 48dp input row. While its own panel is open, each toggle shows the keyboard
 * glyph (close for more), and tapping it leaves that panel. Otherwise a tap asks for its panel.
 * ChatBottomBar does not override showCommonWords, so the label shows.
 */
@Composable
private fun ChatInputBar(
    text: EditText,
    onTextChange: (String) -> Unit,
    state: ChatInputState,
    onInputStateChange: (ChatInputState) -> Unit,
    showCommonWords: Boolean = true,
    onClickSend: () -> Unit,
    onClickShowKeyboard: () -> Unit,
) {

    Row(
        modifier = Modifier
            .then(
                if (state == ChatInputState.SOFT) {
                    // imePadding applies only in the SOFT state, lifting the row above the
                    // keyboard. With a panel open the keyboard is hidden, so no inset is added.
                    Modifier.imePadding()
                } else {
                    Modifier
                }
            )
            .fillMaxWidth()
            .height(48.dp)
            .padding(horizontal = 12.dp),
        verticalAlignment = Alignment.CenterVertically,

        ) {
        Image(
            painter = painterResource(
                id = if (state == ChatInputState.VOICE) {
                    R.drawable.chat_ic_input_keyboard
                } else {
                    R.drawable.chat_ic_input_voice
                }
            ),
            modifier = Modifier
                .size(28.dp)
                .clickable(
                    onClick = remember(state, onClickShowKeyboard, onInputStateChange) {
                        {
                            // The click handler is remembered keyed on state and callbacks, so it
                            // always sees the current state. In VOICE a tap opens the keyboard;
                            // from any other state it asks for VOICE.
                            if (state == ChatInputState.VOICE) {
                                onClickShowKeyboard.invoke()
                            } else {
                                onInputStateChange.invoke(ChatInputState.VOICE)
                            }
                        }
                    },
                ),
            contentDescription = "voice",
        )
        ChatInputText(
            text = text,
            onTextChange = onTextChange,
            showCommonWords = showCommonWords,
            onClickSend = onClickSend,
        )
        Image(
            painter = painterResource(
                id = if (state == ChatInputState.EMOJI) {
                    R.drawable.chat_ic_input_keyboard
                } else {
                    R.drawable.chat_ic_default_emoji
                }
            ),
            modifier = Modifier
                .padding(start = 12.dp)
                .size(28.dp)
                .clickable(
                    onClick = remember(state, onClickShowKeyboard, onInputStateChange) {
                        {
                            if (state == ChatInputState.EMOJI) {
                                onClickShowKeyboard.invoke()
                            } else {
                                onInputStateChange.invoke(ChatInputState.EMOJI)
                            }
                        }
                    },
                ),
            contentDescription = "emoji",
        )
        Image(
            painter = painterResource(
                id = if (state == ChatInputState.ACTION) {
                    R.drawable.chat_ic_input_close
                } else {
                    R.drawable.chat_ic_input_more
                }
            ),
            modifier = Modifier
                .padding(start = 12.dp)
                .size(28.dp)
                .clickable(
                    onClick = remember(state, onInputStateChange) {
                        {
                            // Toggles between ACTION and NONE. Closing does not call
                            // onClickShowKeyboard: NONE makes the wrapper hide the keyboard.
                            if (state == ChatInputState.ACTION) {
                                onInputStateChange.invoke(ChatInputState.NONE)
                            } else {
                                onInputStateChange.invoke(ChatInputState.ACTION)
                            }
                        }
                    },
                ),
            contentDescription = if (state == ChatInputState.ACTION) {
                "close"
            } else {
                "more"
            },
        )
    }
}

/**
 * Embeds the shared EditText, which fills the row's remaining width through weight(1f). The
 * factory reuses the EditText already built by ChatBottomBar instead of creating a new one.
 */
@Composable
private fun RowScope.ChatInputText(
    text: EditText,
    onTextChange: (String) -> Unit,
    showCommonWords: Boolean = true,
    onClickSend: () -> Unit,
) {

    AndroidView(
        factory = {
            text.apply {

                // A view keeps one editor action listener, so this one takes the place of the
                // listener set at creation; both send and then clear.
                setOnEditorActionListener { _, actionId, _ ->
                    if (actionId == EditorInfo.IME_ACTION_SEND) {
                        onClickSend.invoke()
                        setText("")
                        true
                    } else {
                        false
                    }
                }
                addTextChangedListener(afterTextChanged = {
                    onTextChange.invoke(it?.toString().orEmpty())
                })
            }
        },
        modifier = Modifier
            .padding(start = 12.dp)
            .weight(1f)
            .height(36.dp)
            .clip(RoundedCornerShape(7.dp))
            .background(getChatInputBg(MaterialTheme.colorScheme))
            .padding(
                start = 8.dp,
                end = 6.dp,
            ),
    )

    if (showCommonWords) {
        Text(
            text = "常用语",
            modifier = Modifier
                .padding(start = 6.dp)
                .clip(RoundedCornerShape(4.dp))

                .background(getChatCommonWordsLabelBg(MaterialTheme.colorScheme))
                .padding(6.dp),
            style = MaterialTheme.typography.bodySmall
                .copy(color = getChatCommonWordsLabelText(MaterialTheme.colorScheme)),
        )
    }
}

/**
 * Focus is requested first because showSoftInput acts on the view that has focus.
 */
fun showKeyboard(context: Context, editText: EditText) {
    editText.requestFocus()
    val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
}

fun hideKeyboard(context: Context, editText: EditText) {
    // Focus is left on the EditText, so the cursor stays in the field while a panel is open.
    val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    inputMethodManager.hideSoftInputFromWindow(editText.windowToken, 0)
}

// Replaces emoji keys like [::12] with their image spans
private fun handlerEmojiText(context: Context, comment: TextView, content: CharSequence?) {
    // A null content clears the view and adds no spans.
    if (content == null) {
        comment.text = null
        return
    }
    var spannable: Spannable
    // An EditText passed its own Editable is restyled in place, and old image spans are stripped
    // first so re-running does not stack spans on keys already drawn. Any other text is copied
    // into a new builder, which is set on the view only if something was replaced.
    val isEditable = comment is EditText && content is Editable
    if (isEditable) {
        spannable = content as Spannable
        val spans = spannable.getSpans(0, spannable.length, ImageSpan::class.java)
        for (span in spans) {
            spannable.removeSpan(span)
        }
    } else {
        spannable = SpannableStringBuilder(content)
    }
    var hasReplacedSpan = false
    // Matches keys such as [::12]. The whole match, brackets included, is the map key, and keys
    // missing from FaceManager.emojiMap stay as plain text.
    val regex = "\\[::(\\d+)]".toRegex()
    val onlyFindResultSequence = regex.findAll(content)
    onlyFindResultSequence.forEach {
        val key = it.value
        FaceManager.emojiMap[key]?.let { emoji ->
            val icon = emoji.icon
            val lineHeight = comment.lineHeight
            val drawable = BitmapDrawable(context.resources, icon)
            // The drawable is a square sized to the view's line height, so an emoji fits one text
            // line.
            drawable.setBounds(0, 0, lineHeight, lineHeight)
            // For "hi[::12]" the match range is 2..7 and the span covers 2 to 8, because the range
            // end is inclusive and setSpan's end is exclusive.
            spannable.setSpan(
                ImageSpan(drawable),
                it.range.first,
                it.range.last + 1,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            hasReplacedSpan = true
        }
    }
    if (hasReplacedSpan) {
        // For an EditText the cursor is set back to the position read before the update. Other
        // views have no cursor to restore and only receive the new text.
        val selectionStart = comment.selectionStart
        if (comment !is EditText) {
            comment.text = spannable
        }
        if (comment is EditText) {
            comment.setSelection(selectionStart)
        }
    }
}

/**
 * Inserts the emoji's key at the cursor, then redraws every key in the field as an image. A null
 * EditText does nothing.
 */
internal fun onClickEmoji(text: EditText?, context: Context, emoji: Emoji) {
    text?.apply {
        val selectionStart = selectionStart
        val editable = this.text
        editable.insert(selectionStart, emoji.faceKey)
        handlerEmojiText(context, this, editable)
    }

}

// Deletes a whole emoji key before the cursor, otherwise a single character
internal fun onDeleteEmoji(text: EditText?) {

    // With the cursor at 7 after "a[::12]", the character before it is ']' and the scan finds '['
    // at 1. "[::12]" is deleted if FaceManager.isFaceChar accepts it, leaving "a". If the nearest
    // '[' does not form a face key, or none exists, only the one preceding character is removed. A
    // cursor at 0 deletes nothing.
    text?.apply {
        val selectionStart = selectionStart
        val editable = this.text
        if (selectionStart > 0) {
            if (editable[selectionStart - 1] == ']') {
                for (i in selectionStart - 2 downTo 0) {
                    if (editable[i] == '[') {
                        val emoji = editable.subSequence(i, selectionStart).toString()
                        if (FaceManager.isFaceChar(emoji)) {
                            editable.delete(i, selectionStart)
                            return
                        }

                        // Only the nearest '[' is tried, so an earlier bracket is never joined
                        // with this ']'.
                        break
                    }
                }
            }
            editable.delete(selectionStart - 1, selectionStart)
        }
    }
}

/**
 * Keeps the input state and text in local state so taps in an interactive preview switch panels.
 * The action list supplies sample icons and labels for the more-actions panel.
 */
@Composable
@Preview(showBackground = true, showSystemUi = false)
private fun PreviewGroupChatBottomBar() {

    var inputState by remember {
        mutableStateOf(ChatInputState.NONE)
    }

    var content by remember {
        mutableStateOf("")
    }
    val actions = listOf(
        InputMoreAction(
            id = 1,
            iconResId = R.drawable.chat_ic_input_more_picture,
            name = R.string.chat_input_more_action_picture,
            priority = 0,
        ),
        InputMoreAction(
            id = 2,
            iconResId = R.drawable.chat_ic_input_more_camera,
            name = R.string.chat_input_more_action_camera,
            priority = 1,
        ),
        InputMoreAction(
            id = 3,
            iconResId = R.drawable.chat_ic_input_more_call,
            name = R.string.chat_input_more_action_call,
            priority = 2,
        ),
        InputMoreAction(
            id = 5,
            iconResId = R.drawable.chat_ic_input_more_file,
            name = R.string.chat_input_more_action_file,
            priority = 4,
        ),
        InputMoreAction(
            id = 6,
            iconResId = R.drawable.chat_ic_input_more_business_card,
            name = R.string.chat_input_more_action_business_card,
            priority = 5,
        ),
        InputMoreAction(
            id = 7,
            iconResId = R.drawable.chat_ic_input_more_collection,
            name = R.string.chat_input_more_action_collection,
            priority = 6,
        ),

        InputMoreAction(
            id = 8,
            iconResId = R.drawable.chat_ic_input_more_revoke,
            name = R.string.chat_input_more_action_revoke,
            priority = 7,
        ),
        InputMoreAction(
            id = 9,
            iconResId = R.drawable.chat_ic_input_more_revoke,
            name = R.string.chat_input_more_action_revoke,
            priority = 7,
        ),

        )

    WiseWorldsTheme {
        Scaffold(
            modifier = Modifier.fillMaxSize(),
            bottomBar = {
                ChatBottomBar(
                    onTextChange = { content = it },
                    actionList = actions,
                    onActionClick = {},
                    inputState = inputState,
                    onInputStateChange = { inputState = it },
                    onClickSend = {},
                    onVoiceRecordSuccess = {},
                    onClickCustomFace = { _, _ -> },
                )
            },
        ) {


        }
    }

}
