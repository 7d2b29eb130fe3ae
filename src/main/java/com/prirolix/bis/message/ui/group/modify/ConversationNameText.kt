/*
 * Builds a conversation row's display name as an AnnotatedString. When the group state is true, a
 * localized group prefix coloured lightPrimary is placed before the name. Otherwise the result is
 * just the plain name.
 */
package com.prirolix.bis.message.ui.group.modify

import androidx.compose.runtime.State
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString

import com.prirolix.bis.message.R
import com.prirolix.bis.message.ui.group.add.UIConversationData
import com.prirolix.lib.base.BaseApp
import com.prirolix.lib.base.ui.theme.lightPrimary

class ConversationNameText(
    private val item: UIConversationData,
    private val isGroup: State<Boolean>
):Function0<AnnotatedString> {
    override fun invoke(): AnnotatedString = buildAnnotatedString {
        with(item) {
            if (isGroup.value) {
                // Pushing the style and popping it in finally keeps the two paired. This means
                // only the prefix is coloured, and the name appended afterwards keeps the default
                // style.
                val index = pushStyle(SpanStyle(lightPrimary))
                try {
                    append(BaseApp.application.getString(R.string.message_group_title_prefix))
                } finally {
                    pop(index)
                }
            }
            append(name)
        }
    }
}
