/*
 * Builds the default emojis from the emoji_name array, each keyed [::n] and sharing one bitmap,
 * and keeps custom faces in a Compose snapshot list. Text becomes an AnnotatedString that uses
 * getInlineContent, plain text with bracketed names, or ImageSpans on a TextView or EditText. All
 * three find keys with the shared regex and leave matches missing from emojiMap as text.
 */
package com.prirolix.bis.timcommon.component.face

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ImageSpan
import android.widget.EditText
import android.widget.TextView
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.unit.em
import com.prirolix.bis.common.R
import com.prirolix.lib.base.BaseApp

// 匹配形如 [::123] 的表情占位符
var regex = "\\[::(\\d{1,3})\\]".toRegex()
var regexText = "\\[::(\\d{1,3})\\]"

/**
 * 表情管理：默认 emoji 表情组与用户的自定义表情组
 *
 * Emoji keys have the form [::n]; n runs from 1 in the order of the emoji_name array. Text shows
 * an emoji as an inline image in Compose (inlineContent) and as an ImageSpan in Views.
 */
object FaceManager {

    /** 默认表情组 */
    private const val GROUP_EMOJI = 0

    /** 自定义表情组 */
    private const val GROUP_CUSTOM = 1

    /**
     * Each lazy value below reads resources through this on first access.
     */
    private val context: Context
        get() = BaseApp.application

    /** 表情名称，下标 + 1 即表情 key 中的数字 */
    private val emojiNames: Array<String> by lazy {
        context.resources.getStringArray(R.array.emoji_name)
    }

    /**
     * 所有默认表情，key 为 [::n]
     */
    val emojiMap: Map<String, Emoji> by lazy {
        // One bitmap serves every Emoji, so all default emojis draw the same image.
        val icon = loadEmojiIcon()
        LinkedHashMap<String, Emoji>().apply {
            // The insertion-ordered map keeps the array order, e.g. the third name at index 2 gets
            // key [::3].
            emojiNames.indices.forEach { index ->
                val key = "[::${index + 1}]"
                put(key, Emoji(icon, key))
            }
        }
    }

    /**
     * 用户的自定义表情，增删后界面随之刷新
     */
    val customFaceList: SnapshotStateList<CustomFace> = mutableStateListOf()

    /**
     * 表情组：0 为默认表情，1 为自定义表情（内容取 customFaceList）
     */
    val faceGroupList: List<FaceGroup> by lazy {
        // 8 and 4 are per-page column counts, and the custom group's own map stays empty here.
        val emojiGroup = FaceGroup(GROUP_EMOJI, R.drawable.chat_ic_default_emoji, 8)
        emojiMap.forEach { (key, emoji) -> emojiGroup.addFace(key, emoji) }
        listOf(
            emojiGroup,
            FaceGroup(GROUP_CUSTOM, R.drawable.chat_ic_custom_emoji, 4),
        )
    }

    /**
     * One entry per emoji key: a 1.2em square centred on the text line, filled by the shared
     * bitmap.
     */
    private val inlineContentMap: Map<String, InlineTextContent> by lazy {
        emojiMap.mapValues { (_, emoji) ->
            InlineTextContent(
                Placeholder(1.2.em, 1.2.em, PlaceholderVerticalAlign.TextCenter)
            ) {
                Image(
                    bitmap = emoji.icon.asImageBitmap(),
                    contentDescription = emoji.faceKey,
                    modifier = Modifier.fillMaxSize()
                )
            }
        }
    }

    /**
     * Compose 文本中表情的内联内容，key 与 buildAnnotatedStringFromInput 中的 id 相同
     */
    fun getInlineContent(): Map<String, InlineTextContent> = inlineContentMap

    /**
     * 把文本中的表情 key 换成内联图片，其余文字不变；不认识的 key 保持原文
     */
    fun buildAnnotatedStringFromInput(input: String): AnnotatedString = buildAnnotatedString {
        // last marks how far input has been copied: for "hi[::2]x" the match at 2..6 appends "hi"
        // and the inline key and sets last to 7, then the tail appends "x". A match missing from
        // emojiMap leaves last alone, so it is copied as text.
        var last = 0
        regex.findAll(input).forEach { match ->
            if (emojiMap.containsKey(match.value)) {
                append(input.substring(last, match.range.first))
                appendInlineContent(match.value, match.value)
                last = match.range.last + 1
            }
        }
        append(input.substring(last))
    }

    /**
     * 是否是一个表情 key
     */
    fun isFaceChar(faceChar: String): Boolean = emojiMap.containsKey(faceChar)

    /**
     * 用于会话摘要、通知等纯文本：表情 key 换成 [名称]
     */
    fun emojiJudge(text: String?): String {
        if (text.isNullOrEmpty()) return ""
        return regex.replace(text) { match ->
            val index = match.groupValues[1].toInt() - 1
            if (emojiMap.containsKey(match.value) && index in emojiNames.indices) {
                "[${emojiNames[index]}]"
            } else {
                match.value
            }
        }
    }

    /**
     * 在 TextView / EditText 中把表情 key 显示成图片
     *
     * @param comment 显示文字的控件
     * @param content 控件当前的文字；EditText 传它自己的 Editable，图片直接加在上面
     * @param typing 是否在输入中，输入中不重设文字，保持光标
     */
    fun handlerEmojiText(comment: TextView, content: CharSequence?, typing: Boolean) {
        // An EditText with Spannable text is changed in place after all its ImageSpans are
        // removed, so keys that were deleted or edited lose their images; other text gets a copy.
        if (content == null) return
        val spannable: Spannable = if (comment is EditText && content is Spannable) {
            content.getSpans(0, content.length, ImageSpan::class.java).forEach { content.removeSpan(it) }
            content
        } else {
            SpannableStringBuilder(content)
        }
        var replaced = false
        regex.findAll(content).forEach { match ->
            emojiMap[match.value]?.let { emoji ->
                val size = comment.lineHeight
                val drawable = BitmapDrawable(comment.resources, emoji.icon)
                drawable.setBounds(0, 0, size, size)
                spannable.setSpan(
                    ImageSpan(drawable),
                    match.range.first,
                    match.range.last + 1,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
                replaced = true
            }
        }
        // Only a view that is not an EditText gets the copy back, and only when a key matched and
        // typing is false.
        if (replaced && comment !is EditText && !typing) {
            comment.text = spannable
        }
    }

    /**
     * 用服务端列表替换全部自定义表情
     */
    fun resetCustomList(list: List<CustomFace>) {
        customFaceList.clear()
        customFaceList.addAll(list)
    }

    /**
     * There is no duplicate check, so the same face can be added twice.
     */
    fun addCustomFace(face: CustomFace) {
        customFaceList.add(face)
    }

    /**
     * 按 id（faceKey）删除自定义表情
     */
    fun deleteCustomFaceList(ids: List<String>) {
        // Ids that match no face are ignored.
        customFaceList.removeAll { it.faceKey in ids }
    }

    /**
     * 表情图片；资源里只有一张默认表情图，所有 key 共用它
     */
    private fun loadEmojiIcon(): Bitmap {
        // The drawable is looked up by name, and 0 means no such resource exists.
        val resId = context.resources.getIdentifier("emoji_default", "drawable", context.packageName)
        // A missing or undecodable image falls back to a 1x1 transparent bitmap.
        return (if (resId != 0) BitmapFactory.decodeResource(context.resources, resId) else null)
            ?: Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
    }
}
