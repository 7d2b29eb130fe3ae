/*
 * Shows a scrollable list of folded conversations held by ConversationFoldViewModel, inside the
 * screen frame of BaseComposeActivity. The base class calls the override hooks for the view model,
 * container colour, title, title-bar action and top background image. onCreate starts the view
 * model's events once. ContentBox then reads the view model's item list and scroll state, so the
 * list and its scroll position live in the view model. The title's right action asks the view
 * model to cancel every fold.
 */
package com.prirolix.bis.message.ui.group.fold

import android.os.Bundle
import androidx.activity.viewModels
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.prirolix.bis.common.base.BaseComposeActivity
import com.prirolix.bis.common.utils.debounceClickable
import com.prirolix.bis.message.R
import com.prirolix.bis.message.compose.FoldConversionItem
import com.prirolix.lib.base.ui.BaseViewModel
import com.prirolix.lib.base.ui.theme.getPrimary

class ConversationFoldActivity : BaseComposeActivity() {
    /**
     * Scoped to this activity through viewModels(), so the same instance survives configuration
     * changes.
     */
    private val viewModel: ConversationFoldViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Null on a fresh start but set when the activity is recreated after a configuration
        // change, so initEvent is not repeated for a view model that already survived.
        if (lastNonConfigurationInstance == null) {
            viewModel.initEvent()
        }
    }

    @Composable
    override fun BoxScope.Content() {
        ContentBox()
    }

    override fun getViewModel(): BaseViewModel {
        return viewModel
    }

    @Composable
    override fun getContainerColor(): Color {
        return MaterialTheme.colorScheme.primaryContainer
    }

    override fun getTitleText(): String {
        return getString(R.string.message_fold_title)
    }

    @Composable
    override fun TitleRightAction() {
        super.TitleRightAction()
        // Keeps the base class's title actions and adds the remove-all text 16dp from the end.
        Box(modifier = Modifier.padding(end = 16.dp), contentAlignment = Alignment.Center) {
            Text(
                text = stringResource(id = R.string.message_remove_all),
                modifier = Modifier
                    .height(32.dp)
                    .debounceClickable {
                        viewModel.cancelAllFold()
                    },
                style = MaterialTheme.typography.getPrimary()
            )
        }
    }

    @Composable
    fun ContentBox() {
        val foldConversationItemList = viewModel.foldConversationItemList
        val listState = viewModel.listState
        LazyColumn(modifier = Modifier, state = listState) {
            // Items are addressed only by index with no keys, and every item gets the same null
            // content type.
            items(foldConversationItemList.size, contentType = {
                null
            }) { index ->
                val info = foldConversationItemList[index]
                FoldConversionItem(info)
            }
        }
    }

    @Composable
    override fun getTopBgImage(): Int {
        return R.drawable.message_fold_bg
    }
}
