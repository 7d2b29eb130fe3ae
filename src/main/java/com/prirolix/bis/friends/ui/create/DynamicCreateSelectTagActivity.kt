/*
 * Lets the user pick tags for a dynamic post and hands the picks back to the activity that
 * launched it. Launch extras give a visibility type and the tags already selected; initData passes
 * that selection to the view model before asking it to load the full tag list. Content lists the
 * tags, and each row click goes to viewModel.clickTag, while the checkmark reads the tag's own
 * _select flag. The title action shows the selected count, and confirming returns the selection
 * with the same visibility type as the result.
 */
package com.prirolix.bis.friends.ui.create

import android.content.Intent
import android.os.Build
import androidx.activity.viewModels
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.prirolix.api.account.Tag
import com.prirolix.bis.common.base.BaseComposeActivity
import com.prirolix.lib.base.ui.BaseViewModel
import com.prirolix.bis.common.utils.debounceClickable
import com.prirolix.bis.friends.R
import com.prirolix.lib.base.extension.toArrayList
import com.prirolix.lib.base.ui.theme.lightBg
import com.prirolix.lib.base.ui.theme.lightClickText
import com.prirolix.lib.base.ui.theme.primary
import com.prirolix.lib.base.ui.theme.secondaryBg

/**
 * 动态发布-选择标签
 */
class DynamicCreateSelectTagActivity : BaseComposeActivity() {

    /**
     * Read once, on first use, with 0 when the extra or the intent is missing; it is only echoed
     * back in onClickConfirm.
     */
    private val visibleType: Int by lazy {
        intent?.getIntExtra("visibleType", 0) ?: 0
    }

    private val originalSelectedTagList: List<Tag> by lazy {
        intent?.run {
            // From API 34 the class-typed overload is used and the untyped one is deprecated;
            // either returns null when "tagList" is absent, which the trailing elvis turns into an
            // empty list.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                getParcelableArrayListExtra("tagList", Tag::class.java)
            } else {
                @Suppress("DEPRECATION")
                getParcelableArrayListExtra<Tag>("tagList")
            }
        } ?: emptyList()
    }
    private val viewModel: DynamicCreateSelectTagViewModel by viewModels()

    override fun getViewModel(): BaseViewModel = viewModel

    override fun initData() {
        // The earlier selection is handed over before getTagList is called, so the view model
        // already has it when it loads the list.
        viewModel.setOriginalSelectedTagList(originalSelectedTagList)
        viewModel.getTagList()
    }

    override fun getTitleText(): String {
        return getString(R.string.dynamic_create_select_tag)
    }

    @Composable
    override fun getTitleContainerColor(): Color {
        return MaterialTheme.colorScheme.lightBg
    }

    @Composable
    override fun getContainerColor(): Color {
        return MaterialTheme.colorScheme.lightBg
    }

    @Composable
    override fun BoxScope.Content() {
        val tagList = viewModel.tagList

        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 12.dp)
        ) {
            // The tag id keys each row, so ids must be unique: a duplicate key makes LazyColumn
            // throw.
            items(tagList, key = { it.id }) {
                TagItem(tag = it, onClick = { viewModel.clickTag(it) })
            }
        }
    }

    @Composable
    override fun TitleRightAction() {
        val selectedTagList = viewModel.selectedTagList
        // remember has no keys, so the list captured on first composition is reused, and
        // derivedStateOf then tracks only its size, so the label depends on selectedTagList
        // staying the same object.
        val selectedCount by remember {
            derivedStateOf { selectedTagList.size }
        }
        Box(modifier = Modifier.padding(end = 16.dp), contentAlignment = Alignment.Center) {
            Text(
                text = stringResource(id = R.string.dynamic_create_select_tag_finish, selectedCount),
                modifier = Modifier.debounceClickable {
                    // debounceClickable guards the confirm tap so rapid taps don't run
                    // onClickConfirm several times.
                    onClickConfirm()
                },
                style = MaterialTheme.typography.lightClickText
            )
        }
    }

    @Composable
    fun TagItem(tag: Tag, onClick: (Tag) -> Unit) {
        Row(
            modifier = Modifier
                .padding(top = 12.dp)
                .fillMaxWidth()
                .height(48.dp)
                .background(
                    MaterialTheme.colorScheme.secondaryBg,
                    RoundedCornerShape(12.dp)
                )
                .clickable {
                    onClick(tag)
                }
                .padding(horizontal = 16.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // Each row reads its checked state from the tag's own _select state; clickTag changes
            // the selection, and this row redraws from that flag.
            val image = if (tag._select.value)
                painterResource(id = com.prirolix.bis.common.R.drawable.common_check)
            else
                painterResource(id = com.prirolix.bis.common.R.drawable.common_un_check)
            Image(
                image,
                contentDescription = "",
                modifier = Modifier
                    .size(20.dp)
                    .clip(CircleShape)
            )


            // weight(1f, false) lets the name shrink to leave room for the icon without being
            // stretched to fill the row, and long names end in an ellipsis on one line.
            Text(
                tag.tagName, modifier = Modifier
                    .padding(start = 12.dp)
                    .weight(1f, false),
                style = MaterialTheme.typography.primary,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
    }

    private fun onClickConfirm() {
        val intent = Intent()
        intent.putExtra("visibleType", visibleType)
        // The extra names match the launch extras, so the caller reads the result with the same
        // keys it sent.
        intent.putParcelableArrayListExtra(
            "tagList",
            viewModel.selectedTagList.toArrayList()
        )
        // RESULT_OK is returned only from this path; leaving the screen any other way gives the
        // default canceled result with no data.
        setResult(RESULT_OK, intent)
        finish()
    }

}
