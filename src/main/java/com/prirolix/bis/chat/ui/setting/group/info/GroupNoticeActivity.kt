/*
 * Shows a group's announcement in a multi-line text field and lets a user with edit rights switch
 * it into editing and save it. The intent-backed fields groupId, originGroupNotice and canEdit
 * have to be set before onInitData runs, because onInitData seeds the editable groupNotice state
 * from originGroupNotice. The title action and the content share three objects held by the
 * activity: groupNotice, editMode and focusRequester. Pressing Edit turns on editMode and focuses
 * the field drawn in Content. Pressing Save passes the group id, the edited text and the unchanged
 * original text to the view model.
 */
package com.prirolix.bis.chat.ui.setting.group.info

import android.content.Intent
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
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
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

/**
 * 群公告
 */
class GroupNoticeActivity : BaseComposeActivity() {

    /**
     * Scoped to this activity. getViewModel returns this same instance, so the base class works
     * with the view model that receives the save call.
     */
    private val groupModifyViewModel: GroupModifyViewModel by lazy {
        ViewModelProvider(this)[GroupModifyViewModel::class.java]
    }

    /**
     * 群ID
     */
    @JvmField
    var groupId: String = ""

    /**
     * 群公告
     */
    @JvmField
    var originGroupNotice: String = ""

    /**
     * 群公告
     */
    val groupNotice = mutableStateOf("")

    /**
     * 编辑模式
     */
    var editMode = mutableStateOf(false)

    /**
     * 群权限，是否可以修改群信息
     */
    @JvmField
    var canEdit = false

    /**
     * Attached to the InputText1 in Content and triggered from the Edit button in
     * TitleRightAction, so the keyboard target moves to the notice field once it becomes writable.
     */
    val focusRequester = FocusRequester()

    /**
     * originGroupNotice is only copied here and never written afterwards. That keeps the original
     * text available for the save call while groupNotice takes the user's edits.
     */
    override fun onInitData(intent: Intent) {
        super.onInitData(intent)
        groupNotice.value = originGroupNotice
    }

    override fun getTitleText(): String = getString(R.string.chat_group_notice_title)

    @Composable
    override fun TitleRightAction() {
        // remember only returns the activity-owned state object. The text and mode therefore live
        // in the activity fields, not in composition.
        val noticeText = remember { groupNotice }
        val editModeState = remember { editMode }
        if (canEdit) {
            Box(
                Modifier.padding(end = 12.dp),
                contentAlignment = Alignment.Center,
            ) {
                // 编辑模式下，显示「保存」按钮
                if (editModeState.value) {
                    // Each button keeps its own debounce timestamp. The timestamp is updated on
                    // every click, including ignored ones. Example: clicks at 5000 and 5600 ms run
                    // once, because 600 is not greater than 1000. A third click at 6700 runs
                    // again, since 1100 is greater than 1000.
                    val lastTimeClicked = remember { mutableLongStateOf(0L) }
                    TextButton(
                        text = stringResource(id = com.prirolix.bis.common.R.string.common_save),
                        modifier = Modifier.size(52.dp, 30.dp),
                        contentPadding = PaddingValues(0.dp),
                        onClick = {
                            val now = SystemClock.uptimeMillis()
                            // 忽略1秒内的重复点击
                            if (now - lastTimeClicked.longValue > 1000L) {
                                // editMode is not reset here, so the screen stays in edit mode
                                // after Save is pressed.
                                groupModifyViewModel.modifyGroupNotice(groupId, noticeText.value, originGroupNotice)
                            }
                            lastTimeClicked.longValue = now
                        }
                    )
                } else {
                    val lastTimeClicked = remember { mutableLongStateOf(0L) }
                    TextButton(
                        text = stringResource(id = R.string.chat_group_notice_edit),
                        modifier = Modifier.size(52.dp, 30.dp),
                        contentPadding = PaddingValues(0.dp),
                        onClick = {
                            val now = SystemClock.uptimeMillis()
                            // 忽略1秒内的重复点击
                            if (now - lastTimeClicked.longValue > 1000L) {
                                // Setting this makes the field writable, swaps the hint and shows
                                // the length counter. The focus request then puts the cursor in
                                // the now-editable field.
                                editModeState.value = true
                                focusRequester.requestFocus()
                            }
                            lastTimeClicked.longValue = now
                        }
                    )
                }
            }
        }
    }

    @Composable
    override fun BoxScope.Content() {

        val noticeText = remember { groupNotice }
        // Derived from the text so that the counter reads only the length. A change to the text is
        // reflected as a change in count.
        val noticeTextLength = remember { derivedStateOf { noticeText.value.length } }
        val mEditMode = remember { editMode }
        // Read-only mode shows the empty-notice hint. Edit mode shows the input hint.
        val hintText = remember {
            derivedStateOf {
                if (mEditMode.value) {
                    R.string.chat_group_notice_hint
                } else {
                    R.string.chat_group_notice_empty_hint
                }
            }
        }

        Column(
            modifier = Modifier.fillMaxSize().padding(horizontal = 12.dp, vertical = 8.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Editors get a box 20dp taller than the 430dp input, and the counter sits in that
            // extra space.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(if(canEdit) 450.dp else 430.dp)
                    .background(getSecondaryBg(MaterialTheme.colorScheme), RoundedCornerShape(9.dp)),
                contentAlignment = Alignment.TopCenter
            ) {
                // setText keeps at most the first 3000 characters, so pasting 3200 characters
                // stores only 3000. readOnly follows editMode.
                InputText1(
                    text = noticeText.value,
                    setText = {
                        noticeText.value = it.take(3000)
                    },
                    tips = stringResource(id = hintText.value),
                    modifier = Modifier.height(430.dp).focusRequester(focusRequester),
                    singleLine = false,
                    readOnly = !mEditMode.value,
                    background = getSecondaryBg(MaterialTheme.colorScheme)
                )
                // The counter appears only when the user may edit and has actually entered edit
                // mode.
                if(canEdit && editMode.value) {
                    Text(
                        text = "(${noticeTextLength.value}/3000)",
                        modifier = Modifier
                            .align(Alignment.BottomEnd)
                            .padding(start = 0.dp, top = 0.dp, end = 12.dp, bottom = 16.dp),
                        color = getLightInputTextColor(),
                        style = MaterialTheme.typography.bodySmall
                    )
                }

            }
        }
    }

    override fun getViewModel(): BaseViewModel = groupModifyViewModel

    @Composable
    override fun getTitleContainerColor() = getLightBg(MaterialTheme.colorScheme)

    @Composable
    override fun getContainerColor() = getLightBg(MaterialTheme.colorScheme)
}
