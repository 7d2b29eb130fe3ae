/*
 * Runs the report screen. onCreate injects the reported user's id, hands it to
 * UserReportViewModel, asks for the report types and finishes the activity when the view model
 * signals. The composables keep the description and the picked images in saveable state, and read
 * the selected type, the block flag and the type list from the view model. A local flag opens the
 * type menu. Submitting goes through a debounced handler that gets the activity, the text and the
 * images, while a chosen type goes back through viewModel.onClickReportType.
 */
package com.prirolix.bis.account.ui.report

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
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
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.listSaver
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.luck.picture.lib.entity.LocalMedia
import com.prirolix.bis.account.R
import com.prirolix.bis.common.base.BaseBisActivity
import com.prirolix.bis.common.repo.response.DictTypeResp
import com.prirolix.bis.common.ui.FeedbackInput
import com.prirolix.bis.common.ui.ImagePicker
import com.prirolix.bis.common.ui.Loading
import com.prirolix.bis.common.ui.TextButton
import com.prirolix.bis.common.ui.UICommonTitleBar
import com.prirolix.bis.common.utils.debounceClickable
import com.prirolix.lib.base.extension.router
import com.prirolix.lib.base.ui.theme.TEXT_BBBBBBBB
import com.prirolix.lib.base.ui.theme.WiseWorldsTheme
import com.prirolix.lib.base.ui.theme.divE4
import com.prirolix.lib.base.ui.theme.getPrimary
import com.prirolix.lib.base.ui.theme.lightBg
import com.prirolix.lib.base.ui.theme.requiredContentColor
import com.prirolix.lib.base.ui.theme.secondaryBg
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * 投诉用户：选择投诉类型、填写描述、上传图片证据，可同时拉黑对方。
 * Submit stays disabled until a type, a non-blank description and at least one image are given.
 */
class UserReportActivity : BaseBisActivity() {

    companion object {
        /**
         * Passed to ImagePicker as the most images a single report can hold.
         */
        private const val MAX_IMAGES = 9
        /**
         * The window in milliseconds given to UserReportActivityDebouncedSubmit, together with the
         * shared lastTimeClicked.
         */
        private const val SUBMIT_DEBOUNCE = 1000L
    }

    /** 被投诉用户的 wtId，由 UserReportActivity$$ARouter$$Autowired 从 "wtId" 填入 */
    @Autowired(name = "wtId")
    @JvmField
    var userId: String? = null

