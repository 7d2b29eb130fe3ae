/*
 * Builds a screen for reporting a group. After router injection fills groupId, the id is copied
 * into the view model, which is then asked to load report types. The Compose content shows a type
 * row that opens a bottom sheet listing those types, a description box and an image picker. Typed
 * text and picked media live in saveable Compose state. The type list and the chosen type come
 * from the view model, so a pick made through onClickReportType flows back to the row label and to
 * each item's checkmark. Submit stays disabled until a type, some text and at least one image are
 * all present, and then passes the text and media to the view model's report.
 */
package com.prirolix.bis.chat.ui.setting.group.manager.report

import android.content.Intent
import androidx.activity.viewModels
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.luck.picture.lib.entity.LocalMedia
import com.prirolix.bis.chat.R
import com.prirolix.bis.common.base.BaseComposeActivity
import com.prirolix.bis.common.repo.response.DictTypeResp
import com.prirolix.bis.common.ui.FeedbackInput
import com.prirolix.bis.common.ui.ImagePicker
import com.prirolix.bis.common.ui.TextButton
import com.prirolix.bis.common.utils.debounceClick
import com.prirolix.bis.common.utils.debounceClickable
import com.prirolix.lib.base.extension.router
import com.prirolix.lib.base.ui.BaseViewModel
import com.prirolix.lib.base.ui.theme.TEXT_BBBBBBBB
import com.prirolix.lib.base.ui.theme.WiseWorldsTheme
import com.prirolix.lib.base.ui.theme.divE4
import com.prirolix.lib.base.ui.theme.getPrimary
import com.prirolix.lib.base.ui.theme.lightBg
import com.prirolix.lib.base.ui.theme.requiredContentColor
import com.prirolix.lib.base.ui.theme.secondaryBg
import kotlinx.coroutines.launch

class GroupReportActivity : BaseComposeActivity() {
    /**
     * The view model is scoped to this activity by viewModels and is also returned from
     * getViewModel, so the base class and this screen share one instance and one set of state.
     */
    private val groupViewModel by viewModels<GroupReportViewmodel>()

    @JvmField
    @Autowired
    var groupId = ""

    @Composable
    override fun getContainerColor(): Color = MaterialTheme.colorScheme.lightBg

    @Composable
    override fun getTitleContainerColor(): Color = MaterialTheme.colorScheme.lightBg

    override fun getTitleText(): String = getString(R.string.chat_group_report_title)

    override fun getViewModel(): BaseViewModel = groupViewModel

    /**
     * The order matters. Injection must come before the copy, or the view model would receive the
     * empty default instead of the routed id. The id is set before getReportTypeList, so the load
     * runs with it in place.
     */
    override fun onInitData(intent: Intent) {
        router().inject(this)
        groupViewModel.groupId = groupId
        groupViewModel.getReportTypeList()
    }

