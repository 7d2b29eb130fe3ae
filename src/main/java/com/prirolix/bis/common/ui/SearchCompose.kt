/*
 * Builds the search widgets: a tap-only search entry, search fields, search bars with a cancel
 * label, and an add button. Every input variant ends in the private SearchField, a 36dp rounded
 * BasicTextField with a leading icon, a placeholder while the text is empty and a clear icon once
 * it is not. The plain variants show the caller's text and only report edits, so the caller must
 * pass each new value back for typing to appear. The Dy variants keep their own text in remembered
 * state, seeded from the argument, and report each edit. The cancel variants wrap the field in
 * SearchCancelRow.
 */
package com.prirolix.bis.common.ui

import android.app.Activity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.prirolix.bis.common.R
import com.prirolix.bis.common.utils.debounceClickable
import com.prirolix.lib.base.ui.theme.getInputBg
import com.prirolix.lib.base.ui.theme.getInputHint
import com.prirolix.lib.base.ui.theme.getPrimary
import com.prirolix.lib.base.ui.theme.lightClickText

/**
 * 搜索入口：只显示搜索图标和提示文字，点击后由调用方打开搜索
 */
@Composable
fun SearchButton(hintText: String, onSearchClick: () -> Unit) {
    // Padding comes before the size, background and click, so the 36dp pill sits 16dp in from each
    // side and 8dp from top and bottom, and only the pill reacts to taps.
    Box(
        modifier = Modifier
            .padding(horizontal = 16.dp, vertical = 8.dp)
            .fillMaxWidth()
            .height(36.dp)
            .background(getInputBg(MaterialTheme.colorScheme), RoundedCornerShape(8.dp))
            .debounceClickable { onSearchClick() },
        contentAlignment = Alignment.Center
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            SearchLeadingIcon()
            Spacer(Modifier.width(4.dp))
            Text(text = hintText, style = getInputHint(MaterialTheme.typography))
        }
    }
}

/**
 * 搜索框，内容由调用方持有
 *
 * @param searchKey 当前搜索词
 * @param onSearchKeyUpdate 输入变化
 * @param placeholderText 为空时的提示
 */
@Composable
fun SearchCompose(
    modifier: Modifier = Modifier,
    searchKey: String,
    onSearchKeyUpdate: (String) -> Unit,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    placeholderText: String = "",
) {
    // The field shows searchKey as given, so if the caller does not store and pass back what
    // onSearchKeyUpdate reports, keystrokes have no visible effect.
    SearchField(
        modifier = modifier,
        text = searchKey,
        onTextChange = onSearchKeyUpdate,
        keyboardOptions = keyboardOptions,
        placeholder = placeholderText,
    )
}

/**
 * 搜索框，输入内容由自身持有：searchKey 只作初始值，每次输入回调 onSearchKeyUpdate
 */
@Composable
fun SearchComposeDy(
    modifier: Modifier = Modifier,
    searchKey: String = "",
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    placeholderText: String = "",
    onSearchKeyUpdate: (String) -> Unit,
) {
    // remember has no key, so only the first composition's searchKey is used: called first with
    // "ab" and later with "xyz", the field still shows "ab" plus whatever was typed.
    var text by remember { mutableStateOf(searchKey) }
    SearchField(
        modifier = modifier,
        text = text,
        onTextChange = {
            text = it
            onSearchKeyUpdate(it)
        },
        keyboardOptions = keyboardOptions,
        placeholder = placeholderText,
    )
}

/**
 * 带“取消”的搜索栏，内容由调用方持有
 *
 * @param query 当前搜索词
 * @param onCancel 点击取消，默认关闭当前页面
 * @param onQueryChange 输入变化
 */
@Composable
fun SearchComposeCancel(
    modifier: Modifier = Modifier,
    query: String,
    placeholder: String = "",
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    horizontalPadding: Dp = 16.dp,
    verticalPadding: Dp = 8.dp,
    cornerRadius: Dp = 8.dp,
    onCancel: (() -> Unit)? = null,
    onQueryChange: (String) -> Unit,
) {
    // The caller's modifier gets weight(1f) inside the row, so the field takes all the width the
    // cancel label leaves.
    SearchCancelRow(horizontalPadding, verticalPadding, onCancel) {
        SearchField(
            modifier = modifier.weight(1f),
            text = query,
            onTextChange = onQueryChange,
            keyboardOptions = keyboardOptions,
            placeholder = placeholder,
            cornerRadius = cornerRadius,
        )
    }
}

/**
 * 带“取消”的搜索栏，输入内容由自身持有：query 只作初始值
 */
