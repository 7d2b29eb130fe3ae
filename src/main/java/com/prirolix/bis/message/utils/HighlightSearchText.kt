/*
 * Marks the first case-insensitive match of a search term in the theme's primary colour. It is
 * composable because it reads MaterialTheme.
 */
package com.prirolix.bis.message.utils

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.withStyle

@Composable
fun highlightSearchText(fullText: String, searchText: String): AnnotatedString {
    val builder: AnnotatedString.Builder = AnnotatedString.Builder()
    val indexOfSearchText = fullText.indexOf(searchText, ignoreCase = true)

    // An empty term would match at index 0, so it is rejected here. For "Hello World" and "wor",
    // "Hello " stays plain, "Wor" is coloured and "ld" stays plain.
    if (indexOfSearchText>=0&&searchText.isNotEmpty()){
        builder.append(fullText.substring(0,indexOfSearchText))
        builder.withStyle(SpanStyle(color = MaterialTheme.colorScheme.primary)) {
            append(fullText.substring(indexOfSearchText, indexOfSearchText + searchText.length))
        }
        builder.append(fullText.substring(indexOfSearchText + searchText.length))
    } else {
        builder.append(fullText)
    }

    return builder.toAnnotatedString()
}
