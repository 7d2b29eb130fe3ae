/*
 * Holds a text dialog whose current text, value, is supplied by the caller, and renders it through
 * InputSingleTextValueDialogContent with its hint, button text and keyboard options.
 */
package com.prirolix.bis.common.ui

import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable

internal class InputTextValueDialogContent(
    private val title: String,
    private val value: String,
    private val inputHint: String,
    private val btnText: String,
    private val inputType: KeyboardOptions,
    private val onTextValueChang: (String) -> Unit,
    private val onConfirm: () -> Unit,
    private val onClickDisagree: () -> Unit
) {
    @Composable
    fun Content() {
        // onConfirm receives no text, so the confirmed input is whatever the caller kept from the
        // strings sent to onTextValueChang.
        InputSingleTextValueDialogContent(title, value, inputHint, btnText, inputType, { onTextValueChang(it) }, { onConfirm() }, { onClickDisagree() })
    }
}
