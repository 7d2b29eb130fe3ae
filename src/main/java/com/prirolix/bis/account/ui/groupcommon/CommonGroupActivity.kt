/*
 * Shows a scrollable list of groups for the id taken from the "wtId" extra, with one
 * avatar-and-name row per group. onInitData asks the view model to load data for that id. Content
 * hides the list while the view model's isLoading is true. GroupMangerList updates the title with
 * the item count and sends row clicks to toGroupChatActivity. The same view model instance is also
 * handed to the base activity through getViewModel.
 */
package com.prirolix.bis.account.ui.groupcommon

import android.content.Intent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import com.prirolix.bis.common.R
import com.prirolix.bis.common.base.BaseComposeActivity
import com.prirolix.bis.common.ui.HeadImage
import com.prirolix.bis.common.utils.debounceClickable
import com.prirolix.lib.base.ui.BaseViewModel
import com.prirolix.lib.base.ui.theme.getLightBg
import com.prirolix.lib.base.ui.theme.getPrimary

class CommonGroupActivity : BaseComposeActivity() {

    // Filled from the "wtId" intent extra
    @JvmField
    var id: String? = null

    /**
     * Created on first access rather than at construction, so the activity exists by then;
     * ViewModelProvider keyed on this activity returns the same instance across configuration
     * changes.
     */
    private val groupViewModel by lazy {
        ViewModelProvider(this)[CommonGroupViewModel::class.java]
    }

    @Composable
    override fun getContainerColor(): Color = getLightBg(MaterialTheme.colorScheme)

    @Composable
    override fun getTitleContainerColor(): Color = getLightBg(MaterialTheme.colorScheme)


    override fun onInitData(intent: Intent) {
        super.onInitData(intent)
        // When no "wtId" extra arrived, id stays null and an empty string is passed instead.
        groupViewModel.loadData(id ?: "")
    }

    @Composable
    override fun BoxScope.Content() {

        Box(
            modifier = Modifier,
            contentAlignment = Alignment.TopStart
        ) {

            // Reading the state through a delegate makes this block recompose when loading
            // finishes, so the list is composed only once isLoading turns false.
            val value by groupViewModel.isLoading
            if (!value) {
                GroupMangerList()
            }
        }

    }

    @Composable
    fun GroupMangerList() {
        val list = groupViewModel.list
        if(list.isNotEmpty()){
            // Runs on every recomposition; with three groups the title gets a "(3)" suffix, and an
            // empty list drops the count.
            groupViewModel.setTitleStr("共同群聊(${list.size})")
        }else{
            groupViewModel.setTitleStr("共同群聊")
        }
        LazyColumn(
            modifier = Modifier.fillMaxSize()
        ) {
            items(list) {
                GroupItem(it.groupAvatar, it.groupName) {
                    // Here it is the list item from items, not a click argument, because the click
                    // lambda takes no parameter.
                    groupViewModel.toGroupChatActivity(it)
                }
            }
        }

    }

    override fun getViewModel(): BaseViewModel = groupViewModel

    @Composable
    fun GroupItem(
        url: String, name: String, toUserPage: () -> Unit
    ) {

        // The whole 64dp row is the click target, not just the avatar or text.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(64.dp)
                .debounceClickable {
                    toUserPage()
                },
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            HeadImage(
                path = url,
                isOnline = false,
                modifier = Modifier
                    .padding(start = 16.dp, end = 8.dp)
                    .size(44.dp),
                placeholder = R.drawable.common_ic_default_group_avatar
            )

            // Weight makes the name fill the width left after the avatar, and a long name is cut
            // to one line with an ellipsis.
            Text(
                text = name, modifier = Modifier.weight(1f, true),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = getPrimary(MaterialTheme.typography)
            )


        }


    }
}
