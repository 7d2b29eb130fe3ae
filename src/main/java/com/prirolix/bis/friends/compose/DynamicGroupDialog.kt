/*
 * Shows two bottom-sheet dialogs for choosing and managing groups held by DynamicGroupViewModel.
 * The relate dialog passes the caller's current selection to the view model and loads the group
 * list. It then shows tappable group chips and returns the view model's selection on confirm. A
 * management panel can slide over it to create or delete groups, and the manage dialog shows that
 * same panel on its own. In both dialogs, creating a group goes through a single-line input dialog
 * and deleting one goes through a confirm dialog keyed by a remembered group id, where a blank id
 * means no delete is pending.
 */
package com.prirolix.bis.friends.compose

import android.os.SystemClock
import androidx.activity.compose.BackHandler
import androidx.annotation.DrawableRes
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.prirolix.bis.common.ui.ConfirmDialog
import com.prirolix.bis.common.ui.InputSingleLineTextDialog
import com.prirolix.bis.common.ui.TextButton
import com.prirolix.bis.common.utils.debounceClickable
import com.prirolix.bis.friends.R
import com.prirolix.bis.friends.model.DynamicGroupInfo
import com.prirolix.bis.friends.ui.group.DynamicGroupViewModel
import com.prirolix.lib.base.R as BaseR
import com.prirolix.lib.base.ui.theme.TEXT_00000000
import com.prirolix.lib.base.ui.theme.TEXT_FFFFFFFF
import com.prirolix.lib.base.ui.theme.WiseWorldsTheme
import com.prirolix.lib.base.ui.theme.btnEnableBg
import com.prirolix.lib.base.ui.theme.lightBg
import com.prirolix.lib.base.ui.theme.secondaryBg
import kotlinx.coroutines.launch

/**
 * Length in milliseconds of the horizontal slide used when the management panel enters and when it
 * leaves.
 */
private const val ANIMATE_DURATION = 300

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DynamicGroupRelateDialog(
    show: Boolean,
    selectedList: List<DynamicGroupInfo> = emptyList(),
    viewModel: DynamicGroupViewModel = viewModel(),
    onDismiss: () -> Unit,
    onClickConfirm: (List<DynamicGroupInfo>) -> Unit
) {
    val scope = rememberCoroutineScope()
    // skipPartiallyExpanded makes the sheet open straight to its full height, with no half-open
    // stop.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    val groupList = viewModel.groupList
    // The view model's initialized value is read through delegation, so each recomposition sees
    // its current value; the containers use it so the create chip stays hidden until a load has
    // finished.
    val initialized by remember { viewModel.initialized }
    val selectedGroupList = viewModel.selectedGroupList

    var showManageContainer by remember { mutableStateOf(false) }
    var showCreateDialog by remember { mutableStateOf(false) }
    // Id of the group waiting for delete confirmation; the empty string means none, and the
    // confirm dialog stays visible only while this is not blank.
    var currentDeleteGroupId by remember { mutableStateOf("") }

    // Keyed on Unit, so it runs once when this composable enters composition, even while show is
    // false; a later change to selectedList is not sent to the view model again.
    LaunchedEffect(Unit) {
        viewModel.updateOriginalSelectedGroupList(selectedList)
        viewModel.loadGroupList()
    }

    // The create and delete dialogs are inside this branch too, so they leave the screen when show
    // turns false.
    if (show) {
        // On a swipe-down or an outside tap, the sheet finishes its hide animation before
        // onDismiss runs, because both steps run in order in one coroutine.
        ModalBottomSheet(onDismissRequest = {
            scope.launch {
                sheetState.hide()
                onDismiss()
            }
        }, sheetState = sheetState, shape = RoundedCornerShape(12.dp, 12.dp), containerColor = MaterialTheme.colorScheme.lightBg,
            dragHandle = null, contentWindowInsets = { WindowInsets(0, 0, 0, 0) }) {
            // Enabled only while the management panel is open, so Back then closes just that panel
            // and the sheet stays open.
            BackHandler(showManageContainer) {
                showManageContainer = false
            }
            // The fixed 430 dp box stacks the management panel on top of the relate content, so
            // the slide-in covers it.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(430.dp)
            ) {
                // Confirm passes the view model's selectedGroupList itself, so the caller receives
                // whatever the view model holds at the moment of the click.
                DynamicGroupRelateContainer(
                    initialized,
                    groupList,
                    selectedGroupList,
                    onClickCreate = { showCreateDialog = true },
                    onClickGroup = { viewModel.clickGroup(it) },
                    onClickConfirm = { onClickConfirm(selectedGroupList) },
                    onClickManage = { showManageContainer = true },
                    onDismiss = {
                        scope.launch {
                            // Here the hide runs in a launched coroutine while onDismiss is
                            // invoked at once, without waiting for the animation to finish.
                            sheetState.hide()
                        }
                        onDismiss.invoke()
                    })

                // The offset lambdas return the full width, so the panel slides in from the right
                // edge and leaves the same way.
                androidx.compose.animation.AnimatedVisibility(
                    visible = showManageContainer,
                    enter = slideInHorizontally(tween(ANIMATE_DURATION)) { it },
                    exit = slideOutHorizontally(tween(ANIMATE_DURATION)) { it }
                ) {
                    DynamicGroupMangeContainer(
                        initialized,
                        groupList,
                        BaseR.drawable.base_black_back,
                        onClickCreate = { showCreateDialog = true },
                        onClickDelete = { currentDeleteGroupId = it },
                        onClickDismiss = {
                            showManageContainer = false
                        })
                }
            }
        }

        DynamicGroupCreateDialog(
            showCreateDialog,
            onDismiss = { showCreateDialog = false },
            onClickConfirm = { viewModel.createGroup(it) })

        // The positional arguments are visibility, message, cancel and confirm; cancel only clears
        // the id, and confirm deletes and then clears it so the dialog closes.
        ConfirmDialog(currentDeleteGroupId.isNotBlank(), stringResource(R.string.dynamic_group_delete_hint), {currentDeleteGroupId = ""}, {
            viewModel.deleteGroup(currentDeleteGroupId)
            currentDeleteGroupId = ""
        }, config = stringResource(R.string.dynamic_detail_delete))
    }
}

