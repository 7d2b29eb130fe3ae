/*
 * Holds an input dialog's texts, keyboard options and callbacks, and its composable Content
 * renders them through AddUserRequestDialogContent.
 */
package com.prirolix.bis.common.ui

import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable

internal class InputTextDialogContent(
    private val title: String,
    private val inputHint: String,
    private val btnText: String,
    private val enabled: Boolean?,
    private val inputType: KeyboardOptions,
    private val onSendRequest: (String) -> Unit,
    private val onClickDisagree: () -> Unit
) {
    @Composable
    fun Content() {
        // No length limit is passed here, unlike the single-line variant; entered text goes to
        // onSendRequest as is.
        AddUserRequestDialogContent(title, inputHint, btnText, enabled, inputType, { onSendRequest(it) }, { onClickDisagree() })
    }
}
