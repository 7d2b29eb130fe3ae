/*
 * Detail screen for a collected text. The text is held in collectTitle and shown inside a
 * SelectionContainer so it can be selected and copied, followed by the shared CollectSource row.
 * The CollectionInfo comes from the intent extra in onInitData; with no extra the body is empty.
 * The title icon opens the bottom menu through showOperatorDialog, and forward calls cancel before
 * leaving. This is the same flow as the image and file detail screens.
 */
package com.prirolix.bis.me.ui.collect.text

import android.content.Intent
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.core.content.IntentCompat
import androidx.lifecycle.ViewModelProvider
import com.prirolix.bis.common.base.BaseComposeActivity
import com.prirolix.bis.common.datamodel.CollectionInfo
import com.prirolix.bis.common.ui.BottomMenuDialog
import com.prirolix.bis.common.utils.debounceClickable
import com.prirolix.bis.me.ui.collect.compose.ComposableSingletonsUICollectionTitleBarKt
import com.prirolix.bis.me.ui.collect.compose.OptionalBottomContent
import com.prirolix.bis.me.ui.collect.image.CollectSource
import com.prirolix.bis.me.utils.ConstUserConfig
import com.prirolix.lib.base.ui.BaseViewModel
import com.prirolix.lib.base.ui.theme.primary
import com.prirolix.lib.base.ui.theme.secondaryBg

/**
 * 收藏的文字详情，文字可选中复制
 */
class TextPageActivity : BaseComposeActivity() {

    private val textViewModel: TextPageViewModel by lazy {
        ViewModelProvider(this)[TextPageViewModel::class.java]
    }

    private var collection: CollectionInfo? = null

    override fun onInitData(intent: Intent) {
        collection = IntentCompat.getParcelableExtra(
            intent, ConstUserConfig.KEY_COLLECTION_FILE_DATA, CollectionInfo::class.java
        )
    }

    override fun getViewModel(): BaseViewModel {
        return textViewModel
    }

    override fun getTitleText(): String {
        return "详情"
    }

    /**
     * The container and the title bar both use secondaryBg, where the image and file screens use
     * lightBg.
     */
    @Composable
    override fun getContainerColor(): Color {
        return MaterialTheme.colorScheme.secondaryBg
    }

    @Composable
    override fun getTitleContainerColor(): Color {
        return MaterialTheme.colorScheme.secondaryBg
    }

    @Composable
    override fun TitleRightAction() {
        Box(
            modifier = Modifier
                .padding(end = 12.dp)
                .debounceClickable { textViewModel.showOperatorDialog() },
            contentAlignment = Alignment.Center
        ) {
            ComposableSingletonsUICollectionTitleBarKt.lambda2()
        }
    }

    @Composable
    override fun BoxScope.Content() {
        val item = collection ?: return
        // Scrollable so that long text stays reachable; the padding comes before the scroll, so it
        // stays fixed around the viewport.
        Column(
            modifier = Modifier
                .padding(16.dp)
                .verticalScroll(rememberScrollState())
        ) {
            // Only the body text is inside the selection area; the source row below it cannot be
            // selected.
            SelectionContainer {
                Text(
                    text = item.collectTitle,
                    modifier = Modifier.fillMaxWidth(),
                    style = MaterialTheme.typography.primary
                )
            }
            CollectSource(item)
        }
        // The dismiss callback and the cancel entry both hide the menu through cancel; forward
        // calls cancel first and then starts forwarding from this activity.
        BottomMenuDialog(textViewModel.isShowBottom.value, {
            OptionalBottomContent(
                edit = { textViewModel.edit(item) },
                forward = {
                    textViewModel.cancel()
                    textViewModel.forward(this@TextPageActivity, item)
                },
                delete = { textViewModel.delete(item) },
                cancel = { textViewModel.cancel() }
            )
        }, { textViewModel.cancel() })
    }
}
