/*
 * Builds the screen for composing a new post: a text field and media picker at the top, then rows
 * for location, mentioned friends, visibility and related groups. Draft state lives in
 * DynamicCreateViewModel; the Compose UI reads it, and user edits or results from other screens
 * write it back through the view model's update methods. Location, mention and visibility are
 * chosen on separate screens started through three result launchers, which must exist before any
 * row is tapped. Back presses and the create button both read the same content and media state to
 * decide what to do.
 */
package com.prirolix.bis.friends.ui.create

import android.content.Intent
import android.os.Build
import android.os.Parcelable
import androidx.activity.compose.BackHandler
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.luck.picture.lib.entity.LocalMedia
import com.prirolix.api.account.Tag
import com.prirolix.bis.common.base.BaseComposeActivity
import com.prirolix.lib.base.ui.BaseViewModel
import com.prirolix.bis.common.datamodel.MapLocationInfo
import com.prirolix.bis.common.ui.ConfirmTitleDialog
import com.prirolix.bis.common.ui.ImagePicker
import com.prirolix.bis.common.ui.TextButton
import com.prirolix.bis.common.utils.debounceClick
import com.prirolix.bis.common.utils.debounceClickable
import com.prirolix.bis.friends.R
import com.prirolix.bis.friends.compose.DynamicGroupRelateDialog
import com.prirolix.bis.friends.model.DynamicGroupInfo
import com.prirolix.bis.friends.model.DynamicInfo
import com.prirolix.lib.base.extension.router
import com.prirolix.lib.base.extension.toArrayList
import com.prirolix.lib.base.extension.toIntent
import com.prirolix.lib.base.ui.theme.TEXT_BBBBBBBB
import com.prirolix.lib.base.ui.theme.divE4
import com.prirolix.lib.base.ui.theme.lightBg
import com.prirolix.lib.base.ui.theme.primary
import com.prirolix.lib.base.ui.theme.secondaryBg
import com.prirolix.bis.common.R as CommonR
import com.prirolix.lib.base.R as BaseR

/**
 * 创建动态
 */
class DynamicCreateActivity: BaseComposeActivity() {

    companion object {
        /**
         * Upper bound on post text, counted in Kotlin String chars; TextChanged cuts longer input
         * down to this length.
         */
        private const val CONTENT_MAX_LENGTH = 1000
    }

    private val viewModel by viewModels<DynamicCreateViewModel>()

    override fun getViewModel(): BaseViewModel = viewModel

    /**
     * These are lateinit and assigned in initData; tapping a row that launches one before initData
     * has run would throw UninitializedPropertyAccessException.
     */
    private lateinit var locationLauncher: ActivityResultLauncher<Intent>
    private lateinit var atFriendLauncher: ActivityResultLauncher<Intent>
    private lateinit var visibleTypeLauncher: ActivityResultLauncher<Intent>

    /**
     * Read once on first access; a missing extra or a null intent gives an empty draft text
     * instead of null.
     */
    private val originalContent by lazy { intent?.getStringExtra("content") ?: "" }

