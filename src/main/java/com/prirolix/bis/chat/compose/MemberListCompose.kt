/*
 * Draws a rounded card with a title row and a five-column grid of group members. A local
 * delete-mode flag drives the layout. The minus button turns the flag on; the grid then drops the
 * add and minus buttons and passes the flag to each member item, whose callback forwards that
 * member to onSub. The title's finish label appears only in delete mode; it calls save and then
 * turns the flag off. The caller owns the list, the grid state and all changes to members.
 */
package com.prirolix.bis.chat.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.prirolix.bis.chat.R
import com.prirolix.bis.chat.model.GroupMemberInfoWithSelect
import com.prirolix.lib.base.ui.theme.getDivE4
import com.prirolix.lib.base.ui.theme.getLightClickText
import com.prirolix.lib.base.ui.theme.getPrimary

@Composable
fun MemberListCompose(
	lazyGridState: LazyGridState,
	list: List<GroupMemberInfoWithSelect>,
	titleTips: Int,
	maxSize: Int = 0,
	isShowAdd: Boolean = true,
	isShowSub: Boolean = true,
	onAdd: () -> Unit,
	onSub: (GroupMemberInfoWithSelect) -> Unit,
	save: () -> Unit,
) {
	// Held with plain remember, so delete mode resets to off when this composable leaves
	// composition or the activity is recreated.
	val isDelModel = remember {
		mutableStateOf(false)
	}
	Box(
		modifier = Modifier
			.padding(start = 12.dp, top = 20.dp, end = 12.dp)
			.fillMaxWidth()
			.background(
				MaterialTheme.colorScheme.primaryContainer,
				RoundedCornerShape(12.dp)
			),
		contentAlignment = Alignment.TopStart,
	) {
		Column(
			verticalArrangement = Arrangement.Top,
			horizontalAlignment = Alignment.Start,
		) {
			//标题
			MemberTitle(maxSize, list.size, titleTips, isDelModel.value) {
				// Save runs before delete mode is cleared, so the caller sees the edits while the
				// screen is still in delete mode.
				save()
				isDelModel.value = false
			}
			LazyVerticalGrid(
				columns = GridCells.Fixed(5),
				modifier = Modifier.fillMaxWidth()
					.padding(start = 12.dp, end = 12.dp).heightIn(min = 92.dp)
					.padding(bottom = 20.dp),
				state = lazyGridState,
				verticalArrangement = Arrangement.spacedBy(16.dp),
			) {
				items(list) { info ->
					SelectedFriendItem(info.displayName, info.avatar, isDelModel.value) {
						onSub(info)
					}
				}
				// The add and minus buttons follow the members as extra grid cells and are hidden
				// entirely while deleting.
				if (!isDelModel.value) {
					if (isShowAdd) {
						item {
							GroupAddOrSubBtn(R.drawable.chat_group_add) {
								onAdd()
							}
						}
					}

					// The minus button is offered only when there is at least one member to
					// remove.
					if (isShowSub && list.isNotEmpty()) {
						item {
							GroupAddOrSubBtn(R.drawable.chat_group_sub) {
								isDelModel.value = true
							}
						}
					}
				}
			}
		}

	}
}

@Composable
fun MemberTitle(maxSize: Int, listSize: Int, titleTipsResId: Int, isShow: Boolean, callback: () -> Unit) {
	Row(
		modifier = Modifier
			.fillMaxWidth()
			.height(48.dp),
		horizontalArrangement = Arrangement.Start,
		verticalAlignment = Alignment.CenterVertically
	) {
		// The count is passed as one string argument, so the resource needs a matching
		// placeholder: 3 members with maxSize 10 give "3/10", and with maxSize 0 just "3".
		Text(
			text = stringResource(titleTipsResId, "$listSize"+(if(maxSize>0) "/$maxSize" else "")),
			modifier = Modifier.padding(start = 16.dp, end = 16.dp),
			style = MaterialTheme.typography.getPrimary()
		)
		Spacer(Modifier.weight(1f, true))
		// isShow receives the delete-mode flag, so the finish label exists only while deleting.
		if (isShow) {
			Text("完成", modifier = Modifier
				.padding(end = 16.dp).clickable(onClick = callback),
				style = MaterialTheme.typography.getLightClickText()
			)
		}
	}
	HorizontalDivider(
		modifier = Modifier.padding(start = 16.dp),
		thickness = 0.5.dp,
		color = MaterialTheme.colorScheme.getDivE4()
	)
}


@Preview
@Composable
fun MemberTitlePrev() {
	// This shows a count above the maximum (20/10) and no finish label.
	MemberTitle(10, 20, R.string.group_apply_tips, false) {}
}
