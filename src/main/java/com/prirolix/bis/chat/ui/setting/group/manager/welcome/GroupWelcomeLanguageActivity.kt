/*
 * Lets a user edit a group's welcome text and save it through GroupWelcomeLanguageViewModel. The
 * fields groupId, oldLanguage and canEdit come from the launching intent; oldLanguage fills the
 * editor once, and canEdit changes the box height and whether the counter shows. The MutableState
 * welcomeLanguage is shared: Content writes it as the user types, and TitleRightAction reads it to
 * enable the save button and to send the new text along with the group id and the old text.
 */
package com.prirolix.bis.chat.ui.setting.group.manager.welcome

import android.os.SystemClock
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import com.prirolix.bis.chat.R
import com.prirolix.bis.common.base.BaseComposeActivity
import com.prirolix.bis.common.ui.InputText1
import com.prirolix.bis.common.ui.TextButton
import com.prirolix.lib.base.ui.BaseViewModel
import com.prirolix.lib.base.ui.theme.getLightBg
import com.prirolix.lib.base.ui.theme.getLightInputTextColor
import com.prirolix.lib.base.ui.theme.getSecondaryBg

class GroupWelcomeLanguageActivity : BaseComposeActivity() {
    /**
     * Reading this creates the lazy view model on first use, scoped to this activity through
     * ViewModelProvider.
     */
    override fun getViewModel(): BaseViewModel= groupWelcomeViewModel

    /**
     * Sent as the id on save; it stays empty if the intent has no id.
     */
    @JvmField
    var groupId = ""

    /**
     * Seeds the editor when the content is first composed, and is also sent as oldWelcome so the
     * view model gets both versions.
     */
    @JvmField
    var oldLanguage = ""

    /**
     * Only changes the box height and the visibility of the character counter below.
     */
    @JvmField
    var canEdit = true

    private val groupWelcomeViewModel
            by lazy {
                ViewModelProvider(this)[GroupWelcomeLanguageViewModel::class.java]
            }

    /**
     * Both composables remember this same state object, so typing in Content recomposes the save
     * button with the new text.
     */
    var welcomeLanguage = mutableStateOf("")
    val focusRequester = FocusRequester()

    override fun getTitleText(): String {
        return getString(R.string.chat_group_welcome_title)
    }

    @Composable
    override fun getTitleContainerColor(): Color {
        return getLightBg(MaterialTheme.colorScheme)
    }

    @Composable
    override fun TitleRightAction() {
        val welcomeLanguageText by remember { welcomeLanguage }
        Box(
            Modifier.padding(end = 12.dp),
            contentAlignment = Alignment.Center
        ) {
            // Ignores clicks that follow the previous one within a second
            var lastTimeClicked by remember { mutableLongStateOf(0L) }
            TextButton(
                stringResource(com.prirolix.bis.common.R.string.common_save),
                modifier = Modifier.size(52.dp, 30.dp),
                enabled = welcomeLanguageText.isNotBlank(),
                contentPadding = PaddingValues(0.dp)
            ) {
                val now = SystemClock.uptimeMillis()
                if (now - lastTimeClicked > 1000L) {
                    groupWelcomeViewModel.modifyNewWelcome(
                        id = groupId, newWelcome = welcomeLanguageText, oldWelcome = oldLanguage
                    )
                }
                // Ignored clicks also reset the timer. For example, taps at 5000, 5600 and 6300 ms
                // save only at 5000, because each gap of 600 or 700 ms is measured from the
                // previous tap.
                lastTimeClicked = now
            }
        }
    }

    @Composable
    override fun getContainerColor(): Color = getLightBg(MaterialTheme.colorScheme)

    @Composable
    override fun BoxScope.Content() {
        var welcomeLanguageText by remember { welcomeLanguage }
        // This is recomputed only when the text changes, so the counter always shows the length
        // after the 200-character cut.
        val groupNoticeLengthCount by remember {
            derivedStateOf {
                welcomeLanguageText.length
            }
        }

        // Keyed on Unit, this runs once when Content enters composition, so later recompositions
        // do not wipe what the user typed.
        LaunchedEffect(Unit) {
            welcomeLanguageText = oldLanguage
        }
        Column(
            Modifier
                .fillMaxSize()
                .padding(horizontal = 12.dp, vertical = 8.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Box(
                Modifier
                    .fillMaxWidth()
                    .height(if (canEdit) 250.dp else 230.dp)
                    .background(getSecondaryBg(MaterialTheme.colorScheme), RoundedCornerShape(9.dp)),
                contentAlignment = Alignment.TopCenter
            ) {
                InputText1(
                    text = welcomeLanguageText,
                    setText = {
                        welcomeLanguageText = it.take(200)
                    },
                    tips = stringResource(R.string.chat_group_welcome_hint),
                    modifier = Modifier
                        .height(230.dp)
                        .focusRequester(focusRequester),
                    singleLine = false,
                    background = getSecondaryBg(MaterialTheme.colorScheme)
                )
                if (canEdit) {
                    Text(
                        "($groupNoticeLengthCount/200)",
                        Modifier
                            .align(Alignment.BottomEnd)
                            .padding(end = 12.dp, bottom = 16.dp),
                        color = getLightInputTextColor(),
                        style = MaterialTheme.typography.bodySmall
                    )
                }
            }
        }
    }


}
