/*
 * Detail screen for a collected file. It shows an icon, the title, a formatted size when the size
 * can be read, one action button and the source row, plus a bottom menu for edit, forward, delete
 * and cancel. The CollectionInfo comes from the intent in onInitData. onCreate then asks
 * FileViewModel whether the file is already present. existFile drives both the button label and
 * what a tap does, open or download. The title bar's right icon calls showOperatorDialog, and
 * isShowBottom decides whether the menu shows; forward, the cancel entry and dismissal all call
 * cancel.
 */
package com.prirolix.bis.me.ui.collect.file

import android.content.Intent
import android.os.Bundle
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.core.content.IntentCompat
import androidx.lifecycle.ViewModelProvider
import com.prirolix.bis.common.base.BaseComposeActivity
import com.prirolix.bis.common.datamodel.CollectionInfo
import com.prirolix.bis.common.ui.BottomMenuDialog
import com.prirolix.bis.common.ui.TextButton
import com.prirolix.bis.common.utils.debounceClickable
import com.prirolix.bis.me.R
import com.prirolix.bis.me.ui.collect.compose.ComposableSingletonsUICollectionTitleBarKt
import com.prirolix.bis.me.ui.collect.compose.OptionalBottomContent
import com.prirolix.bis.me.ui.collect.image.CollectSource
import com.prirolix.bis.me.utils.ConstUserConfig
import com.prirolix.lib.base.ui.BaseViewModel
import com.prirolix.lib.base.ui.theme.inputHint
import com.prirolix.lib.base.ui.theme.lightBg
import com.prirolix.lib.base.ui.theme.primary
import com.prirolix.lib.base.utils.FileUtil

/**
 * 收藏的文件：未下载时先下载，已下载的用其他应用打开
 */
class CollectFileActivity : BaseComposeActivity() {

    private val fileViewModel: FileViewModel by lazy {
        ViewModelProvider(this)[FileViewModel::class.java]
    }

    /**
     * Null when the intent carries no such extra; the existence check and the whole body are then
     * skipped.
     */
    private var collection: CollectionInfo? = null

    override fun onInitData(intent: Intent) {
        collection = IntentCompat.getParcelableExtra(
            intent, ConstUserConfig.KEY_COLLECTION_FILE_DATA, CollectionInfo::class.java
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs after super.onCreate, so collection is set here only if onInitData has been called
        // by then; if it has not, no check is made.
        collection?.let { fileViewModel.isFileExists(it) }
    }

    override fun getViewModel(): BaseViewModel {
        return fileViewModel
    }

    override fun getTitleText(): String {
        return "详情"
    }

    @Composable
    override fun getContainerColor(): Color {
        return MaterialTheme.colorScheme.lightBg
    }

    @Composable
    override fun getTitleContainerColor(): Color {
        return MaterialTheme.colorScheme.lightBg
    }

    @Composable
    override fun TitleRightAction() {
        Box(
            modifier = Modifier
                .padding(end = 12.dp)
                .debounceClickable { fileViewModel.showOperatorDialog() },
            contentAlignment = Alignment.Center
        ) {
            ComposableSingletonsUICollectionTitleBarKt.lambda2()
        }
    }

    @Composable
    override fun BoxScope.Content() {
        val item = collection ?: return
        // Read on each composition; the label and the click action below both come from this one
        // value, so they always agree.
        val existFile = fileViewModel.existFile.value
        Column(
            modifier = Modifier.padding(horizontal = 36.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(
                painter = painterResource(id = R.drawable.me_file),
                contentDescription = "file",
                modifier = Modifier
                    .padding(top = 60.dp)
                    .size(64.dp)
            )
            Text(
                text = item.collectTitle,
                modifier = Modifier.padding(top = 16.dp),
                style = MaterialTheme.typography.primary,
                textAlign = TextAlign.Center
            )
            // fileSize is a byte count sent as text; an unreadable one is left out.
            item.fileSize.toLongOrNull()?.let {
                Text(
                    text = FileUtil.formatFileSize(it),
                    modifier = Modifier.padding(top = 8.dp),
                    style = MaterialTheme.typography.inputHint
                )
            }
            TextButton(
                text = if (existFile) "用其他应用打开" else "下载",
                modifier = Modifier
                    .padding(top = 60.dp)
                    .fillMaxWidth()
            ) {
                // Opening and downloading are left to the view model; after a download the button
                // switches to the open action only once existFile changes.
                if (existFile) fileViewModel.openFile(item) else fileViewModel.download(item)
            }
            CollectSource(item)
        }
        // The last argument runs on dismissal and calls cancel, as the menu's cancel entry does.
        BottomMenuDialog(fileViewModel.isShowBottom.value, {
            // Forward calls cancel before it starts forwarding from this activity; edit and delete
            // do not call cancel here.
            OptionalBottomContent(
                edit = { fileViewModel.edit(item) },
                forward = {
                    fileViewModel.cancel()
                    fileViewModel.forward(this@CollectFileActivity, item)
                },
                delete = { fileViewModel.delete(item) },
                cancel = { fileViewModel.cancel() }
            )
        }, { fileViewModel.cancel() })
    }
}
