/*
 * A Compose screen for choosing who can see a post. It offers four visibility types, and types 3
 * and 4 carry their own tag and friend selections. The starting type and lists come from the
 * launching intent and are handed to the view model in initData. Selecting type 3 or 4 reveals tag
 * and friend rows, and each row opens a picker route through the router. The picker's result comes
 * back through one of two result launchers, which must be registered in initData before any row is
 * tapped. Confirming packs the current type and the lists that belong to it into the activity
 * result and finishes.
 */
package com.prirolix.bis.friends.ui.create

import android.content.Intent
import android.os.Build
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
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.prirolix.api.account.Tag
import com.prirolix.bis.common.base.BaseComposeActivity
import com.prirolix.bis.common.ui.TextButton
import com.prirolix.bis.common.utils.debounceClickable
import com.prirolix.bis.friends.R
import com.prirolix.bis.friends.model.DynamicInfo
import com.prirolix.lib.base.extension.router
import com.prirolix.lib.base.extension.toArrayList
import com.prirolix.lib.base.extension.toIntent
import com.prirolix.lib.base.ui.BaseViewModel
import com.prirolix.lib.base.ui.theme.lightBg
import com.prirolix.lib.base.ui.theme.lightPrimary
import com.prirolix.lib.base.ui.theme.secondaryBg

internal class DynamicCreateSelectVisibleTypeActivity : BaseComposeActivity() {


    /**
     * 操作可见性之前的可见类型，未传入时为公开（1）
     */
    private val originalVisibleType: Int by lazy {
        // The `?: 1` covers a null intent, and getIntExtra's own default covers a missing extra,
        // so both cases fall back to type 1.
        intent?.getIntExtra("visibleType", 1) ?: 1
    }

