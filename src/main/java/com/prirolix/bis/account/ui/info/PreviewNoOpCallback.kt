/*
 * A three-argument callback that ignores its inputs and does nothing.
 */
package com.prirolix.bis.account.ui.info

internal val PreviewNoOpCallback: (String?, String?, Long?) -> Unit = { _, _, _ -> }
