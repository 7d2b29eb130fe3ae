package com.prirolix.bis.vip.ui.dialog

import androidx.compose.runtime.Composable

// Composable content that shows the privacy dialog
internal val privacyDialogContent: @Composable () -> Unit = { PrivacyDialog() }
