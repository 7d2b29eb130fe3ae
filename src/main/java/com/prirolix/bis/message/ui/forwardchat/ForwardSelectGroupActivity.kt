/*
 * Lets the user pick one or more group chats as forward targets and returns the choice to the
 * caller as an activity result. The caller's parceled "selectedList" extra and the multiSelect
 * flag go into ForwardSelectGroupViewModel in initData; search text and taps on groups flow
 * through that view model, which owns the selected list and the pending dialog info. A non-null
 * forwardDialogInfo shows a confirm dialog where a leave-message can be typed; sending, or
 * finishing from the title action in multi-select mode, ends in selectSuccess. selectSuccess packs
 * targets, message and mode into the result intent and finishes.
 */
package com.prirolix.bis.message.ui.forwardchat

import android.content.Intent
import android.os.Build
import androidx.activity.viewModels
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import coil.compose.AsyncImage
import com.prirolix.bis.common.base.BaseComposeActivity
import com.prirolix.bis.common.ui.SearchComposeDy
import com.prirolix.bis.common.ui.contacts.model.SelectData
import com.prirolix.bis.common.utils.debounceClickable
import com.prirolix.bis.message.R
import com.prirolix.bis.message.compose.search.forward.group.GroupConversationViewModel
import com.prirolix.bis.message.compose.search.forward.group.GroupSearchPage
import com.prirolix.bis.message.repo.model.ForwardDialogInfo
import com.prirolix.lib.base.extension.toArrayList
import com.prirolix.lib.base.ui.BaseViewModel
import com.prirolix.lib.base.ui.theme.getContent
import com.prirolix.lib.base.ui.theme.getContentBold
import com.prirolix.lib.base.ui.theme.getPrimary
import com.prirolix.lib.base.ui.theme.getSmall
import com.prirolix.lib.base.ui.theme.grayColor
import com.prirolix.lib.base.ui.theme.primaryColor
import com.prirolix.lib.base.ui.theme.white4Color

class ForwardSelectGroupActivity : BaseComposeActivity() {

    // 需要转发的消息数量
    @JvmField
    var forwardMessageCount: Int = 0

    /**
     * Holds the selection, search query and dialog state, and is also returned from getViewModel
     * as the screen's base view model.
     */
    private val forwardViewModel by viewModels<ForwardSelectGroupViewModel>()

    /**
     * Given to GroupSearchPage to back the group list; this class reads none of its state itself.
     */
    private val groupViewModel by viewModels<GroupConversationViewModel>()

    /**
     * Evaluated once, on first access in initData; the typed getParcelableArrayListExtra overload
     * is used from API 34 up and the older generic one below it. A null intent or a missing extra
     * both give an empty list, so later code never handles null.
     */
    private val originalSelectedList: List<SelectData> by lazy {
        val list = if (Build.VERSION.SDK_INT >= 34) {
            intent?.getParcelableArrayListExtra("selectedList", SelectData::class.java)
        } else {
            intent?.getParcelableArrayListExtra<SelectData>("selectedList")
        }
        list ?: emptyList()
    }

    /**
     * Only picks the label in ForwardDialog: true gives the merged-forward label, false the
     * one-by-one label.
     */
    @JvmField
    var isMergeForward: Boolean = false

    /**
     * Read in initData, TitleRightAction, GroupSearchPage and selectSuccess; with the default
     * false the title action draws nothing.
     */
    @JvmField
    var multiSelect = false


    @Composable
    override fun getContainerColor(): Color {
        return MaterialTheme.colorScheme.primaryContainer
    }

    @Composable
    override fun getTitleContainerColor(): Color {
        return MaterialTheme.colorScheme.primaryContainer
    }

    /**
     * multiSelect is copied before the original list is handed over, so the view model has the
     * mode set when it takes in the preselected entries.
     */
    override fun initData() {
        forwardViewModel.multiSelect = multiSelect
        forwardViewModel.setOriginalSelectedList(originalSelectedList)
    }

    override fun getViewModel(): BaseViewModel {
        return forwardViewModel
    }

    /**
     * Fixed title text, not looked up from string resources.
     */
    override fun getTitleText(): String {
        return "从群聊列表中选择"
    }

    /**
     * Title-bar action used only in multi-select mode: it shows the gray label while nothing is
     * selected and the primary-colored label once at least one group is.
     */
    @Composable
    override fun TitleRightAction() {
        if (!multiSelect) {
            return
        }
        // Fetched again on each recomposition, but the remembered derived state below has no key
        // and keeps reading the list instance from the first composition.
        val selectedList = forwardViewModel.getSelectedList()
        val textInfo by remember {
            derivedStateOf {
                if (selectedList.isEmpty()) Pair(
                    "取消",
                    grayColor
                ) else Pair("完成", primaryColor)
            }
        }
        Box(
            modifier = Modifier
                .padding(end = 16.dp)
                .debounceClickable {
                    // The emptiness check runs at click time: with a selection, a
                    // TitleRightActionSubmit is built from the list with selectSuccess as its
                    // callback and invoked at once; with none, the activity finishes without
                    // setting a result.
                    if (selectedList.isNotEmpty()) {
                        TitleRightActionSubmit(selectedList, ::selectSuccess).invoke()
                    } else {
                        finish()
                    }
                },
            contentAlignment = Alignment.Center
        ) {
            Text(text = textInfo.first, color = textInfo.second, style = MaterialTheme.typography.getPrimary())
        }
    }