    /**
     * On API 34 and later the typed overload is used, and below that the deprecated untyped one.
     * Either way a missing list or intent yields an empty list, so the view model never receives
     * null.
     */
    @Suppress("DEPRECATION")
    private val originalMediaList by lazy {
        intent?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                it.getParcelableArrayListExtra("selectedMediaList",
                    LocalMedia::class.java)
            } else {
                it.getParcelableArrayListExtra<LocalMedia>("selectedMediaList")
            }
        } ?: emptyList()
    }

    /**
     * Seeds the view model from the launching intent's "content" and "selectedMediaList" extras,
     * so a draft opened with text or media shows them straight away.
     */
    override fun onInitData(intent: Intent) {
        // 使用传入的数据初始化
        viewModel.updateContent(originalContent)
        viewModel.updateSelectedMediaList(originalMediaList)
    }

    /**
     * Registers the three result callbacks. Android requires registerForActivityResult to be
     * called before the activity reaches STARTED, so this must run during creation and not lazily
     * on a click.
     */
    override fun initData() {
        viewModel.setBackIcon(BaseR.drawable.base_black_back)
        // Only a RESULT_OK reply updates the location; a cancelled picker leaves the current value
        // alone. An OK reply without a "locationInfo" extra passes null, which clears the
        // location.
        locationLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == RESULT_OK) {
                @Suppress("DEPRECATION")
                val info: MapLocationInfo? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    it.data?.getParcelableExtra("locationInfo", MapLocationInfo::class.java)
                } else {
                    // The untyped getter returns Parcelable, so the safe cast turns a value of any
                    // other type into null rather than crashing.
                    it.data?.getParcelableExtra<Parcelable>("locationInfo") as? MapLocationInfo
                }
                viewModel.updateLocationInfo(info)
            }
        }
        // An OK reply replaces the mentioned friends as a whole; a missing "selectedFriendList"
        // becomes an empty list, which clears every mention.
        atFriendLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == RESULT_OK) {
                @Suppress("DEPRECATION")
                val friendList: List<DynamicInfo.FriendInfo>? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    it.data?.getParcelableArrayListExtra("selectedFriendList", DynamicInfo.FriendInfo::class.java)
                } else {
                    it.data?.getParcelableArrayListExtra<DynamicInfo.FriendInfo>("selectedFriendList")
                }
                viewModel.updateAtFriendList(friendList ?: emptyList())
            }
        }
        // The visibility screen replies with three values at once (type, tag list, friend list),
        // and all three are passed together so they stay consistent.
        visibleTypeLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == RESULT_OK) {
                // Falls back to 1 both when the extra is absent and when the result carries no
                // data Intent at all.
                val visibleType = it.data?.getIntExtra("visibleType", 1) ?: 1

                @Suppress("DEPRECATION")
                val tagList: List<Tag> = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    it.data?.getParcelableArrayListExtra("tagList", Tag::class.java)
                } else {
                    it.data?.getParcelableArrayListExtra<Tag>("tagList")
                }) ?: emptyList()

                @Suppress("DEPRECATION")
                val friendList: List<DynamicInfo.FriendInfo> = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    it.data?.getParcelableArrayListExtra("selectedFriendList", DynamicInfo.FriendInfo::class.java)
                } else {
                    it.data?.getParcelableArrayListExtra<DynamicInfo.FriendInfo>("selectedFriendList")
                }) ?: emptyList()

                // Tags and friends default to empty lists, so choosing a type that carries no list
                // also clears lists left over from an earlier choice.
                viewModel.updateVisibleType(visibleType = visibleType,
                    visibleTypeTagList = tagList,
                    visibleTypeFriendList = friendList)
            }
        }
    }

    @Composable
    override fun getTitleContainerColor(): Color = MaterialTheme.colorScheme.lightBg

    @Composable
    override fun getContainerColor(): Color = MaterialTheme.colorScheme.lightBg

    /**
     * Always true, so BackHandler intercepts every back press and handleBackPress decides whether
     * to leave.
     */
    private fun shouldHandleBackPressed(): Boolean = true

    /**
     * Only the text and the media count as unsaved work. Whitespace-only text counts as empty, and
     * a chosen location, mentions, visibility or groups alone do not trigger the prompt.
     */
    private fun handleBackPress() {
        // 如果没内容，直接退出
        val content = viewModel.content.value.isNotBlank()
        val mediaList = viewModel.selectedMediaList.isNotEmpty()
        if (content || mediaList) {
            // 如果有未保存的数据，提示用户确认
            showCancelDialog.value = true
        } else {
            finish()
        }
    }

    @Composable
    override fun BoxScope.Content() {
        // Back, from the title bar or the system, asks before discarding unsaved content.
        BackHandler(enabled = shouldHandleBackPressed()) { handleBackPress() }
        // remember keeps the same State object across recompositions; reading content.value below
        // is what subscribes this composable to text changes.
        val content = remember { viewModel.content }
        val selectedMediaList = viewModel.selectedMediaList
        val groupList = viewModel.groupList

        Column(modifier = Modifier
            .padding(top = 8.dp)
            .fillMaxSize()
            .padding(horizontal = 12.dp)) {

            // Text edits and media changes go straight to the view model; ContentColumn keeps no
            // copy of its own, so what the view model holds is what gets shown.
            ContentColumn(
                content = content.value,
                onContentChange = { viewModel.updateContent(it) },
                selectedMediaList = selectedMediaList,
                onMediaChange = { viewModel.updateSelectedMediaList(it) },
                modifier = Modifier
                    .fillMaxWidth()
                    .background(
                        MaterialTheme.colorScheme.secondaryBg,
                        RoundedCornerShape(12.dp)
                    )
                    .padding(16.dp)
            )
            SettingColumn(
                modifier = Modifier
                    .padding(top = 20.dp)
                    .fillMaxWidth()
                    .background(
                        MaterialTheme.colorScheme.secondaryBg,
                        RoundedCornerShape(12.dp)
                    )
                    .padding(horizontal = 16.dp)
            )
        }

        // 关联圈子
        if (showGroupRelateDialog.value) {
            // Opened by GroupItem through OpenGroupDialog and closed through DismissGroupDialog.
            // The confirmed selection replaces the view model's group list, which GroupItem then
            // shows as a joined line.
            DynamicGroupRelateDialog(
                show = showGroupRelateDialog.value,
                selectedList = groupList,
                onDismiss = remember {
                    DismissGroupDialog(showGroupRelateDialog)
                },
                onClickConfirm = { viewModel.updateGroupList(it) }
            )
        }
        // Confirming first hides the dialog and then finishes the activity; choosing to keep
        // editing only hides it, so the draft stays untouched.
        if (showCancelDialog.value) {
            // 退出确认
            ConfirmTitleDialog(
                isShow = showCancelDialog.value,
                title = stringResource(R.string.dynamic_create_cancel_title),
                tips = stringResource(R.string.dynamic_create_cancel_hint),
                onClickDisagree = remember {
                    DismissCancelDialog(showCancelDialog)
                },
                confirm = {
                    showCancelDialog.value = false
                    finish()
                },
                cancel = stringResource(R.string.dynamic_create_cancel_continue),
                config = stringResource(R.string.dynamic_create_cancel_give_up))
        }
    }

    /**
     * The create button in the title bar is enabled only while EnableCreate holds; a tap calls
     * createDynamic through debounceClick with a 1000 ms window.
     */
    @Composable
    override fun TitleRightAction() {
        val content = remember { viewModel.content }
        val selectedMediaList = viewModel.selectedMediaList
        // Created once per composition of this action. EnableCreate reads the media list and the
        // content state each time the derived value is evaluated, e.g. empty text with one photo
        // gives true, and "  " with no media gives false.
        val enableCreate: State<Boolean> = remember {
            derivedStateOf(EnableCreate(selectedMediaList, content))
        }
        Box(modifier = Modifier.padding(end = 12.dp),
            contentAlignment = Alignment.Center) {
            TextButton(text = stringResource(R.string.dynamic_create),
                modifier = Modifier.size(width = 52.dp,
                    height = 30.dp),
                enabled = enableCreate.value,
                contentPadding = PaddingValues(0.dp),
                onClick = debounceClick(1000L) {
                    viewModel.createDynamic()
                })
        }
    }

    @Composable
    private fun ContentColumn(
        content: String,
        onContentChange: (String) -> Unit,
        selectedMediaList: List<LocalMedia>,
        onMediaChange: (List<LocalMedia>) -> Unit,
        modifier: Modifier = Modifier
    ) {
        Column(modifier = modifier) {
            ContentInput(
                content = content,
                onContentChange = onContentChange
            )
            // Videos can be picked as well as images. The callback is rebuilt only when
            // onMediaChange changes identity, because of the remember key.
            ImagePicker(modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
                showVideo = true,
                selectedList = selectedMediaList,
                onMediaListChanged = remember(onMediaChange) {
                    MediaListChanged(onMediaChange)
                })
        }
    }

    @Composable
    private fun ContentInput(
        content: String,
        onContentChange: (String) -> Unit
    ) {
        // The value shown always comes from the content parameter, so text past the limit that
        // TextChanged dropped never appears on screen.
        BasicTextField(
            value = content,
            onValueChange = remember(onContentChange) {
                TextChanged(onContentChange)
            },
            modifier = Modifier
                .fillMaxWidth()
                .height(100.dp),
            textStyle = MaterialTheme.typography.primary,
            decorationBox = { innerTextField ->
                Box(
                    modifier = Modifier.fillMaxWidth()
                ) {
                    // The hint shows only while the content is empty; the inner text field is always
                    // composed on top of it, so the cursor shows even with no text.
                    if (content.isEmpty()) {
                        // The hint sits under the inner field and disappears once any character,
                        // even a space, is typed.
                        Text(
                            text = stringResource(R.string.dynamic_create_input_hint),
                            style = MaterialTheme.typography.primary,
                            color = TEXT_BBBBBBBB,
                            modifier = Modifier.fillMaxWidth()
                        )
                    }
                    innerTextField.invoke()
                }
            }
        )
    }

    @Composable
    private fun SettingColumn(
        modifier: Modifier = Modifier
    ) {
        Column(modifier = modifier) {
            LocationItem()
            HorizontalDivider(modifier = Modifier
                .padding(start = 24.dp)
                .fillMaxWidth(),
                thickness = .5.dp,
                color = MaterialTheme.colorScheme.divE4)
            AtItem()
            HorizontalDivider(modifier = Modifier
                .padding(start = 24.dp)
                .fillMaxWidth(),
                thickness = .5.dp,
                color = MaterialTheme.colorScheme.divE4)
            VisibleTypeItem()
            HorizontalDivider(modifier = Modifier
                .padding(start = 24.dp)
                .fillMaxWidth(),
                thickness = .5.dp,
                color = MaterialTheme.colorScheme.divE4)

            GroupItem()
        }
    }

    @Composable
    private fun LocationItem() {
        // locationInfo is a State holding a nullable MapLocationInfo; the three derived values
        // below all key off whether it is null.
        val locationInfo = remember { viewModel.locationInfo }
        val locationRes = remember {
            derivedStateOf(LocationRes(locationInfo))
        }
        // With no location this shows the placeholder string resolved through getString; with a
        // location it shows its title, or an empty string if the title is null.
        val locationText = remember {
            derivedStateOf {
                if (locationInfo.value == null) getString(R.string.dynamic_create_location)
                else locationInfo.value?.title ?: ""
            }
        }
        val locationTextColor = remember {
            derivedStateOf(LocationTextColor(locationInfo))
        }
        Row(modifier = Modifier
            .fillMaxWidth()
            .height(48.dp)
            .debounceClickable {
                // The tap only starts the permission request; the map screen opens later, from the
                // callback in chooseLocation.
                chooseLocation()
            },
            verticalAlignment = Alignment.CenterVertically) {
            Image(painter = painterResource(id = locationRes.value),
                contentDescription = "location",
                modifier = Modifier
                    .padding(end = 8.dp)
                    .size(16.dp))
            Text(text = locationText.value,
                modifier = Modifier.weight(1f),
                style = MaterialTheme.typography.bodyLarge,
                color = locationTextColor.value,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1)
            Image(painter = painterResource(id = CommonR.drawable.common_go),
                contentDescription = "choose location",
                modifier = Modifier
                    .padding(start = 4.dp)
                    .size(16.dp))
        }
    }

    /**
     * Asks for coarse and fine location together. The map route launches only when both are
     * granted; a partial or full denial does nothing, so the row simply stays as it was.
     */
    private fun chooseLocation() {
        XXPermissions.with(this)
            .permission(Permission.ACCESS_COARSE_LOCATION)
            .permission(Permission.ACCESS_FINE_LOCATION)
            .request { _, allGranted ->
                if (allGranted) {
                    val postCard = router().build("/common/mapTextLocation")
                    locationLauncher.launch(postCard.toIntent(this))
                }
            }
    }

    @OptIn(ExperimentalLayoutApi::class)
    @Composable
    private fun AtItem() {
        // The same list drives the icon, the label colour, the nickname chips and the list handed
        // to the picker.
        val atFriendList = viewModel.atFriendList
        val atRes = remember { derivedStateOf(AtRes(atFriendList)) }
        val atTextColor = remember { derivedStateOf(AtTextColor(atFriendList)) }

        Row(modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = 48.dp)
            .padding(vertical = 14.dp)
            .debounceClickable {
                chooseAtFriend(atFriendList)
            },
            verticalAlignment = Alignment.CenterVertically) {
            Image(painter = painterResource(id = atRes.value),
                contentDescription = "at",
                modifier = Modifier
                    .padding(end = 8.dp)
                    .size(16.dp))
            Text(text = stringResource(R.string.dynamic_create_at),
                modifier = Modifier.weight(1f),
                style = MaterialTheme.typography.bodyLarge,
                color = atTextColor.value)
            // Nicknames wrap onto new lines with at most five per row, e.g. seven friends give a
            // row of five and then a row of two.
            FlowRow(horizontalArrangement = Arrangement.spacedBy(2.5.dp),
                verticalArrangement = Arrangement.spacedBy(2.5.dp),
                maxItemsInEachRow = 5) {
                atFriendList.forEach {
                    Text(text = it.nickname,
                        style = MaterialTheme.typography.bodyMedium)
                }
            }
            Image(painter = painterResource(id = CommonR.drawable.common_go),
                contentDescription = "choose location",
                modifier = Modifier
                    .padding(start = 4.dp)
                    .size(16.dp))
        }
    }

    /**
     * Sends the current mentions under "selectedFriendList", the same key the result callback
     * reads back, so the picker gets the existing choice and returns the full new list.
     */
    private fun chooseAtFriend(atFriendList: List<DynamicInfo.FriendInfo>) {
        val postCard = router().build("/dynamic/dynamicCreateSelectAtFriend")
            .withParcelableArrayList("selectedFriendList", atFriendList.toArrayList())
        atFriendLauncher.launch(postCard.toIntent(this))
    }

    @Composable
    private fun VisibleTypeItem() {
        // Every derived value below is computed from the type state, or from the tag and friend
        // lists, by its provider class. text and descText yield string resource ids, which is why
        // they go through stringResource.
        val type = remember { viewModel.visibleType }
        val res = remember { derivedStateOf(VisibleTypeResProvider(type)) }
        val textColor = remember { derivedStateOf(VisibleTypeTextColorProvider(type)) }
        val text = remember { derivedStateOf(VisibleTypeTextProvider(type)) }
        val descText = remember { derivedStateOf(VisibleTypeDescTextProvider(type)) }
        val tagList = viewModel.visibleTypeTagList
        val showTagList = remember { derivedStateOf(ShowTagListProvider(tagList)) }
        val friendList = viewModel.visibleTypeFriendList
        val showFriendList = remember { derivedStateOf(ShowFriendListProvider(friendList)) }
        // tagText and friendText also read the matching show flag, so they are recomputed whenever
        // the list or the flag changes.
        val tagText = remember { derivedStateOf(TagTextProvider(tagList, showTagList)) }
        val friendText = remember { derivedStateOf(FriendTextProvider(friendList, showFriendList)) }
        Column(modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 16.dp)
            .debounceClickable {
                // Passes the current type as an Int together with both lists, so the visibility
                // screen receives the full existing selection.
                chooseVisibleType(type.intValue, tagList, friendList)
            }) {
            Row(modifier = Modifier
                .fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically) {
                Image(painter = painterResource(id = res.value),
                    contentDescription = "visible",
                    modifier = Modifier
                        .padding(end = 8.dp)
                        .size(16.dp))
                Text(text = stringResource(text.value),
                    modifier = Modifier.weight(1f),
                    style = MaterialTheme.typography.bodyLarge,
                    color = textColor.value,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1)
                Text(text = stringResource(descText.value),
                    style = MaterialTheme.typography.bodyLarge,
                    color = TEXT_BBBBBBBB)
                Image(painter = painterResource(id = CommonR.drawable.common_go),
                    contentDescription = "choose location",
                    modifier = Modifier
                        .padding(start = 4.dp)
                        .size(16.dp))
            }
            if (showTagList.value) {
                Text(text = tagText.value,
                    modifier = Modifier.padding(start = 24.dp, top = 16.dp),
                    style = MaterialTheme.typography.bodyMedium,
                    color = TEXT_BBBBBBBB)
            }
            if (showFriendList.value) {
                // The top gap is 8dp when a tag line sits above and 16dp otherwise, so the first
                // detail line is always 16dp below the header row.
                Text(text = friendText.value,
                    modifier = Modifier.padding(start = 24.dp, top = if (showTagList.value) 8.dp else 16.dp),
                    style = MaterialTheme.typography.bodyMedium,
                    color = TEXT_BBBBBBBB)
            }
        }
    }

    /**
     * Uses the same extra keys ("visibleType", "tagList", "selectedFriendList") that
     * visibleTypeLauncher's callback reads when the chosen values come back.
     */
    private fun chooseVisibleType(
        visibleType: Int,
        tagList: List<Tag>,
        friendList: List<DynamicInfo.FriendInfo>
    ) {
        val postCard = router().build("/dynamic/dynamicCreateSelectVisibleType")
            .withInt("visibleType", visibleType)
            .withParcelableArrayList("tagList", tagList.toArrayList())
            .withParcelableArrayList("selectedFriendList", friendList.toArrayList())
        visibleTypeLauncher.launch(postCard.toIntent(this@DynamicCreateActivity))
    }

    /**
     * Held on the activity, not in the view model, so it resets to false whenever the activity is
     * recreated.
     */
    private val showGroupRelateDialog = mutableStateOf(false)

    /**
     * Set by handleBackPress and cleared by either button of the exit confirmation dialog.
     */
    private val showCancelDialog = mutableStateOf(false)

    @Composable
    private fun GroupItem() {
        val isShow = showGroupRelateDialog
        val groupList = viewModel.groupList
        // GroupList and GroupText both read the view model's group list; the text depends on the
        // show flag as well, so it drops to empty when the list becomes empty.
        val showGroupList = remember {
            derivedStateOf(GroupList(groupList))
        }
        val groupText = remember {
            derivedStateOf(GroupText(groupList, showGroupList))
        }
        Column(modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 16.dp)
            .clickable(onClick = remember {
                // Opening the group dialog only flips the shared flag; Content watches that flag
                // and composes the dialog.
                OpenGroupDialog(isShow)
            })) {
            Row(modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically) {
                Image(painter = painterResource(id = R.drawable.dynamic_ic_create_group),
                    contentDescription = "at",
                    modifier = Modifier
                        .padding(end = 8.dp)
                        .size(16.dp))
                Text(text = stringResource(R.string.dynamic_create_group),
                    modifier = Modifier.weight(1f),
                    style = MaterialTheme.typography.bodyLarge)
                Image(painter = painterResource(id = CommonR.drawable.common_go),
                    contentDescription = "choose location",
                    modifier = Modifier
                        .padding(start = 4.dp)
                        .size(16.dp))
            }
            if (showGroupList.value) {
                Text(text = groupText.value,
                    modifier = Modifier.padding(start = 24.dp, top = 16.dp),
                    style = MaterialTheme.typography.bodyMedium,
                    color = TEXT_BBBBBBBB)
            }
        }
    }

    // ===================================ComposeGetter=========================================

    private class OpenGroupDialog(
        private val isShow: MutableState<Boolean>
    ): Function0<Unit> {
        /**
         * Bound to the activity's showGroupRelateDialog state passed in through GroupItem, so
         * setting it here makes Content show the dialog on its next recomposition.
         */
        override fun invoke() {
            isShow.value = true
        }

    }

    /**
     * Joins group names with "、" and maps a null name to an empty string, e.g. names "A", null,
     * "B" give "A、、B". When the flag is false the result is an empty string.
     */
    private class GroupText(
        private val groupList: List<DynamicGroupInfo>,
        private val showGroupList: State<Boolean>
    ): Function0<String> {
        override fun invoke(): String {
            return (if (!showGroupList.value) null
            else groupList.joinToString("、") { it.name ?: "" }) ?: ""
        }

    }

    /**
     * True when at least one group is chosen; this gates the detail line under the group row.
     */
    private class GroupList(
        private val groupList: List<DynamicGroupInfo>
    ): Function0<Boolean> {
        override fun invoke(): Boolean {
            return groupList.isNotEmpty()
        }

    }









    /**
     * With no mentions the label turns grey. Color.Unspecified lets the Text fall back to the
     * colour from its style or surroundings.
     */
    private class AtTextColor(
        private val atFriendList: List<DynamicInfo.FriendInfo>
    ): Function0<Color> {
        override fun invoke(): Color {
            return if (atFriendList.isEmpty()) TEXT_BBBBBBBB
            else Color.Unspecified
        }

    }

    /**
     * Picks the plain icon when nobody is mentioned and the selected icon otherwise.
     */
    private class AtRes(
        private val atFriendList: List<DynamicInfo.FriendInfo>
    ): Function0<Int> {
        override fun invoke(): Int {
            return if (atFriendList.isEmpty()) R.drawable.dynamic_ic_create_at
            else R.drawable.dynamic_ic_create_at_selected
        }

    }

    /**
     * Grey label until a location is set; after that Color.Unspecified leaves the colour to the
     * Text defaults.
     */
    private class LocationTextColor(
        private val locationInfo: State<MapLocationInfo?>
    ): Function0<Color> {
        override fun invoke(): Color {
            return if (locationInfo.value == null) TEXT_BBBBBBBB
            else Color.Unspecified
        }

    }

    /**
     * Switches the icon once a location is set, whatever its title.
     */
    private class LocationRes(
        private val locationInfo: State<MapLocationInfo?>
    ): Function0<Int> {
        override fun invoke(): Int {
            return if (locationInfo.value == null) R.drawable.dynamic_ic_create_location
            else R.drawable.dynamic_ic_location
        }
    }

    /**
     * Wraps the content callback so every edit passes through the length limit before reaching the
     * view model.
     */
    private class TextChanged(
        private val onContentChange: (String) -> Unit
    ): Function1<String, Unit> {
        override fun invoke(it: String) {
            // Input of up to 1000 chars passes unchanged; longer input keeps only the first 1000,
            // e.g. pasting 1200 chars keeps 1000 and drops the last 200.
            onContentChange.invoke(if (it.length <= CONTENT_MAX_LENGTH) it else it.substring(0, CONTENT_MAX_LENGTH))
        }

    }

    /**
     * Closes the group dialog by resetting the shared flag; remember in Content keeps one instance
     * per composition.
     */
    private class DismissGroupDialog(
        private val showGroupRelateDialog: MutableState<Boolean>
    ): Function0<Unit> {
        override fun invoke() {
            showGroupRelateDialog.value = false
        }

    }

    /**
     * Hides the exit confirmation without finishing, so the draft stays as it is.
     */
    private class DismissCancelDialog(
        private val showCancelDialog: MutableState<Boolean>
    ): Function0<Unit> {
        override fun invoke() {
            showCancelDialog.value = false
        }

    }

    /**
     * Forwards the picker's new list unchanged; the media list itself is held by the view model.
     */
    private class MediaListChanged(
        private val onMediaChange: (List<LocalMedia>) -> Unit
    ): Function1<List<LocalMedia>, Unit> {
        override fun invoke(list: List<LocalMedia>) {
            onMediaChange.invoke(list)
        }
    }

    /**
     * Content is typed as nullable, and isNullOrBlank treats null, empty and whitespace-only text
     * the same way, so creation needs either media or some visible text.
     */
    private class EnableCreate(
        private val selectedMediaList: List<LocalMedia>,
        private val content: State<String?>
    ): Function0<Boolean> {
        override fun invoke(): Boolean {
            return selectedMediaList.isNotEmpty() || !content.value.isNullOrBlank()
        }

    }
}
