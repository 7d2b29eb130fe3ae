/*
 * Lets the user edit their nickname on a Compose screen and submit it through EditUserViewModel.
 * oldName comes from the launching intent, and onInitData copies it into newName, the one
 * MutableState that both the text field in Content and the save button in TitleRightAction use.
 * Typing writes into newName, capped at 16 characters. Tapping save sends oldName and the current
 * text to modifyName, but drops taps that come too soon after the previous one.
 */
package com.prirolix.bis.me.ui.edit.name

import android.content.Intent
import android.os.SystemClock
import androidx.activity.viewModels
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.prirolix.bis.common.base.BaseComposeActivity
import com.prirolix.bis.common.ui.InputText
import com.prirolix.bis.common.ui.TextButton
import com.prirolix.bis.me.R
import com.prirolix.bis.me.ui.edit.EditUserViewModel
import com.prirolix.lib.base.ui.BaseViewModel
import com.prirolix.lib.base.ui.theme.lightBg
import com.prirolix.lib.base.ui.theme.secondaryBg

class MeNameChangeActivity : BaseComposeActivity(){

    /**
     * Current nickname from the launching intent. It stays empty if no name was passed.
     */
    @JvmField
    var oldName: String = ""

    private val editViewModel by viewModels<EditUserViewModel>()

    /**
     * Shared edit buffer held outside composition, so both composables see the same value.
     */
    var newName: MutableState<String> = mutableStateOf("")

    override fun onInitData(intent: Intent) {
        super.onInitData(intent)
        // Seeds the field with the current nickname, so the field shows it only if oldName was set
        // before this call.
        newName.value = oldName
    }

    override fun getTitleText(): String {
        return "昵称"
    }

    @Composable
    override fun TitleRightAction() {
        // remember returns newName itself, so this reads the text typed in Content at the moment
        // of the click.
        val nameInput by remember { newName }
        Box(
            modifier = Modifier.padding(end = 12.dp),
            contentAlignment = Alignment.Center
        ) {
            // Time of the last tap, kept across recompositions. Starting at 0 lets the first tap
            // through.
            val timestamp = remember { mutableLongStateOf(0L) }
            // Every tap, ignored or not, resets timestamp. Taps at 5000, 5600 and 6400 ms submit
            // only once, since each gap is under 1000 ms.
            TextButton(
                text = stringResource(id = com.prirolix.bis.common.R.string.common_save),
                modifier = Modifier.size(52.dp, 30.dp),
                contentPadding = PaddingValues(0.dp),
                onClick = {
                    // Ignore clicks that follow the previous one within 1000 ms
                    val now = SystemClock.uptimeMillis()
                    if (now - timestamp.longValue > 1000) {
                        editViewModel.modifyName(oldName, nameInput)
                    }
                    timestamp.longValue = now
                }
            )
        }
    }

    @Composable
    override fun BoxScope.Content() {
        // Writing through this delegate updates newName, which the save button reads.
        var nameInput by remember { newName }
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 12.dp, vertical = 8.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Pasting a 20-character name keeps only the first 16, counted as Kotlin Chars.
            InputText(
                text = nameInput,
                setText = {
                    // Nickname is limited to 16 characters
                    nameInput = it.take(16)
                },
                tips = stringResource(id = R.string.me_plase_input),
                background = MaterialTheme.colorScheme.secondaryBg
            )
        }
    }

    /**
     * Hands the base activity the same instance that modifyName is called on.
     */
    override fun getViewModel(): BaseViewModel {
        return editViewModel
    }

    @Composable
    override fun getTitleContainerColor(): Color {
        return MaterialTheme.colorScheme.lightBg
    }

    @Composable
    override fun getContainerColor(): Color {
        return MaterialTheme.colorScheme.lightBg
    }

}
