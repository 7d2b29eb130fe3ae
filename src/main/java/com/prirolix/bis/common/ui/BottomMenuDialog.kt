/*
 * Shows caller-supplied content in a Material 3 modal bottom sheet, with no drag handle, the
 * lightBg background and navigation-bar insets, only while isShow is true. On dismissal it first
 * animates the sheet closed, then calls callbackHide, where the caller is expected to set isShow
 * to false.
 */
@file:OptIn(ExperimentalMaterial3Api::class)

package com.prirolix.bis.common.ui

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.unit.dp

import com.prirolix.lib.base.ui.theme.lightBg

import kotlinx.coroutines.launch

/**
 * 底部菜单
 */
@Composable
fun BottomMenuDialog(
    isShow: Boolean,
    content: @Composable () -> Unit,
    callbackHide: () -> Unit,
) {
    // The scope and sheet state are remembered only while shown, so each reopening starts with
    // fresh state.
    if (isShow){
        val scope = rememberCoroutineScope()
        // Passing true skips the partially expanded state, so the sheet opens fully expanded.
        val bottomSheetState = rememberModalBottomSheetState(true)

        // hide() suspends until the closing animation ends, so callbackHide runs afterwards and
        // the sheet is not cut off mid-animation.
        ModalBottomSheet(onDismissRequest = { scope.launch { bottomSheetState.hide(); callbackHide.invoke() } },
            sheetState = bottomSheetState,
            shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
            containerColor = MaterialTheme.colorScheme.lightBg,
            dragHandle = null,
            contentWindowInsets = { WindowInsets.navigationBars },
        ) {
           content.invoke()
        }
    }
}

/**
 * Same behaviour, but the caller chooses the sheet shape, defaulting to 16dp top corners.
 */
@Composable
fun BottomMenuDialog(
    isShow: Boolean,
    shape: RoundedCornerShape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
    content: @Composable () -> Unit,
    callbackHide: () -> Unit,
) {
    if (isShow){
        val scope = rememberCoroutineScope()
        val bottomSheetState = rememberModalBottomSheetState(true)

        ModalBottomSheet(onDismissRequest = { scope.launch { bottomSheetState.hide(); callbackHide.invoke() } },
            sheetState = bottomSheetState,
            shape = shape,
            containerColor = MaterialTheme.colorScheme.lightBg,
            dragHandle = null,
            contentWindowInsets = { WindowInsets.navigationBars },
        ) {
            content.invoke()
        }
    }
}
