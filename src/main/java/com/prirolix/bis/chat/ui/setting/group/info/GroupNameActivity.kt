/*
 * Lets the user edit a group's name and save it. The router fills groupId and originGroupName, and
 * onInitData copies the original name into the shared groupName state. The input field in Content
 * edits that state. The title-bar Save button sends the current value, together with the id and
 * the original name, to GroupModifyViewModel. Both composables remember the same MutableState
 * object, so the save reads exactly what the field shows.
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
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.prirolix.bis.chat.R
import com.prirolix.bis.common.base.BaseComposeActivity
import com.prirolix.bis.common.ui.InputText
import com.prirolix.bis.common.ui.TextButton
import com.prirolix.lib.base.ui.BaseViewModel
import com.prirolix.lib.base.ui.theme.getLightBg
import com.prirolix.lib.base.ui.theme.getSecondaryBg

class GroupNameActivity: BaseComposeActivity() {
    /**
     * Created on first access and also returned from getViewModel, so this screen and its base
     * class work with the same instance.
     */
    private val groupModifyViewModel : GroupModifyViewModel by lazy {
        ViewModelProvider(this)[GroupModifyViewModel::class.java]
    }
    @Autowired(name = "id")
    @JvmField
    var groupId: String = ""
    @Autowired(name = "name")
    @JvmField
    var originGroupName = ""
    /**
     * Held on the activity rather than inside a composable, so Content and TitleRightAction share
     * one state object.
     */
    var groupName = mutableStateOf("")

    @Composable
    override fun BoxScope.Content() {
        // remember only wraps the existing field, so writes here land in the activity's groupName.
        val state = remember { groupName }
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 12.dp, vertical = 8.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // setText keeps only the first 16 characters, so pasting 20 characters stores the
            // first 16.
            InputText(
                text = state.value,
                setText = {
                    state.value = it.take(16)
                },
                tips = stringResource(R.string.chat_group_name_hint),
                background = getSecondaryBg(profile = MaterialTheme.colorScheme),
            )
        }
    }

    @Composable
    override fun TitleRightAction() {
        val state = remember { groupName }
        Box(Modifier.padding(end = 12.dp), contentAlignment = Alignment.Center) {
            // Time of the last accepted click, used to ignore repeated taps within one second
            var lastTimeClicked by remember { mutableLongStateOf(0L) }
            TextButton(
                text = stringResource(com.prirolix.bis.common.R.string.common_save),
                modifier = Modifier.size(52.dp, 30.dp),
                contentPadding = PaddingValues(0.dp),
                onClick = {
                    val nowTime = SystemClock.uptimeMillis()
                    if (nowTime - lastTimeClicked > 1000L) {
                        // lastTimeClicked is updated on ignored taps too. Taps at 0, 600 and 1200
                        // ms after an accepted one are all skipped, because each gap from the
                        // previous tap is under 1000 ms.
                        groupModifyViewModel.modifyGroupName(groupId, state.value, originGroupName)
                    }
                    lastTimeClicked = nowTime
                }
            )
        }
    }

    @Composable
    override fun getContainerColor(): Color {
        // Body and title bar use the same light background.
        return getLightBg(MaterialTheme.colorScheme)
    }
    override fun getTitleText(): String {
        return getString(R.string.chat_group_name_title)
    }
    override fun onInitData(intent: Intent) {
        super.onInitData(intent)
        // Seeds the field with the current name, so originGroupName must already be set when this
        // runs.
        groupName.value = originGroupName
    }

    /**
     * Exposes the same lazy instance to the base activity.
     */
    override fun getViewModel(): BaseViewModel = groupModifyViewModel

    @Composable
    override fun getTitleContainerColor(): Color = getLightBg(MaterialTheme.colorScheme)
}
