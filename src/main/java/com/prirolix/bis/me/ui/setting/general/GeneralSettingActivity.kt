/*
 * Builds a Compose settings screen whose rows read and write chat preferences through
 * GeneralSettingViewModel. onCreate asks the view model to load its config. Content then reads
 * three state holders and passes their current values into Item1. Item1 draws the rows, and each
 * row's callback calls back into the view model. Clearing chat history goes through a confirm
 * dialog driven by the view model's isShowDelConfirmDialog flag. The auto-reply editor shows only
 * while its switch is on, and it keeps at most 100 characters until the save button stores them.
 */
package com.prirolix.bis.me.ui.setting.general

import android.os.Bundle
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import com.prirolix.bis.common.base.BaseComposeActivity
import com.prirolix.bis.common.ui.ConfirmDialog
import com.prirolix.bis.common.ui.InputText1
import com.prirolix.bis.common.ui.ItemGo
import com.prirolix.bis.common.ui.ItemSwitch
import com.prirolix.bis.common.ui.ItemTextGo
import com.prirolix.bis.common.ui.TextButton
import com.prirolix.lib.base.ui.BaseViewModel
import com.prirolix.lib.base.ui.theme.getLightInputTextColor
import com.prirolix.lib.base.ui.theme.lightBg
import com.prirolix.lib.base.ui.theme.secondaryBg
import com.prirolix.lib.base.utils.CacheDataManager

class GeneralSettingActivity:BaseComposeActivity() {
    /**
     * Obtained through ViewModelProvider scoped to this activity, so the instance survives
     * configuration changes. The same object is handed to the base class by getViewModel.
     */
    private val generalViewModel:GeneralSettingViewModel by lazy {
        ViewModelProvider(this).get(GeneralSettingViewModel::class.java)
    }

    /**
     * Attached to the auto-reply input field. It is held on the activity, so the same requester is
     * reused across recompositions.
     */
    val focusRequester = FocusRequester()

    @Composable
    override fun getContainerColor(): Color {
        return MaterialTheme.colorScheme.lightBg
    }

    @Composable
    override fun getTitleContainerColor(): Color {
        return MaterialTheme.colorScheme.lightBg
    }
    override fun getViewModel(): BaseViewModel {
        return generalViewModel
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs after super.onCreate on every creation, including recreation after a configuration
        // change, so the config is reloaded each time.
        generalViewModel.loadConfig()
    }

    @Composable
    override fun BoxScope.Content() {

        // The holders are read here, and their .value is taken at the Item1 call. Content
        // therefore recomposes when any of them changes, while Item1 only receives plain booleans.
        val openInputStatus = generalViewModel.isOpenInputStatus
        val phraseSwitch = generalViewModel.isPhraseSwitch
        val autoReplay = generalViewModel.isAutoReplay

        Box(modifier = Modifier, contentAlignment = Alignment.TopStart) {

            // The dialog's visibility is just the view model flag. Both buttons reset it to false,
            // and confirm clears the history before hiding the dialog.
            ConfirmDialog(
                generalViewModel.isShowDelConfirmDialog,"清空所有聊天记录,聊天记录将无法恢复",
            onClickDisagree = { generalViewModel.isShowDelConfirmDialog = false},
                confirm = {
                    generalViewModel.cleanMessageHistory()
                    generalViewModel.isShowDelConfirmDialog = false},
                config = "删除"
            )

            Column(modifier = Modifier) {

                // weight(1f, fill = false) lets this column take at most the remaining height
                // without stretching to fill it when the rows are short.
                Column(modifier = Modifier
                    .padding(start = 12.dp, top = 8.dp, end = 12.dp, bottom = 8.dp)
                    .weight(1f, fill = false)) {

                    // Order matters: openInputStatus is passed in the receiveStatus slot, and
                    // autoReplay is passed first.
                    Item1(autoReplay.value,openInputStatus.value,phraseSwitch.value)
                }


            }
        }

    }