@Composable
fun SearchComposeCancelDy(
    modifier: Modifier = Modifier,
    query: String = "",
    placeholder: String = "",
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    horizontalPadding: Dp = 16.dp,
    verticalPadding: Dp = 8.dp,
    cornerRadius: Dp = 8.dp,
    onCancel: (() -> Unit)? = null,
    onQueryChange: (String) -> Unit,
) {
    // As in SearchComposeDy, a later change to query does not reach the field.
    var text by remember { mutableStateOf(query) }
    SearchCancelRow(horizontalPadding, verticalPadding, onCancel) {
        SearchField(
            modifier = modifier.weight(1f),
            text = text,
            onTextChange = {
                text = it
                onQueryChange(it)
            },
            keyboardOptions = keyboardOptions,
            placeholder = placeholder,
            cornerRadius = cornerRadius,
        )
    }
}

/**
 * 新建按钮：加号图标和文字
 */
@Composable
fun AddButtonCompose(text: String, onClicked: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(56.dp)
            .debounceClickable { onClicked() },
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Color.Unspecified draws the drawable in its own colours, with no tint.
        Icon(
            painter = painterResource(R.drawable.common_btn_add),
            contentDescription = "",
            tint = Color.Unspecified
        )
        Text(
            text = text,
            modifier = Modifier.padding(start = 8.dp),
            style = MaterialTheme.typography.lightClickText
        )
    }
}

/**
 * Only vertical padding is set on the row and the horizontal padding wraps the label, so the field
 * starts at the row's left edge.
 */
@Composable
private fun SearchCancelRow(
    horizontalPadding: Dp,
    verticalPadding: Dp,
    onCancel: (() -> Unit)?,
    field: @Composable androidx.compose.foundation.layout.RowScope.() -> Unit,
) {
    // Read during composition, because a CompositionLocal cannot be read inside the click lambda.
    val context = LocalContext.current
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(PaddingValues(vertical = verticalPadding)),
        verticalAlignment = Alignment.CenterVertically
    ) {
        field()
        // With no onCancel the label finishes the host Activity, if the context is one; a non-null
        // onCancel returns Unit, so the elvis branch is skipped.
        Text(
            text = stringResource(R.string.common_cancel),
            modifier = Modifier
                .padding(horizontal = horizontalPadding)
                .debounceClickable { onCancel?.invoke() ?: (context as? Activity)?.finish() },
            style = MaterialTheme.typography.lightClickText
        )
    }
}

/**
 * 圆角输入框：搜索图标、输入内容或提示、有内容时的清除按钮
 */
@Composable
private fun SearchField(
    modifier: Modifier,
    text: String,
    onTextChange: (String) -> Unit,
    keyboardOptions: KeyboardOptions,
    placeholder: String,
    cornerRadius: Dp = 8.dp,
) {
    // Height and background follow the caller's modifier, so padding or weight passed in lies
    // outside the drawn box.
    BasicTextField(
        value = text,
        onValueChange = onTextChange,
        modifier = modifier
            .height(36.dp)
            .background(getInputBg(MaterialTheme.colorScheme), RoundedCornerShape(cornerRadius)),
        textStyle = getPrimary(MaterialTheme.typography),
        keyboardOptions = keyboardOptions,
        singleLine = true,
        decorationBox = { innerTextField ->
            Row(
                modifier = Modifier.padding(horizontal = 10.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                SearchLeadingIcon()
                Spacer(Modifier.width(6.dp))
                // Placeholder and input share one weighted box aligned at the start, so the hint
                // sits where typing begins and the clear icon keeps its room at the end.
                Box(Modifier.weight(1f), contentAlignment = Alignment.CenterStart) {
                    if (text.isEmpty()) {
                        Text(text = placeholder, style = getInputHint(MaterialTheme.typography))
                    }
                    // decorationBox must call innerTextField exactly once; it comes after the
                    // placeholder, so it is drawn on top of it.
                    innerTextField()
                }
                if (text.isNotEmpty()) {
                    // ClearTextClick is handed the same onTextChange that the field reports edits
                    // through.
                    SearchClearIcon(Modifier.debounceClickable(onClick = ClearTextClick(onTextChange)))
                }
            }
        }
    )
}

/**
 * 16dp untinted icon with "clear" as its accessibility label; its click comes from the modifier
 * passed in.
 */
@Composable
private fun SearchClearIcon(modifier: Modifier) {
    Icon(
        painter = painterResource(R.drawable.common_close),
        contentDescription = "clear",
        modifier = modifier.size(16.dp),
        tint = Color.Unspecified
    )
}
