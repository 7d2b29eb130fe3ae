/*
 * Shows a form for editing the name and avatar tied to an id, with all state and the save action
 * held in TalkViewModel. The id, name and avatar fields are set from outside the class and passed
 * once to initEdit in onCreate. After that, the view model's name and avatar states drive the UI.
 * Content sends every edit back through saveName and saveAvatar. It enables saving only when a
 * name and some avatar exist, and ignores taps that come within a second of the previous tap.
 */
package com.prirolix.bis.account.ui.wttalk.setinfo

import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import androidx.activity.viewModels
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.prirolix.api.config.AppConfig
import com.prirolix.bis.account.ui.tag.BaseColorComposeActivity
import com.prirolix.bis.common.R as CommonR
import com.prirolix.bis.common.ui.AvatarPicker
import com.prirolix.bis.common.ui.InputMoreTextOrClearText
import com.prirolix.bis.common.ui.TextButton
import com.prirolix.lib.base.ui.BaseViewModel

class TalkActivity : BaseColorComposeActivity() {

    /**
     * This is a public JvmField so the route injector can assign it directly, and it stays empty
     * when no value is supplied.
     */
    @JvmField
    var id: String = ""

    @JvmField
    var name: String = ""

    @JvmField
    var avatar: String = ""

    override fun onInitData(intent: Intent) {
        talkViewModel.setTitleStr("海豚飞语云信信息")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // initEdit gets whatever the three fields hold at this point, so they must be assigned
        // before this line or the view model starts from empty strings.
        talkViewModel.initEdit(id, name, avatar)
    }

    val talkViewModel: TalkViewModel by viewModels()
    override fun getViewModel(): BaseViewModel {
        return talkViewModel
    }

    @Composable
    override fun BoxScope.Content() {
        val nameState = talkViewModel.nameState
        val oldAvatarState = talkViewModel.oldAvatarState
        val modifyAvatarState = talkViewModel.modifyAvatarState

        // This is recomputed only when one of the three states changes; for example, the name "Bo"
        // with both avatars empty yields false, so the button stays disabled.
        val isEnable = remember {
            derivedStateOf {
                nameState.value.isNotEmpty() && (oldAvatarState.value.isNotEmpty() || modifyAvatarState.value.isNotEmpty())
            }
        }

        Column(
            modifier = Modifier.padding(start = 36.dp, end = 36.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            HorizontalDivider(
                thickness = 40.dp,
                color = Color.Transparent
            )

            // A newly picked avatar wins, and only while none is picked is the stored one resolved
            // through AppConfig.getAvatarPath.
            AvatarPicker(
                if (modifyAvatarState.value.isEmpty()) AppConfig.getAvatarPath(oldAvatarState.value) as String else modifyAvatarState.value,
                defaultAvatar = CommonR.drawable.common_ic_default_user_avatar,
                onAvatarSelected = { talkViewModel.saveAvatar(it) }
            )

            HorizontalDivider(
                thickness = 45.dp,
                color = Color.Transparent
            )

            InputMoreTextOrClearText(
                text = nameState.value,
                setText = { talkViewModel.saveName(it) }, tips = "请输入你的昵称",
                singleLine = true
            )

            HorizontalDivider(
                thickness = 20.dp,
                color = Color.Transparent
            )

            var lastTimeClicked by remember {
                mutableLongStateOf(0L) // 上次点击时间戳
            }

            // lastTimeClicked is updated on every tap, even ignored ones: taps at 5000, 5600 and
            // 6700 ms save at 5000, skip 5600 (a 600 ms gap) and save at 6700 (1100 ms after
            // 5600).
            TextButton(
                "保存", modifier = Modifier.fillMaxWidth(), enabled = isEnable.value, onClick = {
                    val now = SystemClock.uptimeMillis()
                    if (now - lastTimeClicked > 1000) {
                        // 保存信息
                        talkViewModel.saveInfo()
                    }
                    lastTimeClicked = now
                }
            )
        }
    }
}