    @Composable
    fun Item1(autoReplay:Boolean,receiveStatus:Boolean,phraseSwitch:Boolean) {
        Column(modifier = Modifier.fillMaxWidth()) {
            // Tapping only raises the dialog flag. The history is actually cleared in the dialog's
            // confirm callback.
            ItemGo(
                Modifier.fillMaxWidth(),
                "清空所有聊天记录",
                onClick = { generalViewModel.isShowDelConfirmDialog = true }

            )
            Spacer(modifier = Modifier.height(5.dp))
            ItemGo(Modifier.fillMaxWidth(),
                "字体大小", onClick = { generalViewModel.toFontSizePage()})

            Spacer(modifier = Modifier.height(5.dp))
            ItemSwitch(modifier =  Modifier.fillMaxWidth(), itemKey ="私聊中启用常用语",
                isOpen = phraseSwitch, onOpenValueChange = { generalViewModel.setPhraseSwitch(it) })

            Spacer(modifier = Modifier.height(5.dp))
            // The switch shows isOpenInputStatus but writes through setReceiveStatus. The read and
            // write therefore go through differently named members of the view model.
            ItemSwitch(modifier =  Modifier.fillMaxWidth(),"让对方知道我正在输入",isOpen= receiveStatus, onOpenValueChange = {generalViewModel.setReceiveStatus(it) })
            Spacer(modifier = Modifier.height(5.dp))

            Column() {
                ItemSwitch(modifier =  Modifier.fillMaxWidth(),"自动回复(vip)",isOpen= autoReplay, onOpenValueChange = {generalViewModel.setAutoReplay(it)})

                    // The editor and save button are composed only while autoReplay is true.
                    // Turning the switch off animates them away, but autoReplayText stays in the
                    // view model.
                    AnimatedVisibility(visible = autoReplay) {
                        Box(modifier = Modifier, contentAlignment = Alignment.TopStart) {

                            Column(
                                modifier = Modifier
                                    .padding(horizontal = 12.dp, vertical = 8.dp)
                                    .padding(bottom = 40.dp),
                                horizontalAlignment = Alignment.CenterHorizontally
                            ) {

                                Box(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .height(150.dp)
                                        .background(
                                            MaterialTheme.colorScheme.secondaryBg,
                                            shape = RoundedCornerShape(9.dp)
                                        ),
                                    contentAlignment = Alignment.TopCenter
                                ) {
                                    // Typing only updates autoReplayText in the view model.
                                    // Nothing is persisted until the save button calls
                                    // saveAutoReplayText.
                                    InputText1(
                                        text = generalViewModel.autoReplayText,
                                        setText = {
                                            generalViewModel.autoReplayText = it.take(100)
                                        },
                                        tips = "",
                                        modifier = Modifier
                                            .height(150.dp)
                                            .focusRequester(focusRequester),
                                        singleLine = false,
                                        background = MaterialTheme.colorScheme.secondaryBg,
                                    )


                                    Text(
                                        text = "(${generalViewModel.autoReplayText.length}/100)",
                                        modifier = Modifier
                                            .align(Alignment.BottomEnd)
                                            .padding(end = 12.dp, bottom = 16.dp),
                                        color = getLightInputTextColor(),
                                        style = MaterialTheme.typography.bodySmall
                                    )
                                }

                            }

                            // Aligned to the bottom end of the enclosing Box, so it sits inside
                            // the 40dp bottom padding the column reserves for it.
                            TextButton(
                                text = "保存",
                                modifier = Modifier
                                    .align(Alignment.BottomEnd)
                                    .padding(end = 12.dp, bottom = 5.dp)
                                    .height(30.dp),
                                contentPadding = PaddingValues(
                                    start = 16.dp,
                                    top = 0.dp,
                                    end = 16.dp,
                                    bottom = 0.dp
                                ),

                                onClick = { generalViewModel.saveAutoReplayText() })

                        }
                    }
            }
            Spacer(modifier = Modifier.height(5.dp))
            // getTotalCacheSize is called during composition, so the shown size is recomputed
            // whenever Item1 recomposes. The activity itself is passed as the Context for both
            // measuring and clearing.
            ItemTextGo(Modifier.fillMaxWidth(),
                "清除缓存",
                CacheDataManager.getTotalCacheSize(this@GeneralSettingActivity),
                onClick = { generalViewModel.clearAllCache(this@GeneralSettingActivity) }
            )
        }
    }

    /**
     * Supplies the title the base activity shows in its title bar.
     */
    override fun getTitleText(): String {
        return "通用"
    }
}
