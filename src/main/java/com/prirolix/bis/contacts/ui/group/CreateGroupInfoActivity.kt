/*
 * Screen that collects a new group's avatar, name and notice and asks the view model to create the
 * group with the member ids passed in the intent. onInitData injects initialGroupName from the
 * intent and starts listening on FlowBus for the success event that closes the activity. Content
 * keeps all form values in local Compose state and only hands them to the view model when the
 * button is pressed. initialGroupName has to be set before Content first composes, because
 * remember reads it only once.
 */
package com.prirolix.bis.contacts.ui.group

import android.content.Intent
import androidx.activity.viewModels
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.lifecycleScope
import com.prirolix.bis.common.base.BaseComposeActivity
import com.prirolix.bis.common.ui.AvatarPicker
import com.prirolix.bis.common.ui.InputText
import com.prirolix.bis.common.ui.TextButton
import com.prirolix.bis.contacts.R
import com.prirolix.lib.base.bus.FlowBus
import com.prirolix.lib.base.extension.router
import com.prirolix.lib.base.ui.BaseViewModel
import com.prirolix.lib.base.ui.theme.WiseWorldsTheme
import com.prirolix.lib.base.ui.theme.getHint
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class CreateGroupInfoActivity : BaseComposeActivity() {
    @JvmField
    var initialGroupName = ""

    /**
     * 获取-成员列表
     */
    private val memberList by lazy {
        // Read once, on first access; a missing intent or extra gives an empty list, which is
        // still passed to createGroup unchanged.
        intent?.getStringArrayListExtra("groupMemberList") ?: emptyList()
    }

    /**
     * Also returned from getViewModel, so the base activity works with this same instance.
     */
    private val viewmodel by viewModels<CreateGroupViewmodel>()

    @Composable
    override fun getContainerColor(): Color {
        return MaterialTheme.colorScheme.primaryContainer
    }

    @Composable
    override fun getTitleContainerColor(): Color {
        return MaterialTheme.colorScheme.primaryContainer
    }

    @Composable
    override fun BoxScope.Content() {
        // Stays empty until AvatarPicker reports a selection, and is sent to createGroup as is.
        var avatar by remember { mutableStateOf("") }
        // The initial value is read only on first composition, so later writes to initialGroupName
        // do not reach the field.
        var groupName by remember { mutableStateOf(initialGroupName) }
        var groupNotice by remember { mutableStateOf("") }
        // Recomputed only when groupName changes; a name of only spaces such as "   " still counts
        // as blank and keeps the button disabled.
        val enableCreate by remember { derivedStateOf { groupName.isNotBlank() } }

        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 36.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(modifier = Modifier.height(20.dp))
            AvatarPicker(avatar, com.prirolix.bis.common.R.drawable.common_ic_default_group_avatar, showCamera = true, onAvatarSelected = {
                avatar = it
            })

            Spacer(modifier = Modifier.height(36.dp))

            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = stringResource(id = R.string.contacts_create_group_info_group_name),
                    modifier = Modifier.padding(start = 7.dp),
                    style = MaterialTheme.typography.getHint()
                )
                Spacer(modifier = Modifier.height(12.dp))
                InputText(
                    groupName,
                    {
                        // Truncation happens on each edit, so pasting 20 characters keeps the
                        // first 16; take counts UTF-16 chars, so some emoji use two of the 16.
                        groupName = it.take(16)
                    },
                    tips = stringResource(id = R.string.contacts_create_group_info_group_name_hint),
                    singleLine = true,
                )

                Spacer(modifier = Modifier.height(32.dp))

                Text(
                    text = stringResource(id = R.string.contacts_create_group_info_group_notice),
                    modifier = Modifier.padding(start = 7.dp),
                    style = MaterialTheme.typography.getHint()
                )
                Spacer(modifier = Modifier.height(12.dp))
                InputText(
                    groupNotice,
                    {
                        // The notice is capped the same way at 3000 chars, and an empty notice is
                        // allowed.
                        groupNotice = it.take(3000)
                    },
                    tips = stringResource(id = R.string.contacts_create_group_info_group_notice_hint),
                    modifier = Modifier.height(170.dp),
                    singleLine = false
                )

                Spacer(modifier = Modifier.height(20.dp))

                // The button does not close the screen itself; that happens only when the success
                // event arrives in onInitData.
                TextButton(
                    stringResource(id = R.string.contacts_create_group_info_create),
                    modifier = Modifier.fillMaxWidth(),
                    enabled = enableCreate,
                    onClick = {
                        viewmodel.createGroup(memberList, groupName, avatar, groupNotice)
                    }
                )
            }
        }
    }


    override fun getTitleText() = getString(R.string.contacts_create_group_info)
    override fun getViewModel(): BaseViewModel {
        return viewmodel
    }

    override fun onInitData(intent: Intent) {
        // Must run before Content composes so that the groupName extra is used as the first value.
        router().inject(this)
        // The collector is tied to lifecycleScope, so it is cancelled when the activity is
        // destroyed.
        lifecycleScope.launch {
            FlowBus.autoRemoveCollect("Group-createGroupSuccess")
                .collectLatest {
                    // Any emission on this key closes the screen, whatever value it carries.
                    finish()
                }
        }
    }

    @Preview
    @Composable
    private fun PreviewContent() {
        WiseWorldsTheme {
            Box(modifier = Modifier.background(Color.White)) {
                Content()
            }
        }
    }
}
