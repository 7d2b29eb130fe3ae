/*
 * Provides a screen for entering one piece of language text and saving it. The routed extras `id`
 * and `word` land in the two fields, and `onInitData` copies them into `AddLanguageViewModel`.
 * That view model holds the text as state: `Content` renders it in `LanguageInput` and writes
 * every edit back through `onLanguageChange`. The title action saves the text through
 * `saveLanguage` and is enabled only while the text is non-empty.
 */
package com.prirolix.bis.chat.ui.lanuage.add

import android.content.Intent
import androidx.activity.viewModels
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.prirolix.bis.chat.R
import com.prirolix.bis.chat.compose.LanguageInput
import com.prirolix.bis.common.base.BaseComposeActivity
import com.prirolix.bis.common.ui.TextMinHeightButton
import com.prirolix.lib.base.R as BaseR
import com.prirolix.lib.base.ui.BaseViewModel
import com.prirolix.lib.base.ui.theme.getLightBg

class AddLanguageActivity: BaseComposeActivity() {

    /**
     * This one view model instance is shared by `getViewModel`, `onInitData` and both composables,
     * so they all read and write the same language state.
     */
    private val languageViewModel by viewModels<AddLanguageViewModel>()
    /**
     * Set from the `id` intent extra by the generated injector, and left null when that extra is
     * absent; it is passed to the view model unchanged.
     */
    @Autowired
    @JvmField
    var id: String? = null
    /**
     * Set from the `word` intent extra; it is the initial text shown in the input.
     */
    @Autowired
    @JvmField
    var word:String? = null


    @Composable
    override fun getContainerColor(): Color {
        return getLightBg(MaterialTheme.colorScheme)
    }
    @Composable
    override fun getTitleContainerColor(): Color {
        return getLightBg(MaterialTheme.colorScheme)
    }

    override fun getViewModel(): BaseViewModel {
        return languageViewModel
    }

    override fun onInitData(intent: Intent) {
        languageViewModel.id = id
        // A null word becomes an empty string, so the input starts blank and the save button
        // starts disabled.
        languageViewModel.onLanguageChange(word ?:"")
        languageViewModel.setBackIcon(BaseR.drawable.base_close)
    }
    @Composable
    override fun BoxScope.Content() {
        // Reading through the delegate subscribes `Content` to the state, so each
        // `onLanguageChange` recomposes the input with the new text.
        val language by languageViewModel.language
        Column (verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start){
            Box(
                modifier = Modifier
                    .padding(horizontal = 12.dp, vertical = 8.dp)
                    .fillMaxWidth()
                    .wrapContentSize()
                    .clip(RoundedCornerShape(12.dp))
                    .background(MaterialTheme.colorScheme.primaryContainer)
            ) {
                LanguageInput(
                    200,
                    stringResource(R.string.chat_add_language),
                    language,
                    {
                        // Each edit goes back through the view model instead of local state, so
                        // the save button and the input always see the same text.
                        languageViewModel.onLanguageChange(it)
                    })

            }
        }
    }

    override fun getTitleText(): String {
        return getString(R.string.chat_add_language_title)
    }

    @Composable
    override fun TitleRightAction() {
        // The enabled flag is read during composition, so typing the first character turns it on
        // and clearing the text turns it off.
        TextMinHeightButton(
            "保存",
            languageViewModel.language.value.isNotEmpty(),
            Modifier.padding(end = 12.dp),
            onClick = {
                languageViewModel.saveLanguage()
            }
        )
    }

}
