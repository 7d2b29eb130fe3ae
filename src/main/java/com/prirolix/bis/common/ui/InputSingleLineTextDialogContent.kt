/*
 * Holds a single-line input dialog's texts, keyboard options, length limit and callbacks, and its
 * composable Content passes all of them to InputSingleTextDialogContent.
 */
package com.prirolix.bis.common.ui

import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable

internal class InputSingleLineTextDialogContent(
    private val title: String,
    private val inputHint: String,
    private val btnText: String,
    private val enabled: Boolean?,
    private val inputType: KeyboardOptions,
    private val limitLength: Int,
    private val onConfirm: (String) -> Unit,
    private val onClickDisagree: () -> Unit
) {
    @Composable
    fun Content() {
        // The lambdas wrap the stored callbacks, so entered text goes to onConfirm and dismissal
        // to onClickDisagree unchanged.
        InputSingleTextDialogContent(title, inputHint, btnText, enabled, inputType, limitLength, { onConfirm(it) }, { onClickDisagree() })
    }
}