    @Composable
    override fun BoxScope.Content() {
        // This flag alone decides whether ReportTypeMenu composes its sheet. It uses plain
        // remember, not rememberSaveable, so an open sheet is not restored after recreation.
        var groupTypeShown by remember { mutableStateOf(false) }
        val groupList = remember { groupViewModel.reportTypeList }
        // Delegating with by requires a State, so selectedReportType is observable state owned by
        // the view model. A change made through onClickReportType recomposes the row with the new
        // label.
        val selectedReportType by remember { groupViewModel.selectedReportType }
        var contentInput by rememberSaveable { mutableStateOf("") }
        var mediaList by rememberSaveable { mutableStateOf<List<LocalMedia>>(listOf()) }
        // derivedStateOf recomputes only when one of its three inputs changes. For example, with a
        // type chosen, text "spam" and no images, the result is false. Adding one image flips it
        // to true.
        val isSubmitEnabled by remember {
            derivedStateOf {
                selectedReportType != null && contentInput.isNotEmpty() && mediaList.isNotEmpty()
            }
        }

        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 12.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            ReportTypeRow(
                selectedReportType,
                modifier = Modifier
                    .padding(top = 8.dp)
                    .fillMaxWidth()
                    .height(48.dp)
                    .background(
                        MaterialTheme.colorScheme.secondaryBg,
                        RoundedCornerShape(12.dp)
                    )
                    .padding(horizontal = 16.dp)
                    .debounceClickable {
                        // The same flag is flipped back by the sheet's close paths through
                        // ReportTypeMenu's onClick. Because each path toggles, one tap opens the
                        // sheet and one close shuts it.
                        groupTypeShown = !groupTypeShown
                    },
            )

            ReportContentColumn(
                contentInput,
                {
                    contentInput = it
                },
                mediaList,
                {
                    mediaList = it
                },
                modifier = Modifier
                    .padding(top = 20.dp)
                    .fillMaxWidth()
                    .background(
                        MaterialTheme.colorScheme.secondaryBg,
                        RoundedCornerShape(12.dp)
                    )
                    .padding(16.dp)
            )

            TextButton(
                text = stringResource(com.prirolix.bis.settings.R.string.settings_feedback_submit),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 20.dp),
                enabled = isSubmitEnabled,
                onClick = debounceClick {
                    // The current text and media list are read when the click fires, not when this
                    // lambda is built, because both are delegated state reads.
                    groupViewModel.report(contentInput, mediaList)
                },
            )
        }

        // The menu sits outside the Column, directly in the BoxScope, so the sheet is laid out
        // apart from the form. Its first callback toggles the visibility flag off after the hide
        // animation. Its second callback hands the tapped entry to the view model.
        ReportTypeMenu(
            groupTypeShown,
            groupList,
            {
                groupTypeShown = !groupTypeShown
            },
            {
                groupViewModel.onClickReportType(it)
            }
        )
    }

    @Composable
    private fun ReportTypeRow(
        resp: DictTypeResp?,
        modifier: Modifier = Modifier,
    ) {
        // Builds the label text with the required marker appended in requiredContentColor.
        val required = buildAnnotatedString {
            append(stringResource(id = R.string.chat_group_report_type))
            withStyle(SpanStyle(color = requiredContentColor)) {
                append(stringResource(id = com.prirolix.bis.settings.R.string.settings_feedback_required))
            }
        }

        Row(
            modifier = modifier,
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = required,
                style = MaterialTheme.typography.getPrimary()
            )

            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Shows an empty label while no type is chosen, since resp is null until a
                // selection is made.
                Text(
                    text = resp?.dictLabel ?: "",
                    color = TEXT_BBBBBBBB,
                    style = MaterialTheme.typography.bodyLarge,
                )

                // The arrow drawable is rotated 270 degrees to point sideways, marking the row as
                // opening a chooser.
                Image(
                    painter = painterResource(id = R.drawable.chat_ic_top_message_arrow),
                    contentDescription = "chooseReportType",
                    modifier = Modifier
                        .padding(start = 4.dp)
                        .size(width = 17.dp, height = 14.dp)
                        .rotate(270f)
                )
            }
        }
    }

    @Composable
    private fun ReportContentColumn(
        input: String,
        onInput: (String) -> Unit,
        mediaList: List<LocalMedia>,
        onMediaChange: (List<LocalMedia>) -> Unit,
        modifier: Modifier = Modifier
    ) {
        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            FeedbackInput(
                maxLength = 500,
                title = stringResource(id = R.string.chat_group_report_desc),
                hint = stringResource(id = R.string.chat_group_report_desc_hint),
                text = input,
                onTextChange = { onInput(it) }
            )

            Spacer(modifier = Modifier.height(32.dp))

            // Five is the most images the picker is configured to accept.
            ImageInput(5, mediaList) { onMediaChange(it) }
        }
    }

    @Composable
    private fun ImageInput(
        maxSize: Int,
        mediaList: List<LocalMedia>,
        onMediaChange: (List<LocalMedia>) -> Unit,
    ) {
        val required = buildAnnotatedString {
            append(stringResource(id = R.string.chat_group_report_image))
            withStyle(SpanStyle(color = requiredContentColor)) {
                append(stringResource(id = com.prirolix.bis.settings.R.string.settings_feedback_required))
            }
        }

        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = required,
                style = MaterialTheme.typography.getPrimary()
            )

            Text(
                text = stringResource(id = R.string.chat_group_report_image_desc),
                modifier = Modifier.padding(top = 8.dp),
                color = TEXT_BBBBBBBB,
                style = MaterialTheme.typography.titleSmall,
            )

            Spacer(modifier = Modifier.height(8.dp))

            ImagePicker(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight(),
                maxSize = maxSize,
                selectedList = mediaList,
                onMediaListChanged = { onMediaChange(it) },
            )
        }
    }

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    private fun ReportTypeMenu(
        groupTypeShown: Boolean,
        groupList: List<DictTypeResp>,
        onClick: () -> Unit,
        onSelected: (DictTypeResp) -> Unit,
    ) {
        // The coroutine scope and sheet state are created only while the sheet is shown. Each
        // opening therefore starts with fresh state and leaves composition when the flag turns
        // false.
        if (groupTypeShown) {
            val coroutineScope = rememberCoroutineScope()
            val modalBottomSheetState = rememberModalBottomSheetState(
                skipPartiallyExpanded = false,
            )

            // A dismiss request first suspends on hide() and only then flips the flag. Flipping it
            // first would drop the sheet from composition at once, without the closing animation.
            ModalBottomSheet(
                onDismissRequest = {
                    coroutineScope.launch {
                        modalBottomSheetState
                            .hide()
                        onClick.invoke()
                    }
                },
                sheetState = modalBottomSheetState,
                shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
                containerColor = MaterialTheme.colorScheme.secondaryBg,
                dragHandle = null,
                contentWindowInsets = { WindowInsets(0, 0, 0, 0) },
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                ) {
                    // The cancel row runs the same hide-then-toggle sequence as a dismiss, without
                    // calling onSelected, so the current selection is kept.
                    Box(
                        contentAlignment = Alignment.TopStart,
                        modifier = Modifier.debounceClickable {
                            coroutineScope.launch {
                                modalBottomSheetState
                                    .hide()
                                onClick.invoke()
                            }
                        }
                    ) {
                        Text(
                            text = stringResource(id = com.prirolix.bis.common.R.string.cancel),
                            style = MaterialTheme.typography.bodyLarge,
                            modifier = Modifier
                                .padding(horizontal = 16.dp, vertical = 14.dp)
                        )
                    }

                    HorizontalDivider(
                        modifier = Modifier
                            .padding(start = 16.dp)
                            .fillMaxWidth(),
                        thickness = 0.5.dp,
                        color = MaterialTheme.colorScheme.divE4
                    )

                    Spacer(modifier = Modifier.height(8.dp))

                    Column(
                        modifier = Modifier.fillMaxWidth(),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        // Each entry reports its selection synchronously before the sheet hides.
                        // The row label and checkmarks update while the closing animation plays.
                        groupList.forEach {
                            GroupItem(resp = it) {
                                onSelected.invoke(it)
                                coroutineScope.launch {
                                    modalBottomSheetState
                                        .hide()
                                    onClick.invoke()
                                }
                            }
                        }
                    }

                    Spacer(modifier = Modifier.height(20.dp))
                }
            }
        }
    }

    @Composable
    fun GroupItem(resp: DictTypeResp, onClick: () -> Unit) {
        // The derived state reads the view model's selection directly, so every item's icon
        // updates when any selection changes. The match uses ==, so which item shows as checked
        // depends on DictTypeResp's equals.
        val selected = remember {
            derivedStateOf {
                if (groupViewModel.selectedReportType.value == resp)
                    com.prirolix.bis.common.R.drawable.ic_selected
                else com.prirolix.bis.common.R.drawable.ic_unselected_stroke
            }
        }

        Box(
            contentAlignment = Alignment.TopStart,
            modifier = Modifier.debounceClickable {
                onClick.invoke()
            }
        ) {
            Row(
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .fillMaxWidth()
                    .height(48.dp)
            ) {
                Text(
                    text = resp.dictLabel,
                    style = MaterialTheme.typography.getPrimary()
                )

                Image(
                    painter = painterResource(id = selected.value),
                    contentDescription = "selected",
                    modifier = Modifier
                        .size(20.dp)
                )
            }

            // The divider is aligned to the bottom of the same Box as the row and overlaps the
            // 48dp row's lower edge. The start padding leaves it inset 16dp from the left.
            HorizontalDivider(
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .padding(start = 16.dp)
                    .fillMaxWidth(),
                thickness = 0.5.dp,
                color = MaterialTheme.colorScheme.divE4
            )
        }
    }

    @Preview
    @Composable
    private fun PreviewContent() {
        WiseWorldsTheme {

        }
    }
}