@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun DynamicGroupRelateContainer(
    initialized: Boolean,
    groupList: List<DynamicGroupInfo>,
    selectedGroupList: List<DynamicGroupInfo>,
    onClickCreate: () -> Unit,
    onClickGroup: (DynamicGroupInfo) -> Unit,
    onClickConfirm: () -> Unit,
    onClickManage: () -> Unit,
    onDismiss: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.lightBg)
            .padding(12.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(44.dp), contentAlignment = Alignment.CenterStart
        ) {
            Image(
                painter = painterResource(BaseR.drawable.base_black_back),
                contentDescription = "close",
                modifier = Modifier
                    .size(24.dp)
                    .align(Alignment.CenterStart)
                    .debounceClickable { onDismiss.invoke() })

            Text(
                text = stringResource(R.string.dynamic_group_relate),
                modifier = Modifier.align(Alignment.Center),
                fontSize = 17.sp,
                style = MaterialTheme.typography.titleLarge,
            )

            // The modify link appears only when there are groups to manage.
            if (groupList.isNotEmpty()) {
                Text(
                    text = stringResource(R.string.dynamic_group_modify),
                    modifier = Modifier
                        .align(Alignment.CenterEnd)
                        .debounceClickable { onClickManage.invoke() },
                    style = MaterialTheme.typography.bodyLarge,
                )
            }
        }

        Text(
            text = stringResource(R.string.dynamic_group_relate_desc),
            modifier = Modifier.padding(top = 8.dp),
            color = Color(0xFF999999),
            style = MaterialTheme.typography.bodyMedium
        )

        // weight(1f) gives the chip area all the height left between the header and the finish
        // button, and verticalScroll lets a long list scroll inside it.
        Column(
            modifier = Modifier
                .padding(vertical = 16.dp)
                .fillMaxWidth()
                .weight(1f)
                .verticalScroll(rememberScrollState())) {
            FlowRow(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 12.dp),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                // The create chip appears only after loading has finished and no groups were
                // found; once groups exist, creating a group goes through the management panel.
                if (initialized && groupList.isEmpty()) CreateGroupItem(onClickCreate)
                groupList.forEach {
                    GroupItem(it, selectedGroupList) { onClickGroup.invoke(it) }
                }
            }

        }

        // Ignore clicks that come within one second of the previous click
        var lastTimeClicked by remember { mutableLongStateOf(0L) }
        // Confirm closes the sheet as well, through onDismiss right after onClickConfirm.
        TextButton(stringResource(R.string.dynamic_group_relate_finish), Modifier
            .fillMaxWidth()
            .height(48.dp)) {
            val now = SystemClock.uptimeMillis()
            if (now - lastTimeClicked > 1000L) {
                onClickConfirm.invoke()
                onDismiss.invoke()
            }
            // The timestamp is updated on every click, including ignored ones, so the quiet period
            // restarts each time. For example, clicks at 5000, 5600 and 6400 ms fire only the
            // first, because the gaps of 600 and 800 ms are not over 1000.
            lastTimeClicked = now
        }
    }
}

