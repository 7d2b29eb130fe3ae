/*
 * Lets the user edit a group's remark. onInitData seeds the shared remark state from originRemark,
 * so originRemark must already hold the passed-in value by then. The input field in Content writes
 * edits into that same state, capped at 15 characters. The title bar's save button then sends
 * groupId, the edited text and originRemark to the lazily created view model, ignoring taps that
 * come within a second of the previous one.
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
import com.prirolix.bis.common.R as CommonR
import com.prirolix.bis.common.base.BaseComposeActivity
import com.prirolix.bis.common.ui.InputText
import com.prirolix.bis.common.ui.TextButton
import com.prirolix.lib.base.ui.BaseViewModel
import com.prirolix.lib.base.ui.theme.getLightBg
import com.prirolix.lib.base.ui.theme.getSecondaryBg

class GroupRemarkActivity : BaseComposeActivity() {

    /**
     * Created on first access and scoped to this activity, so getViewModel and the save action use
     * the same instance.
     */
    private val groupViewModel by lazy {
        ViewModelProvider(this)[GroupModifyViewModel::class.java]
    }

    @JvmField
    var groupId = ""

    // 原始群备注
    @JvmField
    var originRemark = ""

    /**
     * Content and TitleRightAction both remember this same object, so the text typed in the field
     * is exactly what save sends.
     */
    var remark: MutableState<String> = mutableStateOf("")

    @Composable
    override fun BoxScope.Content() {
        val ipt = remember { remark }
        Column(modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 12.dp, vertical = 8.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment= Alignment.CenterHorizontally) {
            InputText(ipt.value, {
                // Extra characters are dropped: pasting 20 characters keeps the first 15, while
                // shorter input passes through unchanged.
                ipt.value = it.take(15)
            },stringResource(R.string.chat_group_name_hint),
                background = MaterialTheme.colorScheme.getSecondaryBg())
        }
    }

    override fun onInitData(intent: Intent) {
        super.onInitData(intent)
        // Without this, the field would start empty instead of showing the current remark.
        remark.value = originRemark
    }

    override fun getViewModel(): BaseViewModel {
        return groupViewModel
    }
    override fun getTitleText() = getString(R.string.chat_group_remark_title)

    @Composable
    override fun getTitleContainerColor(): Color? = MaterialTheme.colorScheme.getLightBg()

    @Composable
    override fun getContainerColor(): Color? = MaterialTheme.colorScheme.getLightBg()



    @Composable
    override fun TitleRightAction() {
        val ipt = remember { remark }
        Box(modifier = Modifier.padding(end = 12.dp), contentAlignment = Alignment.Center) {
            // 防止一秒内重复点击
            val lastTimeClicked = remember { mutableLongStateOf(0L) }
            // The timestamp is updated on every tap, even ignored ones. Taps at 5000, 5600 and
            // 6200 ms save only once, because each later tap is 600 ms after the one before it. A
            // tap must come more than 1000 ms after the last one to save again.
            TextButton(text = stringResource(CommonR.string.common_save), modifier = Modifier.size(52.dp, 30.dp),
                contentPadding = PaddingValues(0.dp), onClick = {
                val now = SystemClock.uptimeMillis()
                if (now - lastTimeClicked.longValue > 1000L) {
                    groupViewModel.modifyGroupRemark(groupId, ipt.value, originRemark)
                }
                lastTimeClicked.longValue = now
            })
        }
    }
}
