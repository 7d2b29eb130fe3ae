/*
 * Fills a lazy grid with one cell per background entry, and each cell is drawn by the activity's
 * BackgroundItem with two click handlers. A plain click either applies the background through the
 * view model or raises the shared image-choose dialog flag. The modify action ignores its entry
 * and always raises that flag.
 */
package com.prirolix.bis.friends.ui.background

import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.prirolix.bis.friends.model.DynamicBackgroundInfo

class ContentGridLambda(
	private val backgroundList: List<DynamicBackgroundInfo>,
	private val activity: DynamicBackgroundMangeActivity,
	private val showImageChooseDialog: MutableState<Boolean>
) : (LazyGridScope) -> Unit {
	override fun invoke(gridScope: LazyGridScope) {
		// Cells are keyed by each entry's id, so ids must be unique within the list; a null
		// contentType puts every cell in one reuse group.
		gridScope.items(
			count = backgroundList.size,
			key = { index -> backgroundList[index].id },
			contentType = { null },
			itemContent = { index ->
				val backgroundInfo = backgroundList[index]
				// Default and already uploaded backgrounds are applied directly; an empty custom slot asks for an image
				val onClickItem: (DynamicBackgroundInfo) -> Unit = { item: DynamicBackgroundInfo ->
					if (item.default || item.url.isNotBlank()) {
						activity.dynamicViewModel.setBackground(item)
					} else {
						showImageChooseDialog.value = true
					}
				}
				val onClickModifyCustomBackground: (DynamicBackgroundInfo) -> Unit = remember {
					{ _: DynamicBackgroundInfo ->
						showImageChooseDialog.value = true
					}
				}
				activity.BackgroundItem(
					info = backgroundInfo,
					onClickItem = onClickItem,
					onClickModifyCustomBackground = onClickModifyCustomBackground
				)
			}
		)
	}
}
