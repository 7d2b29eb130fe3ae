/*
 * Shows the user's tags as a selectable list, with an empty state, a button that opens a dialog
 * for creating a tag, and a title-bar action that saves. UserAddTagViewModel holds the state and
 * handles every action. onInitData loads the tags for the routed wtId and sets the title. The UI
 * then reads the list, the loading flag and the dialog flag from the view model, and sends row
 * taps, add requests and the save action back to it.
 */
package com.prirolix.bis.account.ui.tag.usertaglist

import android.content.Intent
import androidx.activity.viewModels
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.prirolix.bis.account.R
import com.prirolix.bis.account.repo.resp.UserFriedTag
import com.prirolix.bis.account.ui.tag.BaseColorComposeActivity
import com.prirolix.bis.common.ui.AddButtonCompose
import com.prirolix.bis.common.ui.InputSingleLineTextDialog
import com.prirolix.bis.common.utils.debounceClickable
import com.prirolix.lib.base.ui.BaseViewModel
import com.prirolix.lib.base.ui.theme.WiseWorldsTheme
import com.prirolix.lib.base.ui.theme.getHint
import com.prirolix.lib.base.ui.theme.getLightClickText
import com.prirolix.lib.base.ui.theme.getPrimary

/**
 * The base activity composes Content inside its layout and TitleRightAction in the title bar, and
 * takes its view model from getViewModel.
 */
class UserTagListActivity : BaseColorComposeActivity() {

    /**
     * viewModels() ties this view model to the activity, so it outlives recomposition and the list
     * state persists across configuration changes.
     */
    private val viewModel: UserAddTagViewModel by viewModels()

    /**
     * ARouter's Autowired injection assigns this field from the route's extras. JvmField exposes
     * it as a plain field the injector can write to, and it stays null when the extra is absent.
     */
    @JvmField
    @Autowired
    var wtId: String? = null

    override fun getViewModel(): BaseViewModel {
        return viewModel
    }


    /**
     * A missing wtId becomes an empty string, so initTagInfo always receives a non-null id.
     */
    override fun onInitData(intent: Intent) {
        val tagId = wtId ?: ""
        viewModel.initTagInfo(tagId)
        viewModel.titleStr = getString(R.string.account_tag)
    }


    @Composable
    override fun BoxScope.Content() {
        ContentPage()
    }

    @Composable
    fun ContentPage() {
        val listTags = viewModel.listTags
        val isLoading = viewModel.isLoading
        // While loading, neither the empty view nor the list is drawn. The dialog below is still
        // composed.
        if (!isLoading.value) {
            if (listTags.isEmpty()) {
                Column(
                    modifier = Modifier.padding(horizontal = 12.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Transparent dividers act as fixed vertical spacers, 34 dp above the empty
                    // view and 36 dp before the button.
                    HorizontalDivider(thickness = 34.dp, color = Color.Transparent)
                    EmpView(icon = com.prirolix.bis.common.R.drawable.common_empty_tag, topPadding = 34.dp, text = "暂无标签")
                    HorizontalDivider(thickness = 36.dp, color = Color.Transparent)
                    AddButtonCompose(text = "新建标签", onClicked = { viewModel.onShowAddTag() })
                }
            } else {
                Column {
                    // weight(1f) lets the list take all height left over in the Column, which
                    // keeps the add button pinned beneath it however many tags there are.
                    LazyColumn(
                        modifier = Modifier
                            .weight(1f)
                            .padding(horizontal = 12.dp),
                        verticalArrangement = Arrangement.spacedBy(12.dp)  // 间距
                    ) {
                        // The label is a separate header item, so `index` in the items block still
                        // maps directly onto listTags.
                        item {
                            LabelCompose()
                        }
                        items(listTags.size) { index ->
                            val tag = listTags[index]
                            TagItem(tag)
                        }
                    }
                    AddButtonCompose(text = "新建标签", onClicked = { viewModel.onShowAddTag() })
                }
            }
        }
        // The dialog sits outside the loading check, so its visibility depends only on
        // isShowAddTagDialog. onConfirm forwards the entered text to the view model.
        InputSingleLineTextDialog(
            title = "新建标签",
            inputHint = "请输入标签名称",
            btnText = "完成",
            isDialogVisible = viewModel.isShowAddTagDialog.value,
            onClickDisagree = { viewModel.dismissAddTagDialog() },
            onConfirm = { viewModel.onConfirmAddTag(it) })
    }

    @Composable
    fun LabelCompose() {
        // A 26 dp box with BottomStart alignment places the label at its bottom edge, just above
        // the first row.
        Box(
            modifier = Modifier
                .padding(start = 16.dp)
                .height(26.dp),
            contentAlignment = Alignment.BottomStart
        ) {
            Text(
                text = "全部标签",
                style = MaterialTheme.typography.getHint()
            )
        }
    }

    @Composable
    @Preview
    fun LabelComposePrev() {
        WiseWorldsTheme {
            LabelCompose()
        }
    }

    @Composable
    private fun TagItem(tag: UserFriedTag) {
        // Clipping comes before background and clickable, so both the fill and the ripple follow
        // the 12 dp rounded corners.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(48.dp)
                .clip(RoundedCornerShape(12.dp))
                .background(MaterialTheme.colorScheme.primaryContainer)
                .clickable {
                    // The row only hands the tapped tag to the view model. The icon below changes
                    // when tag._select changes.
                    viewModel.isChecked(tag)
                },
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The icon is chosen on each composition from tag._select.value, and an empty
            // contentDescription gives it no spoken label.
            Image(
                painter = if (tag._select.value) painterResource(id = R.drawable.account_select) else painterResource(id = R.drawable.account_un_select),
                contentDescription = "",
                modifier = Modifier
                    .padding(start = 16.dp, end = 8.dp)
                    .size(20.dp)
            )
            // Long tag names are cut to one line with an ellipsis, so every row keeps its 48 dp
            // height.
            Text(
                text = tag.tagName,
                style = MaterialTheme.typography.getPrimary(),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                minLines = 1
            )
        }
    }

    @Composable
    override fun TitleRightAction() {
        Box(modifier = Modifier
            .height(44.dp)
            .padding(end = 12.dp)
            .debounceClickable {
                viewModel.saveTagsList()
            }, contentAlignment = Alignment.CenterEnd) {
            Text(
                text = "完成",
                style = MaterialTheme.typography.getLightClickText()
            )
        }
    }
}
