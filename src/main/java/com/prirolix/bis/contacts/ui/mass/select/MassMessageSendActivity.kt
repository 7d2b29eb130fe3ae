/*
 * Shows the mass-message entry screen with three choices: by tag, by group, or to individual
 * users. Each row only calls a navigation method on MassMessageViewModel, so changing where a
 * choice leads means editing the view model, not this activity. The Compose content stacks the
 * rows top to bottom, left-aligned, in the same order the labels appear.
 */
package com.prirolix.bis.contacts.ui.mass.select

import androidx.activity.viewModels
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.prirolix.bis.common.base.BaseComposeActivity
import com.prirolix.bis.common.ui.ItemGo
import com.prirolix.lib.base.ui.BaseViewModel

class MassMessageSendActivity : BaseComposeActivity() {

    /**
     * The viewModels() delegate scopes this to the activity, and getViewModel hands this same
     * instance to the base class.
     */
    private val massViewModel: MassMessageViewModel by viewModels()

    @Composable
    override fun getContainerColor() = MaterialTheme.colorScheme.primaryContainer

    @Composable
    override fun getTitleContainerColor() = MaterialTheme.colorScheme.primaryContainer

    override fun initData() {
        super.initData()
    }

    override fun initView() {
        super.initView()
    }

    override fun getViewModel(): BaseViewModel = massViewModel

    @Composable
    override fun BoxScope.Content() {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            ItemGo(Modifier.fillMaxWidth(), "标签群发") { massViewModel.toSelectTagPage() }
            ItemGo(Modifier.fillMaxWidth(), "群组群发") { massViewModel.toSelectGroupPage() }
            ItemGo(Modifier.fillMaxWidth(), "个人群发") { massViewModel.toUserPage() }
        }
    }
}
