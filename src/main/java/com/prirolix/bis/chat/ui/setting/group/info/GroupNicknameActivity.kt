/*
 * Runs a screen for editing the caller's nickname in one group. groupId and originNickname are
 * plain fields filled from outside, and onInitData copies originNickname into the shared nickname
 * state, so they must be set before it runs. Content edits that state, and TitleRightAction reads
 * it when Save is pressed, passing groupId, the edited text and originNickname to
 * GroupModifyViewModel.
 */
package com.prirolix.bis.chat.ui.setting.group.info

import android.content.Intent
import android.os.SystemClock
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
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider

import com.prirolix.bis.chat.R
import com.prirolix.bis.common.base.BaseComposeActivity
import com.prirolix.bis.common.ui.InputText
import com.prirolix.bis.common.ui.TextButton
import com.prirolix.lib.base.ui.BaseViewModel
import com.prirolix.lib.base.ui.theme.lightBg
import com.prirolix.lib.base.ui.theme.secondaryBg

class GroupNicknameActivity : BaseComposeActivity() {
    /**
     * Exposed as a JvmField so an injector can assign it directly; it stays empty when nothing
     * supplies an id.
     */
    @JvmField
    var groupId = ""
    @JvmField
    var originNickname = ""

    /**
     * Owned by the activity rather than a composable, so the input in Content and the Save action
     * in TitleRightAction see the same latest text.
     */
    var nickname: MutableState<String> = mutableStateOf("")
    /**
     * Created lazily from ViewModelProvider(this), so getViewModel and the Save click both use the
     * one activity-scoped instance.
     */
    private val groupModifyViewModel: GroupModifyViewModel by lazy {
        ViewModelProvider(this).get(GroupModifyViewModel::class.java)
    }

    override fun getViewModel(): BaseViewModel = groupModifyViewModel

    @Composable
    override fun BoxScope.Content() {
        val text = remember {
            nickname
        }
        Column(
            modifier = Modifier.fillMaxSize().padding(horizontal = 12.dp, vertical = 8.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // A 20-character paste is cut to its first 15 characters before being stored, so the
            // field never holds more.
            InputText(
                text = text.value,
                setText = {
                    // Nickname is capped at 15 characters
                    text.value = it.take(15)
                },
                tips = stringResource(id = R.string.chat_group_name_hint),
                background = MaterialTheme.colorScheme.secondaryBg
            )
        }
    }

    override fun onInitData(intent: Intent) {
        super.onInitData(intent)
        // Seeds the editable text with the current nickname so the field opens showing it rather
        // than blank.
        nickname.value = originNickname
    }

    override fun getTitleText(): String {
        return getString(R.string.chat_group_nickname_title)
    }

    @Composable
    override fun TitleRightAction() {
        val text = remember {
            nickname
        }
        Box(modifier = Modifier.padding(end = 12.dp), contentAlignment = Alignment.Center) {
            // Debounce timestamp for Save, updated on every click, even an ignored one; clicks at
            // 5000 and 5600 ms send once, and a third at 6400 is also dropped because 6400 minus
            // 5600 is only 800.
            val lastTimeClicked = remember {
                mutableLongStateOf(0L)
            }
            TextButton(
                stringResource(id = com.prirolix.bis.common.R.string.common_save),
                modifier = Modifier.size(52.dp, 30.dp),
                contentPadding = PaddingValues(0.dp),
                onClick = {
                    // Ignore clicks that come within 1 second of the previous one
                    val currentTime = SystemClock.uptimeMillis()
                    if (currentTime - lastTimeClicked.longValue > 1000) {
                        groupModifyViewModel.modifyGroupNickname(groupId, text.value, originNickname)
                    }
                    lastTimeClicked.longValue = currentTime

                })
        }
    }

    @Composable
    override fun getTitleContainerColor(): Color {
        // Title bar and body use the same lightBg so they read as one surface.
        return MaterialTheme.colorScheme.lightBg
    }

    @Composable
    override fun getContainerColor(): Color {
        return MaterialTheme.colorScheme.lightBg
    }
}
