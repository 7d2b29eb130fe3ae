package com.prirolix.bis.tuichat.classicui.widget.input

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.KeyEvent
import androidx.appcompat.widget.AppCompatEditText

/**
 * 支持 @ 成员的输入框
 *
 * A mention is inserted as "@name " and remembered with the user id; a backspace right after a
 * mention deletes it whole, and editing inside one drops it from the list.
 */
class TIMMentionEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.editTextStyle,
) : AppCompatEditText(context, attrs, defStyleAttr) {

    /** "@name " -> user id, in insertion order */
    private val mentionMap = LinkedHashMap<String, String>()

    /** Typing "@" calls this (for example to open the member picker). */
    var onMentionInputListener: (() -> Unit)? = null

    init {
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (count == 1 && s != null && start < s.length && s[start] == MENTION_CHAR) {
                    onMentionInputListener?.invoke()
                }
            }

            override fun afterTextChanged(s: Editable?) {
                val text = s?.toString() ?: ""
                mentionMap.keys.filter { !text.contains(it) }.forEach { mentionMap.remove(it) }
            }
        })
    }

    /**
     * Inserts "@name " at the cursor, replacing an "@" typed just before it.
     */
    fun addMention(name: String, userId: String) {
        val editable = text ?: return
        var start = selectionStart.coerceAtLeast(0)
        if (start > 0 && editable[start - 1] == MENTION_CHAR) {
            editable.delete(start - 1, start)
            start--
        }
        val mention = "$MENTION_CHAR$name "
        editable.insert(start, mention)
        mentionMap[mention] = userId
    }

    /** The ids of the mentions still in the text. */
    fun getMentionIdList(): List<String> {
        val text = text?.toString() ?: ""
        return mentionMap.filterKeys { text.contains(it) }.values.toList()
    }

    fun clearMention() {
        mentionMap.clear()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_DEL && deleteMentionBeforeCursor()) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    private fun deleteMentionBeforeCursor(): Boolean {
        val editable = text ?: return false
        val cursor = selectionStart
        if (cursor <= 0 || cursor != selectionEnd) return false
        val before = editable.subSequence(0, cursor).toString()
        val mention = mentionMap.keys.firstOrNull { before.endsWith(it) } ?: return false
        editable.delete(cursor - mention.length, cursor)
        mentionMap.remove(mention)
        return true
    }

    companion object {
        const val MENTION_CHAR = '@'
    }
}
