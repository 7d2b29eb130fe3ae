/*
 * Shows a screen where a group's join rule on user level is switched on or off and given a minimum
 * level, with all state held in JoinGroupLimitViewModel. The router fills groupId and
 * originLimitLevel from the launch intent, and onInitData passes both to the view model, so the
 * screen starts from the values it was opened with. Content reads the view model's switch, level,
 * dialog text and dialog visibility, then draws the card and a numeric input dialog. Each user
 * action (toggle, row tap, typing, confirm, dismiss) goes back to the view model rather than
 * changing local state.
 */
package com.prirolix.bis.chat.ui.setting.group.manager.levellimit

import android.content.Intent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.prirolix.bis.chat.R
import com.prirolix.bis.common.base.BaseComposeActivity
import com.prirolix.bis.common.ui.InputTextValueDialog
import com.prirolix.bis.common.ui.ItemSubTextGo
import com.prirolix.bis.common.ui.ItemSwitchNoPaddingSlotIcon
import com.prirolix.lib.base.ui.BaseViewModel
import com.prirolix.lib.base.ui.theme.WiseWorldsTheme
import com.prirolix.lib.base.ui.theme.getContactsText
import com.prirolix.lib.base.ui.theme.getDivE4
import com.prirolix.lib.base.ui.theme.getLightBg

/**
 *  用户等级设置
 */
class JoinGroupLimitLevelActivity: BaseComposeActivity() {

    /**
     * Created lazily on first access; ViewModelProvider scoped to this activity keeps one instance
     * for it, and getViewModel returns that same instance.
     */
    private val joinViewModel by lazy { ViewModelProvider(this)[JoinGroupLimitViewModel::class.java] }

    /**
     * Injected from the "id" extra; if the intent has no extras it keeps its empty default, and
     * onInitData then passes that value on.
     */
    @Autowired(name = "id")
    @JvmField
    var groupId: String = ""

    /**
     * Current limit level from the "join_limit_level" extra; stays 0 when that extra is absent.
     */
    @Autowired(name = "join_limit_level")
    @JvmField
    var originLimitLevel = 0

    /**
     * Body and title bar use the same light background so the header blends into the page.
     */
    @Composable
    override fun getContainerColor(): Color {
        return getLightBg(MaterialTheme.colorScheme)
    }

    @Composable
    override fun getTitleContainerColor(): Color {
        return getLightBg(MaterialTheme.colorScheme)
    }

    @Composable
    override fun BoxScope.Content() {
        Box(
            modifier = Modifier,
            contentAlignment = Alignment.TopStart
        ) {
            // Only the current switch and level values are passed down, so ContentJoin holds no
            // state of its own.
            ContentJoin(joinViewModel.isOpenLimitLevel.value, joinViewModel.level.value)

            // The dialog is always in the tree, and showLimitDialog decides whether it is visible;
            // the number keyboard is requested, and the three lambdas handle dismiss, text edits
            // and confirm in that order.
            InputTextValueDialog(
                stringResource(id = R.string.chat_group_dialog_limit_title),
                joinViewModel.levelDialogText.value,
                stringResource(id = R.string.chat_group_dialog_input_tips),
                stringResource(id = R.string.chat_confrim),
                joinViewModel.showLimitDialog.value,
                KeyboardOptions.Default.copy(keyboardType = KeyboardType.Number),
                {
                    joinViewModel.dismissLimitDialog()
                },
                {
                    // Each edit goes to the view model, which feeds it back through
                    // levelDialogText.
                    joinViewModel.setNewLevel(it)
                },
                {
                    joinViewModel.confirmSetLevel()
                }
            )
        }
    }

    /**
     * Takes plain values rather than the view model's state, so Test can preview it with fixed
     * inputs.
     */
    @Composable
    private fun ContentJoin(
        levelLimitSwitch: Boolean,
        level: String
    ) {

        val colors = CardDefaults.cardColors(
            Color.White
        )

        ElevatedCard(
            modifier = Modifier
                .padding(16.dp)
                .fillMaxWidth(),
            colors = colors
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(MaterialTheme.colorScheme.primaryContainer, RoundedCornerShape(12.dp)),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                ItemSwitchNoPaddingSlotIcon(
                    Modifier
                        .fillMaxWidth()
                        .padding(top = 16.dp),
                    "用户等级限制",
                    levelLimitSwitch,
                    isCard = false
                ) {
                    // The new switch position is only forwarded; the card redraws from the view
                    // model's isOpenLimitLevel.
                    joinViewModel.levelLimitSwitch(it)
                }

                Text(
                    text = "开启后，新成员用户等级至少达到以下级别",
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 16.dp, bottom = 16.dp),
                    style = getContactsText(MaterialTheme.typography)
                )

                // The divider and level row appear only while the limit is on, and they animate in
                // and out as it toggles.
                AnimatedVisibility(
                    visible = levelLimitSwitch
                ) {
                    HorizontalDivider(
                        thickness = 1.dp,
                        color = getDivE4(MaterialTheme.colorScheme)
                    )

                    ItemSubTextGo(
                        Modifier.fillMaxWidth(),
                        "等级要求",
                        level,
                        false
                    ) {
                        // Tapping the level row opens the input dialog.
                        joinViewModel.showLimitDialog()
                    }
                }
            }
        }
    }

    override fun onInitData(intent: Intent) {
        // The base setup runs first, then the view model is seeded with the level and group id
        // received at launch.
        super.onInitData(intent)
        joinViewModel.setLimitLevel(originLimitLevel)
        joinViewModel.setGroupId(groupId)
    }

    override fun getTitleText(): String {
        return getString(R.string.chat_group_limit_level)
    }

    override fun getViewModel(): BaseViewModel {
        return joinViewModel
    }

    /**
     * Preview with the switch on, so the level row shows, and a long level string to check how the
     * row handles wide text.
     */
    @Preview
    @Composable
    fun Test() {
        WiseWorldsTheme {
            ContentJoin(true, "1111111111")
        }
    }
}