    /**
     * viewModels() scopes this to the activity, so it and its loaded types outlive a configuration
     * change, while userId is written again on each onCreate.
     */
    val viewModel: UserReportViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The injection must come first: userId is read only on the next line, and while it is
        // null the view model gets an empty string.
        router().inject(this)
        viewModel.userId = userId.orEmpty()
        // This runs on every onCreate, including after recreation, so the type list is requested
        // again each time.
        viewModel.getReportTypeList()
        // A finished report closes the page.
        viewModel.isDestroyActivity.onEach { finish() }.launchIn(lifecycleScope)
        enableEdgeToEdge()
        setContent {
            // Read inside setContent, so any change to loading recomposes this block and redraws
            // the Loading overlay.
            val loading by viewModel.loading.collectAsState()
            WiseWorldsTheme {
                // Back in the title bar goes through onBackPressedDispatcher, so any registered
                // back callback handles it just as it handles the system back.
                Scaffold(
                    topBar = {
                        UICommonTitleBar(
                            title = stringResource(R.string.account_user_report_title),
                            containerColor = MaterialTheme.colorScheme.lightBg,
                            onClick = { onBackPressedDispatcher.onBackPressed() }
                        )
                    },
                    containerColor = MaterialTheme.colorScheme.lightBg
                ) { padding ->
                    Box(Modifier.padding(padding)) {
                        // The Scaffold padding is applied around Content so the form sits below
                        // the title bar.
                        Content()
                    }
                }
                Loading(loading)
            }
        }
    }

    @Composable
    private fun Content() {
        // Each remember captures the view model's object once, on the first composition, and later
        // recompositions reuse that same object.
        val reportTypeList = remember { viewModel.reportTypeList }
        val selectedReportType = remember { viewModel.selectedReportType }
        val isBlack = remember { viewModel.isBlack }
        // This flag is not saveable, so an open type menu is closed after recreation.
        val showBottomMenu = remember { mutableStateOf(false) }
        // The text survives recreation; its empty starting value comes from
        // UserReportActivityEmptyTextState.
        val contentInput = rememberSaveable(init = UserReportActivityEmptyTextState)
        // Saved through mediaListSaver; on restore, any entry for which LocalMediaSaver.restore
        // gives null is left out, so the list can come back shorter.
        val selectedMediaList = rememberSaveable(stateSaver = mediaListSaver) {
            mutableStateOf(emptyList())
        }
        // Wrapped in remember so derivedStateOf is built only once; it then recomputes only when a
        // state it reads changes, and the button recomposes only when the result flips.
        val submitEnabled by remember {
            derivedStateOf(
                UserReportActivitySubmitEnabled(selectedReportType, contentInput, selectedMediaList)
            )
        }
        // One shared time for every submit handler built below, since a new handler object is made
        // on each recomposition.
        val lastTimeClicked = remember { mutableLongStateOf(0L) }

        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 12.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Shows the selected type's label; tapping the row runs UserReportActivityShowTypeMenu
            // with the menu flag.
            ReportTypeRow(
                selectedReportType.value,
                modifier = Modifier
                    .padding(top = 8.dp)
                    .fillMaxWidth()
                    .height(48.dp)
                    .background(MaterialTheme.colorScheme.secondaryBg, RoundedCornerShape(12.dp))
                    .debounceClickable(onClick = UserReportActivityShowTypeMenu(showBottomMenu))
                    .padding(horizontal = 16.dp),
            )

            ReportContentColumn(
                contentInput,
                selectedMediaList,
                modifier = Modifier
                    .padding(top = 20.dp)
                    .fillMaxWidth()
                    .background(MaterialTheme.colorScheme.secondaryBg, RoundedCornerShape(12.dp))
                    .padding(16.dp)
            )

            // This box holds the block switch, which gets the view model's isBlack state and this
            // activity.
            Box(
                modifier = Modifier
                    .padding(top = 20.dp)
                    .fillMaxWidth()
                    .background(MaterialTheme.colorScheme.secondaryBg, RoundedCornerShape(12.dp))
            ) {
                UserReportActivityBlackSwitch(isBlack, this@UserReportActivity)
            }

            // Enabled from submitEnabled; the handler receives the activity, the text and the
            // images, while the selected type and the block choice stay in the view model.
            TextButton(
                text = stringResource(R.string.account_feedback_submit),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 20.dp, bottom = 20.dp),
                enabled = submitEnabled,
                onClick = UserReportActivityDebouncedSubmit(
                    SUBMIT_DEBOUNCE, lastTimeClicked, this@UserReportActivity, contentInput, selectedMediaList
                ),
            )
        }

        // This sits outside the column and composes only while showBottomMenu is true; a chosen
        // type is passed on to viewModel.onClickReportType.
        ReportTypeMenu(
            showBottomMenu.value,
            reportTypeList,
            selectedReportType.value,
            UserReportActivityHideTypeMenu(showBottomMenu)
        ) { viewModel.onClickReportType(it) }
    }

    /** Saves the picked images across recreation, one LocalMediaSaver entry per image. */
    private val mediaListSaver = listSaver<List<LocalMedia>, Any>(
        save = { list -> list.map { media -> with(LocalMediaSaver) { save(media) } } },
        restore = { saved -> saved.mapNotNull { LocalMediaSaver.restore(it) } }
    )

    @Composable
    private fun ReportTypeRow(resp: DictTypeResp?, modifier: Modifier = Modifier) {
        // SpaceBetween keeps the title at the start of the row and the label with its arrow at the
        // end.
        Row(
            modifier = modifier,
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = requiredTitle(stringResource(R.string.account_user_report_type)),
                style = MaterialTheme.typography.getPrimary()
            )
            Row(verticalAlignment = Alignment.CenterVertically) {
                // Blank until a type is chosen.
                Text(
                    text = resp?.dictLabel ?: "",
                    color = TEXT_BBBBBBBB,
                    style = MaterialTheme.typography.bodyLarge,
                )
                // The shared arrow drawable is rotated by 270 degrees instead of using a separate
                // image.
                Image(
                    painter = painterResource(id = R.drawable.account_ic_top_message_arrow),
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
    private fun requiredTitle(title: String) = buildAnnotatedString {
        append(title)
        withStyle(SpanStyle(color = requiredContentColor)) {
            append(stringResource(id = com.prirolix.bis.common.R.string.common_feedback_required))
        }
    }

    @Composable
    private fun ReportContentColumn(
        contentInput: MutableState<String>,
        selectedMediaList: MutableState<List<LocalMedia>>,
        modifier: Modifier = Modifier
    ) {
        Column(modifier = modifier) {
            // The description is capped at 500 characters through FeedbackInput's maxLength, and
            // each change goes to contentInput through UserReportActivityTextChange.
            FeedbackInput(
                maxLength = 500,
                title = stringResource(R.string.account_user_report_desc),
                hint = stringResource(R.string.account_user_report_desc_hint),
                text = contentInput.value,
                onTextChange = UserReportActivityTextChange(contentInput)
            )
            Spacer(modifier = Modifier.height(32.dp))
            // Receives the current image list and a change handler built on selectedMediaList.
            ImageInput(MAX_IMAGES, selectedMediaList.value, UserReportActivityMediaChange(selectedMediaList))
        }
    }

    @Composable
    private fun ImageInput(
        maxSize: Int,
        mediaList: List<LocalMedia>,
        onMediaListChanged: (List<LocalMedia>) -> Unit,
    ) {
        Column {
            Text(
                text = requiredTitle(stringResource(R.string.account_user_report_image)),
                style = MaterialTheme.typography.getPrimary()
            )
            Text(
                text = stringResource(R.string.account_user_report_image_desc),
                modifier = Modifier.padding(top = 8.dp),
                color = TEXT_BBBBBBBB,
                style = MaterialTheme.typography.titleSmall,
            )
            Spacer(modifier = Modifier.height(8.dp))
            // maxSize is MAX_IMAGES from the caller; changes from the picker reach
            // onMediaListChanged through UserReportActivityImageInputChange.
            ImagePicker(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight(),
                maxSize = maxSize,
                selectedList = mediaList,
                onMediaListChanged = UserReportActivityImageInputChange(onMediaListChanged),
            )
        }
    }

    /**
     * 投诉类型底部菜单：选中后先更新选择，再收起菜单。
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    private fun ReportTypeMenu(
        shown: Boolean,
        typeList: List<DictTypeResp>,
        selected: DictTypeResp?,
        onDismiss: () -> Unit,
        onSelected: (DictTypeResp) -> Unit,
    ) {
        // Returning early drops the sheet and its remembered state from composition, so each time
        // the menu is shown it starts with a new sheet state.
        if (!shown) return
        val scope = rememberCoroutineScope()
        // skipPartiallyExpanded set to false lets the sheet stop half open.
        val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = false)
        // This waits until sheetState.hide() returns and only then calls onDismiss, so the menu
        // leaves composition after the sheet has closed.
        val hide: () -> Unit = {
            scope.launch {
                sheetState.hide()
                onDismiss()
            }
        }
        // A dismiss request, the cancel row and each type item all end in the same hide lambda.
        ModalBottomSheet(
            onDismissRequest = hide,
            sheetState = sheetState,
            shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
            containerColor = MaterialTheme.colorScheme.secondaryBg,
            dragHandle = null,
            contentWindowInsets = { WindowInsets(0, 0, 0, 0) },
        ) {
            Column(modifier = Modifier.fillMaxWidth()) {
                Box(modifier = Modifier.debounceClickable(onClick = hide)) {
                    Text(
                        text = stringResource(id = com.prirolix.bis.common.R.string.cancel),
                        style = MaterialTheme.typography.bodyLarge,
                        modifier = Modifier.padding(horizontal = 16.dp, vertical = 14.dp)
                    )
                }
                HorizontalDivider(
                    modifier = Modifier.padding(start = 16.dp),
                    thickness = 0.5.dp,
                    color = MaterialTheme.colorScheme.divE4
                )
                Spacer(modifier = Modifier.height(8.dp))
                // A row is marked when resp == selected by equals; while no type is chosen,
                // selected is null and no row is marked.
                typeList.forEach { resp ->
                    GroupItem(resp, resp == selected) {
                        onSelected(resp)
                        hide()
                    }
                }
                Spacer(modifier = Modifier.height(20.dp))
            }
        }
    }

    @Composable
    private fun GroupItem(resp: DictTypeResp, isSelected: Boolean, onClick: () -> Unit) {
        // The item's click goes through debounceClickable with the handler wrapped by
        // UserReportActivityTypeItemClick.
        Box(modifier = Modifier.debounceClickable(onClick = UserReportActivityTypeItemClick(onClick))) {
            Row(
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .fillMaxWidth()
                    .height(48.dp)
            ) {
                Text(text = resp.dictLabel, style = MaterialTheme.typography.getPrimary())
                Image(
                    painter = painterResource(
                        id = if (isSelected) com.prirolix.bis.common.R.drawable.ic_selected
                        else com.prirolix.bis.common.R.drawable.ic_unselected_stroke
                    ),
                    contentDescription = "selected",
                    modifier = Modifier.size(20.dp)
                )
            }
            // The divider is aligned to the bottom of the box and inset 16 dp at the start, so the
            // line begins under the text instead of at the screen edge.
            HorizontalDivider(
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .padding(start = 16.dp),
                thickness = 0.5.dp,
                color = MaterialTheme.colorScheme.divE4
            )
        }
    }
}
