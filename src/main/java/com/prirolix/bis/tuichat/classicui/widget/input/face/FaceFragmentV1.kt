/*
 * Hosts a Compose emoji bar inside the app theme and routes its four callbacks to the attached
 * InputView. Tapping an emoji inserts its face key at the cursor and rescans the text. Delete
 * removes a whole bracketed face key or one character before the cursor. Send submits non-empty
 * text and then clears it. A custom face is turned into JSON and sent as a face message. Every
 * action does nothing while iSendMessage is null.
 */
package com.prirolix.bis.tuichat.classicui.widget.input.face

import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import com.squareup.moshi.Moshi
import com.prirolix.bis.chat.compose.ChatEmojiBar
import com.prirolix.bis.chat.model.FaceBean
import com.prirolix.bis.timcommon.component.face.CustomFace
import com.prirolix.bis.timcommon.component.face.Emoji
import com.prirolix.bis.timcommon.component.face.FaceManager
import com.prirolix.bis.tuichat.classicui.widget.input.BaseInputFragment
import com.prirolix.bis.tuichat.classicui.widget.input.InputView
import com.prirolix.bis.tuichat.classicui.widget.input.TIMMentionEditText
import com.prirolix.bis.tuichat.util.ChatMessageBuilder
import com.prirolix.lib.base.ui.theme.WiseWorldsTheme
import com.prirolix.api.utils.MoshiUtil
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * 输入控件表情
 */
class FaceFragmentV1 : BaseInputFragment() {
    /**
     * This is the InputView whose edit text all the callbacks read and change.
     */
    var iSendMessage: InputView? = null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                WiseWorldsTheme {
                    ChatEmojiBar(
                        ::onClickEmoji,
                        onDeleteEmoji = ::onDeleteEmoji,
                        onClickCustomFace = ::onCustomFaceClick,
                        onClickSend = ::onSendFaceClick
                    )
                }
            }
        }
    }

    private fun onClickEmoji(emoji: Emoji) {
        iSendMessage?.let {
            val editText: TIMMentionEditText = it.inputTextView ?: return@let
            val start = editText.selectionStart
            val editable: Editable = editText.text ?: return@let
            // The key goes in at the selection start, so it lands at the cursor rather than at the
            // end.
            editable.insert(start, emoji.faceKey)
            // FaceManager then reprocesses the whole text after the insert.
            FaceManager.handlerEmojiText(
                editText,
                it.inputText.text,
                false
            )
        }
    }

    private fun onDeleteEmoji() {
        // delete emoji
        iSendMessage?.let {
            val editText: TIMMentionEditText = it.inputTextView ?: return@let
            val selectionStart = it.inputTextView.selectionStart
            val message: Editable = it.inputTextView.text ?: return

            // With the cursor at position 0 there is nothing before it, so nothing is deleted.
            if (selectionStart > 0) {
                // A ']' just before the cursor starts a backward scan for the nearest '['. For
                // example, with "hi[smile]" and the cursor at 9, the scan checks "[smile]" from
                // index 2.
                if (message[selectionStart - 1] == ']') {
                    for (i in selectionStart - 2 downTo 0) {
                        if (message[i] == '[') {
                            val substring = message.subSequence(i, selectionStart).toString()
                            if (FaceManager.isFaceChar(substring)) {
                                message.delete(i, selectionStart)
                                FaceManager.handlerEmojiText(
                                    editText,
                                    it.inputText.text,
                                    false
                                )
                                // Returning here skips the single-character delete below.
                                return
                            }
                            // Only the nearest '[' is tried; if that span is not a face key, the
                            // code falls through and deletes one character.
                            break
                        }
                    }
                }
                // Removes just the one character before the cursor.
                message.delete(selectionStart - 1, selectionStart)
            }
        }
    }

    private fun onSendFaceClick() {
        iSendMessage?.let {
            // Empty text is never sent.
            if (it.inputText.text.toString().isNotEmpty()) {
                it.sendMessageBtn()
                // Clears the input only after a send.
                it.inputText.setText("")
            }
        }
    }

    private fun onCustomFaceClick(
        groupIndex: Int,
        customFace: CustomFace
    ) {
        val bean = FaceBean(customFace.url)
        // If serialization throws, the face message is still sent, carrying this initial value.
        var json = ""
        try {
            val moshi: Moshi = MoshiUtil.moshi
            // resolve the generic FaceBean type for the adapter
            val genericSuperclass = object : MoshiUtil.MoshiTypeReference<FaceBean>() {}.javaClass.genericSuperclass
            // The anonymous subclass records FaceBean as its superclass's type argument, which is
            // read back here.
            val type: Type = (genericSuperclass as ParameterizedType).actualTypeArguments.first()
            // An empty indent keeps the JSON on one line.
            json = moshi.adapter<FaceBean>(type).indent("").toJson(bean)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The group index and the JSON are combined into a face message by ChatMessageBuilder.
        iSendMessage?.sendMessage(
            ChatMessageBuilder.buildFaceMessage(
                groupIndex,
                json
            )
        )
    }


}
