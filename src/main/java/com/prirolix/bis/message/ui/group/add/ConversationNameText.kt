/*
 * Builds a conversation's display name as styled text, putting a localized group prefix in
 * lightPrimary before the name when isGroup holds true.
 */
package com.prirolix.bis.message.ui.group.add

import androidx.compose.runtime.State
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle

import com.prirolix.bis.message.R
import com.prirolix.lib.base.BaseApp
import com.prirolix.lib.base.ui.theme.lightPrimary

internal class ConversationNameText(private val item: UIConversationData, private val isGroup: State<Boolean>) : () -> AnnotatedString {
    override fun invoke(): AnnotatedString {
        return buildAnnotatedString {
            // The state is read on every invoke, so the prefix follows its current value.
            if (isGroup.value) {
                withStyle(style = SpanStyle(color = lightPrimary)) {
                    // The prefix comes from the application context, so no composition is needed
                    // to resolve it.
                    append(BaseApp.application.getString(R.string.message_group_title_prefix))
                }
            }
            append(item.name)
        }
    }
}