@Composable
private fun CreateGroupItem(onClickCreate: () -> Unit) {
    // Chip that opens the create dialog; a 167 dp corner radius is well over half of the 44 dp
    // height, so the ends are fully round.
    Row(
        modifier = Modifier
            .height(44.dp)
            .background(
                MaterialTheme.colorScheme.secondaryBg,
                RoundedCornerShape(167.dp)
            )
            .padding(horizontal = 20.dp)
            .debounceClickable { onClickCreate.invoke() },
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(painter = painterResource(R.drawable.dynamic_ic_group_create),
            contentDescription = "add group",
            modifier = Modifier.size(20.dp)
        )

        Text(
            text = stringResource(R.string.dynamic_group_create),
            modifier = Modifier.padding(start = 8.dp),
            style = MaterialTheme.typography.bodyLarge,
        )
    }
}

@Composable
private fun GroupItem(
    info: DynamicGroupInfo,
    selectedGroupList: List<DynamicGroupInfo>,
    onClickGroup: () -> Unit
) {
    // Selection is matched by id rather than by object equality. The remember is keyed on the list
    // instance, and derivedStateOf also tracks any snapshot state read inside it, so the check
    // updates when the list changes.
    val selected by remember(selectedGroupList) {
        derivedStateOf {
            selectedGroupList.any { it.id == info.id }
        }
    }

    val secondaryBg = MaterialTheme.colorScheme.secondaryBg
    val btnEnableBg = MaterialTheme.colorScheme.btnEnableBg
    // Recomputed whenever selected flips, because selected is a state read inside derivedStateOf;
    // the two theme colors are those captured when this was first remembered.
    val bgRes by remember {
        derivedStateOf {
            if (selected) btnEnableBg else secondaryBg
        }
    }

    val textColor by remember {
        derivedStateOf {
            if (selected) TEXT_FFFFFFFF else TEXT_00000000
        }
    }

    // This chip uses plain clickable rather than debounceClickable, so every tap reaches
    // onClickGroup.
    Row(
        modifier = Modifier
            .height(44.dp)
            .background(bgRes, RoundedCornerShape(167.dp))
            .clickable { onClickGroup.invoke() }
            .padding(horizontal = 20.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The check icon is drawn only for a selected chip, placed before its name.
        if (selected) {
            Image(painter = painterResource(R.drawable.dynamic_ic_group_selected),
                contentDescription = "add group",
                modifier = Modifier
                    .padding(end = 2.dp)
                    .size(20.dp)
            )
        }

        Text(
            text = info.name,
            color = textColor,
            style = MaterialTheme.typography.bodyLarge,
        )
    }
}

@Composable
private fun GroupManageItem(
    info: DynamicGroupInfo,
    onClickDelete: () -> Unit
) {
    // Only the close icon below is clickable; tapping the chip body does nothing.
    Row(
        modifier = Modifier
            .height(44.dp)
            .background(
                MaterialTheme.colorScheme.secondaryBg,
                RoundedCornerShape(167.dp)
            )
            .padding(horizontal = 20.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = info.name,
            color = TEXT_00000000,
            style = MaterialTheme.typography.bodyLarge,
        )

        Image(painter = painterResource(BaseR.drawable.base_close),
            contentDescription = "add group",
            modifier = Modifier
                .padding(start = 8.dp)
                .size(20.dp)
                .debounceClickable { onClickDelete.invoke() })
    }
}

@Composable
private fun DynamicGroupCreateDialog(
    isShow: Boolean,
    onDismiss: () -> Unit,
    onClickConfirm: (String) -> Unit
) {
    // The hint is formatted with 12, the same number as limitLength, so the two must change
    // together. On confirm the dialog is closed first and then the entered text is passed on.
    InputSingleLineTextDialog(
        title = stringResource(R.string.dynamic_group_create_title),
        inputHint = stringResource(R.string.dynamic_group_create_hint, 12),
        isDialogVisible = isShow,
        btnText = stringResource(R.string.dynamic_group_create_finish),
        onConfirm = {
            onDismiss.invoke()
            onClickConfirm.invoke(it)
        },
        onClickDisagree = onDismiss,
        limitLength = 12
    )
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DynamicGroupMangeDialog(
    show: Boolean,
    viewModel: DynamicGroupViewModel = viewModel(),
    onDismiss: () -> Unit
) {
    val scope = rememberCoroutineScope()
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val groupList = viewModel.groupList
    val initialized by remember { viewModel.initialized }

    var showCreateDialog by remember { mutableStateOf(false) }
    var currentDeleteGroupId by remember { mutableStateOf("") }

    LaunchedEffect(Unit) {
        // Only loads the list; unlike the relate dialog, no selection is passed to the view model.
        viewModel.loadGroupList()
    }

    if (show) {
        ModalBottomSheet(onDismissRequest = {
            scope.launch {
                sheetState.hide()
                onDismiss()
            }
        }, sheetState = sheetState, shape = RoundedCornerShape(12.dp, 12.dp), containerColor = MaterialTheme.colorScheme.lightBg,
            dragHandle = null, contentWindowInsets = { WindowInsets(0, 0, 0, 0) }) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(430.dp)
            ) {
                // The only content here is the management panel, without the relate content
                // beneath it.
                DynamicGroupMangeContainer(
                    initialized,
                    groupList,
                    BaseR.drawable.base_black_back,
                    onClickCreate = { showCreateDialog = true },
                    onClickDelete = { currentDeleteGroupId = it },
                    onClickDismiss = {
                        scope.launch {
                            sheetState.hide()
                        }
                        onDismiss.invoke()
                    })
            }
        }

        DynamicGroupCreateDialog(
            showCreateDialog,
            onDismiss = { showCreateDialog = false },
            onClickConfirm = { viewModel.createGroup(it) })

        ConfirmDialog(currentDeleteGroupId.isNotBlank(), stringResource(R.string.dynamic_group_delete_hint), {currentDeleteGroupId = ""}, {
            viewModel.deleteGroup(currentDeleteGroupId)
            currentDeleteGroupId = ""
        }, config = stringResource(R.string.dynamic_detail_delete))
    }
}