    /**
     * Stacks search box, selected-avatar row and group list in a Column, and overlays the confirm
     * dialog while the view model holds dialog info.
     */
    @Composable
    override fun BoxScope.Content() {
        val selectedList = forwardViewModel.getSelectedList()
        // Delegated read of the view model's state holder, so recomposition follows it being set
        // or cleared.
        val forwardDialogInfo by forwardViewModel.forwardDialogInfo

        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Collected from the view model's query flow; the same value fills the search box and
            // filters GroupSearchPage, so both stay in step.
            val searchKey by forwardViewModel.searchQuery.collectAsState()
            // 搜索框
            SearchCompose(searchKey)
            // 已选择的列表
            if (selectedList.isNotEmpty()) {
                // The avatar row takes space only while the selection is non-empty; once it
                // empties the row leaves the layout.
                SelectedConversationRow(selectedList)
            }
            // 群聊列表
            GroupSearchPage(searchKey, true, multiSelect, originalSelectedList, groupViewModel) {
                // Every tap on a group goes to clickItem; whether that toggles a selection or
                // fills in forwardDialogInfo is decided in the view model, not here.
                forwardViewModel.clickItem(it)
            }
        }

        // 弹框
        forwardDialogInfo?.let { safeInfo ->
            ForwardDialog(
                info = safeInfo,
                onDismiss = { forwardViewModel.hideConfirm() },
                onSend = { info ->
                    forwardViewModel.hideConfirm()
                    selectSuccess(info)
                }
            )
        }
    }


    /*************************** 搜索框 ***************************/
    @Composable
    private fun SearchCompose(searchKey: String) {
        // Each edit is passed straight to the view model's onSearchKey; the box shows only what
        // comes back through searchQuery.
        SearchComposeDy(
            searchKey = searchKey,
            keyboardOptions = KeyboardOptions.Default.copy(keyboardType = KeyboardType.Text),
            placeholderText = stringResource(R.string.message_search),
            modifier = Modifier
                .padding(horizontal = 16.dp),
            onSearchKeyUpdate = forwardViewModel::onSearchKey
        )
    }


    /*************************** 已选择的列表 ***************************/
    @Composable
    private fun SelectedConversationRow(
        list: List<SelectData>
    ) {
        // Fixed 44.dp tall strip of avatars, 16.dp apart, scrolling sideways when the selection is
        // wider than the screen.
        LazyRow(
            modifier = Modifier
                .padding(top = 16.dp)
                .fillMaxWidth()
                .height(44.dp)
                .padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            // One item per selected entry, in list order and with no item keys; only the avatar is
            // drawn, with no name and no way to remove it.
            list.forEach { data ->
                item {
                    Box(
                        modifier = Modifier.fillMaxSize(),
                        contentAlignment = Alignment.Center
                    ) {
                        AsyncImage(
                            model = data.avatar,
                            contentDescription = "",
                            modifier = Modifier
                                .size(44.dp)
                                .clip(RoundedCornerShape(4.dp)),
                            contentScale = ContentScale.Crop
                        )
                    }
                }
            }
        }
    }


    /*************************** 选择弹框内容 ***************************/
    @Composable
    private fun ForwardDialog(
        info: ForwardDialogInfo,
        onDismiss: () -> Unit,
        onSend: (ForwardDialogInfo) -> Unit
    ) {
        // With the default forwardMessageCount of 0 this stays false, which grays the send label
        // and makes its clicks do nothing.
        val isValid = forwardMessageCount > 0
        // Mode label plus count, e.g. isMergeForward true and count 3 gives "[合并转发]共3条消息".
        val textInfo =
            if (isMergeForward) "[合并转发]共${forwardMessageCount}条消息" else "[逐条转发]共${forwardMessageCount}条消息"


        // The typed message lives only while the dialog is in composition; after hideConfirm
        // clears the info, the next dialog starts with an empty field.
        var forwardDialogText by remember { mutableStateOf("") }
        // Back press and taps outside both call onDismiss, the same path as the cancel label.
        Dialog(
            onDismissRequest = onDismiss,
            properties = DialogProperties(
                dismissOnBackPress = true,
                dismissOnClickOutside = true
            )
        ) {
            Box(
                modifier = Modifier
                    .padding(16.dp)
                    .clip(RoundedCornerShape(12.dp))
                    .fillMaxWidth()
                    .height(328.dp)
                    .background(Color.White)
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp)
                ) {

                    Text(
                        modifier = Modifier.padding(top = 24.dp),
                        text = "发送给：",
                        style = MaterialTheme.typography.getContent(),
                    )

                    Row(
                        modifier = Modifier
                            .padding(top = 16.dp)
                            .fillMaxWidth()
                            .height(44.dp),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.spacedBy(12.dp)
                    ) {
                        // Shows only the first target's avatar even when several are listed; with
                        // an empty targetList the model is null.
                        AsyncImage(
                            model = info.targetList.firstOrNull()?.avatar,
                            contentDescription = "",
                            modifier = Modifier
                                .size(44.dp)
                                .clip(RoundedCornerShape(4.dp)),
                            contentScale = ContentScale.Crop
                        )
                        // All target names joined with "、" on one line and ellipsized, e.g. two
                        // groups A and B read "A、B".
                        Text(
                            text = info.targetList.joinToString("、") { it.showName },
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis,
                            style = MaterialTheme.typography.getContentBold()
                        )
                    }

                    // Single-line message field; the placeholder is drawn from the decoration box
                    // only while the text is empty.
                    BasicTextField(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clip(RoundedCornerShape(8.dp))
                            .background(white4Color)
                            .padding(12.dp)
                            .heightIn(min = 72.dp)
                            .padding(16.dp)
                            .defaultMinSize(
                                minWidth = OutlinedTextFieldDefaults.MinWidth,
                                minHeight = OutlinedTextFieldDefaults.MinHeight
                            ),
                        value = forwardDialogText,
                        onValueChange = { forwardDialogText = it },
                        singleLine = true,
                        textStyle = MaterialTheme.typography.getContentBold(),
                        cursorBrush = SolidColor(primaryColor),
                        decorationBox = { innerTextField ->
                            if (forwardDialogText.isEmpty()) {
                                Text("留言...", style = MaterialTheme.typography.getSmall(grayColor))
                            }
                            innerTextField()
                        }
                    )

                    Row(
                        modifier = Modifier
                            .padding(top = 12.dp, bottom = 20.dp)
                            .fillMaxWidth()
                            .height(44.dp)
                            .clip(RoundedCornerShape(4.dp))
                            .background(white4Color),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = textInfo,
                            modifier = Modifier.weight(1f).padding(horizontal = 12.dp),
                            style = MaterialTheme.typography.getSmall(grayColor)
                        )
                        // Repeats the first target's avatar at 24.dp beside the count label.
                        AsyncImage(
                            model = info.targetList.firstOrNull()?.avatar,
                            contentDescription = "",
                            modifier = Modifier
                                .padding(12.dp)
                                .size(24.dp)
                                .clip(RoundedCornerShape(4.dp)),
                            contentScale = ContentScale.Crop
                        )
                    }

                    Row(
                        modifier = Modifier
                            .padding(horizontal = 16.dp)
                            .fillMaxWidth()
                            .height(42.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Dismisses without sending; the typed text is dropped along with the
                        // dialog.
                        Text(
                            text = "取消",
                            modifier = Modifier
                                .debounceClickable {
                                    onDismiss()
                                }
                                .weight(1f),
                            style = MaterialTheme.typography.getContent(grayColor),
                            textAlign = TextAlign.Center
                        )
                        Text(
                            text = "发送",
                            modifier = Modifier
                                .debounceClickable {
                                    if (isValid) {
                                        // The dialog info is copied with the typed text as
                                        // leaveMessage, so the view model's stored info is not
                                        // modified; Content's onSend hides the dialog before
                                        // selectSuccess runs.
                                        onSend(info.copy(leaveMessage = forwardDialogText))
                                    }
                                }
                                .weight(1f),
                            style = MaterialTheme.typography.getContent(if (isValid) primaryColor else grayColor),
                            textAlign = TextAlign.Center
                        )
                    }
                }
            }
        }
    }


    /**
     * Ends the screen with RESULT_OK, the targets converted to an ArrayList for the parcelable
     * extra, the message text and the mode flag; two chosen groups give a two-element list under
     * the conversation key.
     */
    private fun selectSuccess(forwardDialogInfo: ForwardDialogInfo) {
        val sendIntent = Intent()
        sendIntent.putParcelableArrayListExtra(
            "forward_select_conversation_key",
            forwardDialogInfo.targetList.toArrayList()
        )
        sendIntent.putExtra("leaveMessage", forwardDialogInfo.leaveMessage)
        sendIntent.putExtra("multiSelect", multiSelect)
        // The result is set before finish so the caller receives it when this activity closes.
        setResult(RESULT_OK, sendIntent)
        finish()
    }

}