    /**
     * 操作可见性之前部分可见的标签列表
     */
    private val originalTagList: List<Tag> by lazy {
        // On API 34 and later the typed getParcelableArrayListExtra overload is used, and older
        // versions use the untyped one. A missing extra or null intent becomes an empty list, so
        // callers never see null.
        val tagList: List<Tag>? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            intent?.getParcelableArrayListExtra("tagList", Tag::class.java)
        } else {
            intent?.getParcelableArrayListExtra("tagList")
        }
        tagList ?: emptyList()
    }


    /**
     * 操作可见性之前部分可见的好友列表
     */
    private val originalFriendList: List<DynamicInfo.FriendInfo> by lazy {
        val friendList: List<DynamicInfo.FriendInfo>? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            intent?.getParcelableArrayListExtra("selectedFriendList", DynamicInfo.FriendInfo::class.java)
        } else {
            intent?.getParcelableArrayListExtra("selectedFriendList")
        }
        friendList ?: emptyList()
    }

    /**
     * 选择标签页的返回
     */
    private lateinit var tagLauncher: ActivityResultLauncher<Intent>

    /**
     * 选择好友页的返回
     */
    private lateinit var friendLauncher: ActivityResultLauncher<Intent>

    /**
     * The activity-scoped viewModels delegate keeps the same instance across configuration
     * changes, so selections made here survive rotation.
     */
    private val createViewModel by viewModels<DynamicCreateSelectVisibleTypeViewModel>()

    @Composable
    override fun getContainerColor(): Color {
        return MaterialTheme.colorScheme.lightBg
    }

    @Composable
    override fun getTitleContainerColor(): Color {
        return MaterialTheme.colorScheme.lightBg
    }

    /**
     * The original selection is seeded before the launchers are registered.
     * registerForActivityResult must be called before the activity reaches STARTED, otherwise the
     * Activity Result API throws.
     */
    override fun initData() {
        createViewModel.setBackIcon(com.prirolix.lib.base.R.drawable.base_black_back)
        createViewModel.setOriginalVisibleType(originalVisibleType, originalTagList, originalFriendList)

        // Only RESULT_OK is handled. A cancelled picker leaves the view model untouched, and a
        // result without data falls back to type 1 with an empty tag list.
        tagLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                val visibleType = result.data?.getIntExtra("visibleType", 1) ?: 1
                val tagList: List<Tag> = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    result.data?.getParcelableArrayListExtra("tagList", Tag::class.java) ?: emptyList()
                } else {
                    result.data?.getParcelableArrayListExtra("tagList") ?: emptyList()
                }
                createViewModel.updateTagList(visibleType, tagList)
            }
        }

        // Mirrors the tag launcher but reads the "selectedFriendList" key, which is the same key
        // chooseFriend sends.
        friendLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                val visibleType = result.data?.getIntExtra("visibleType", 1) ?: 1
                val friendList: List<DynamicInfo.FriendInfo> = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    result.data?.getParcelableArrayListExtra("selectedFriendList", DynamicInfo.FriendInfo::class.java) ?: emptyList()
                } else {
                    result.data?.getParcelableArrayListExtra("selectedFriendList") ?: emptyList()
                }
                createViewModel.updateFriendList(visibleType, friendList)
            }
        }
    }


    @Composable
    override fun BoxScope.Content() {
        // Types 3 and 4 each have their own tag and friend lists, so choices made under one type
        // do not show under the other.
        val visibleTagList = createViewModel.visibleTagList
        val invisibleTagList = createViewModel.invisibleTagList
        val visibleFriendList = createViewModel.visibleFriendList
        val invisibleFriendList = createViewModel.invisibleFriendList

        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 12.dp)
        ) {
            // Types 1 and 2 use the default empty content lambda, so selecting them reveals
            // nothing below the row.
            VisibleItem(1)

            VisibleItem(2)

            VisibleItem(3) { visibleType ->
                TagFriendColumn(
                    visibleType = visibleType,
                    tagList = visibleTagList,
                    friendList = visibleFriendList
                )
            }

            VisibleItem(4) { visibleType ->
                TagFriendColumn(
                    visibleType = visibleType,
                    tagList = invisibleTagList,
                    friendList = invisibleFriendList
                )
            }
        }
    }


    override fun getViewModel(): BaseViewModel {
        return createViewModel
    }

    override fun getTitleText(): String {
        return ""
    }

    /**
     * 返回当前选择的可见类型及对应的标签、好友列表
     */
    internal fun onClickConfirm() {
        val intent = Intent()
        // Only types 3 and 4 return their lists. For example, type 4 with two tags returns
        // invisibleTagList. Types 1 and 2 return empty lists, so stale choices from 3 or 4 are not
        // sent back.
        val currentTagList = when (createViewModel.visibleType.intValue) {
            3 -> {
                createViewModel.visibleTagList
            }

            4 -> {
                createViewModel.invisibleTagList
            }

            else -> {
                emptyList()
            }
        }
        val currentFriendList = when (createViewModel.visibleType.intValue) {
            3 -> {
                createViewModel.visibleFriendList
            }

            4 -> {
                createViewModel.invisibleFriendList
            }

            else -> {
                emptyList()
            }
        }
        // These keys match the ones read by the lazy properties above. A caller can pass this
        // result straight back in to reopen the screen with the same state.
        intent.putExtra("visibleType", createViewModel.visibleType.intValue)
        intent.putParcelableArrayListExtra("tagList", currentTagList.toArrayList())
        intent.putParcelableArrayListExtra("selectedFriendList", currentFriendList.toArrayList())
        setResult(RESULT_OK, intent)
        finish()
    }

    @Composable
    override fun TitleRightAction() {
        // remember returns the view model's state object itself, and delegating with `by` reads
        // its intValue, so this composable follows type changes.
        val visibleType by remember {
            createViewModel.visibleType
        }
        // The confirm button is enabled for types 3 and 4 only when at least one tag or friend is
        // chosen. Type 3 with no tags and two friends gives true, and types 1 and 2 are always
        // enabled.
        val enableCreate by remember {
            derivedStateOf {
                when(visibleType) {
                    3 -> {
                        createViewModel.visibleTagList.isNotEmpty() || createViewModel.visibleFriendList.isNotEmpty()
                    }
                    4 -> {
                        createViewModel.invisibleTagList.isNotEmpty() || createViewModel.invisibleFriendList.isNotEmpty()
                    }
                    else -> {
                        true
                    }
                }
            }
        }
        // The last-tap time is kept in composition. It is handed to the remembered click handler
        // so that a single timestamp outlives recompositions.
        val lastClick = remember {
            mutableLongStateOf(0L)
        }
        Box(modifier = Modifier.padding(end = 16.dp), contentAlignment = Alignment.Center) {
            // Guards against double taps. A tap counts only if more than 1000 ms have passed since
            // the previous tap, and every tap resets the clock, even an ignored one. This keeps
            // setResult and finish from running twice.
            TextButton(
                text = stringResource(R.string.dynamic_create_visible_finish),
                modifier = Modifier.size(52.dp, 30.dp),
                enabled = enableCreate,
                contentPadding = PaddingValues(0.dp),
                onClick = remember { ConfirmDebouncedClick(1_000L, lastClick, this@DynamicCreateSelectVisibleTypeActivity) }
            )
        }
    }

    @Composable
    private fun VisibleItem(visibleType: Int,
                            content: @Composable (visibleType: Int) -> Unit = {}) {
        // Each item derives its own selected flag from the shared type state. When the type
        // changes, only items whose flag flips see a new value.
        val state = remember {
            createViewModel.visibleType
        }
        val selected by remember {
            derivedStateOf { state.intValue == visibleType }
        }
        // The else branch maps type 1, and any value other than 2 to 4, to the public label.
        val textRes = remember {
            when(visibleType) {
                2 -> {
                    R.string.dynamic_create_visible_private
                }
                3 -> {
                    R.string.dynamic_create_visible_part_visible
                }
                4 -> {
                    R.string.dynamic_create_visible_part_invisible
                }
                else -> {
                    R.string.dynamic_create_visible_public
                }
            }
        }
        // Only types 1 and 2 get a description. Types 3 and 4 get an empty string, which the
        // isNotBlank check below hides.
        val desc = remember {
            when(visibleType) {
                2 -> {
                    getString(R.string.dynamic_create_visible_private_desc)
                }
                1 -> {
                    getString(R.string.dynamic_create_visible_public_desc)
                }
                else -> {
                    ""
                }
            }
        }
        // Tapping anywhere in the item reports its type to the view model through
        // clickVisibleType, which decides the new selection.
        Column(modifier = Modifier
            .padding(top = 8.dp)
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.secondaryBg, RoundedCornerShape(12.dp))
            .padding(vertical = 20.dp)
            .clickable(
                onClick = {
                    createViewModel.clickVisibleType(visibleType)
                }
            )) {
            Row(modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = 38.dp)
                .padding(horizontal = 20.dp), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
                Image(
                    painter = if (selected) painterResource(com.prirolix.bis.common.R.drawable.common_check) else painterResource(
                        com.prirolix.bis.common.R.drawable.common_un_check
                    ),
                    contentDescription = "checked",
                    modifier = Modifier
                        .size(20.dp)
                        .clip(CircleShape))
                Column(
                    modifier = Modifier
                        .padding(start = 20.dp)
                        .heightIn(min = 38.dp),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(text = stringResource(textRes), style = MaterialTheme.typography.bodyLarge)
                    if (desc.isNotBlank()) {
                        Text(text = desc, color = Color(0xFF999999), style = MaterialTheme.typography.bodyMedium)
                    }
                }
            }
            // Extra content is composed only under the selected item, so the tag and friend rows
            // exist only while type 3 or 4 is chosen.
            if (selected) {
                content(visibleType)
            }
        }
    }

    @Composable
    private fun TagFriendColumn(
        visibleType: Int,
        tagList: List<Tag>,
        friendList: List<DynamicInfo.FriendInfo>,
    ) {
        // The 60 dp start padding lines the tag and friend rows up under the item's label rather
        // than its check icon.
        Column(modifier = Modifier
            .padding(start = 60.dp, end = 20.dp)
            .fillMaxWidth()) {
            TagColumn(visibleType, tagList)
            FriendColumn(visibleType, friendList)
        }
    }

    /**
     * 标签
     * - 有标签时显示选中的标签列表
     */
    @Composable
    private fun TagColumn(visibleType: Int, tagList: List<Tag>) {
        // Each tag name is prefixed with '#' and the names are joined with '、', so tags a and b
        // give "#a、#b". An empty list gives "", which hides the summary line.
        val tagContent = tagList.joinToString("、") { "#${it.tagName}" }
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color(0xFFF8F8F8), RoundedCornerShape(8.dp))
                .padding(horizontal = 16.dp, vertical = 20.dp)
                .debounceClickable(onClick = {
                    chooseTag(visibleType, tagList)
                })
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                Text(text = stringResource(R.string.dynamic_create_select_tag), color = lightPrimary, style = MaterialTheme.typography.titleMedium)
                Image(painter = painterResource(com.prirolix.bis.common.R.drawable.common_go), contentDescription = "select tag", modifier = Modifier.size(16.dp))
            }
            if (tagContent.isNotBlank()) {
                Text(text = tagContent, modifier = Modifier.padding(top = 6.dp), color = Color(0xFF999999), style = MaterialTheme.typography.titleMedium)
            }
        }
    }

    /**
     * 选择标签
     */
    private fun chooseTag(visibleType: Int, tagList: List<Tag>) {
        // The route receives the current type and that type's current tag list. The picked result
        // returns through tagLauncher, which hands it to updateTagList.
        val postcard = router().build("/dynamic/dynamicCreateSelectTag")
            .withInt("visibleType", visibleType)
            .withParcelableArrayList("tagList", tagList.toArrayList())
        val intent = postcard.toIntent(this)
        tagLauncher.launch(intent)
    }

    /**
     * 好友
     * - 有好友时显示选中的好友列表
     */
    @Composable
    private fun FriendColumn(visibleType: Int, friendList: List<DynamicInfo.FriendInfo>) {
        // Friends are summarised by nickname, joined the same way as tags. An empty list hides the
        // summary line.
        val friendContent = friendList.joinToString("、") { it.nickname }
        Column(
            modifier = Modifier
                .padding(top = 8.dp)
                .fillMaxWidth()
                .background(Color(0xFFF8F8F8), RoundedCornerShape(8.dp))
                .padding(horizontal = 16.dp, vertical = 20.dp)
                .debounceClickable(onClick = {
                    chooseFriend(visibleType, friendList)
                })
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                Text(text = stringResource(R.string.dynamic_create_select_friend), color = lightPrimary, style = MaterialTheme.typography.titleMedium)
                Image(painter = painterResource(com.prirolix.bis.common.R.drawable.common_go), contentDescription = "select tag", modifier = Modifier.size(16.dp))
            }
            if (friendContent.isNotBlank()) {
                Text(text = friendContent, modifier = Modifier.padding(top = 6.dp), color = Color(0xFF999999), style = MaterialTheme.typography.titleMedium)
            }
        }
    }

    /**
     * 选择好友
     */
    private fun chooseFriend(visibleType: Int, friendList: List<DynamicInfo.FriendInfo>) {
        // The current friend list is sent under "selectedFriendList", the same key that
        // friendLauncher reads back.
        val postcard = router().build("/dynamic/dynamicCreateSelectFriend")
            .withInt("visibleType", visibleType)
            .withParcelableArrayList("selectedFriendList", friendList.toArrayList())
        val intent = postcard.toIntent(this)
        friendLauncher.launch(intent)
    }
}