@OptIn(ExperimentalLayoutApi::class)
@Composable
internal fun DynamicGroupMangeContainer(
    initialized: Boolean,
    groupList: List<DynamicGroupInfo>,
    @DrawableRes backIconRes: Int = BaseR.drawable.base_back,
    onClickCreate: () -> Unit,
    onClickDelete: (String) -> Unit,
    onClickDismiss: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.lightBg)
            .padding(12.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(44.dp), contentAlignment = Alignment.CenterStart
        ) {
            Image(
                painter = painterResource(backIconRes),
                contentDescription = "close",
                modifier = Modifier
                    .size(24.dp)
                    .align(Alignment.CenterStart)
                    .debounceClickable { onClickDismiss.invoke() })

            // The title is formatted with the current group count and the cap of 8. For example, 3
            // groups yields the string filled with 3 and 8.
            Text(
                text = stringResource(R.string.dynamic_group_manage_title, groupList.size, 8),
                modifier = Modifier.align(Alignment.Center),
                fontSize = 17.sp,
                style = MaterialTheme.typography.titleLarge,
            )
        }

        Text(
            text = stringResource(R.string.dynamic_group_relate_desc),
            modifier = Modifier.padding(top = 8.dp),
            color = Color(0xFF999999),
            style = MaterialTheme.typography.bodyMedium
        )

        Column(
            modifier = Modifier
                .padding(vertical = 16.dp)
                .fillMaxWidth()
                .weight(1f)
                .verticalScroll(rememberScrollState())) {
            FlowRow(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 12.dp),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                // The create chip is offered while the list is loaded and holds fewer than 8
                // groups: 7 groups still show it, and 8 hide it. This 8 matches the cap in the
                // title, so both must change together.
                if (initialized && groupList.size < 8) CreateGroupItem(onClickCreate)
                groupList.forEach {
                    // Only the id is passed upward and becomes the pending-delete id; a blank id
                    // would not open the confirm dialog, because that dialog checks isNotBlank.
                    GroupManageItem(it) { onClickDelete.invoke(it.id) }
                }
            }

        }
    }
}

@Preview
@Composable
private fun PreviewDynamicGroupRelateDialog() {
    WiseWorldsTheme {
        DynamicGroupRelateDialog(true,
            onDismiss = {},
            onClickConfirm = {})
    }
}
