/*
 * Shows a sheet from the top with the dynamic friend groups as pill tabs that wrap onto new rows.
 * The caller owns the selection and passes it in as selectedIndex. Each tab compares its own list
 * position against that value to pick its fill, border, text color and weight. A tap reports the
 * tab's position back through onClickTab. The file-level opt-in is needed because FlowRow is under
 * the experimental layout API.
 */
@file:OptIn(androidx.compose.foundation.layout.ExperimentalLayoutApi::class)

package com.prirolix.bis.friends.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.prirolix.bis.friends.R
import com.prirolix.bis.friends.model.DynamicGroupInfo
import com.prirolix.lib.base.ui.theme.LightPrimary
import com.prirolix.lib.base.ui.theme.subtitleText

/**
 * Top sheet listing the dynamic friend groups as selectable tabs.
 */
@Composable
fun DynamicFriendGroupDialog(
    show: Boolean,
    groupList: List<DynamicGroupInfo>,
    selectedIndex: Int,
    onClickTab: (Int) -> Unit,
    onDismiss: () -> Unit
) {
    // The show flag and onDismiss are passed straight through, so the caller must flip show to
    // close the sheet.
    TopSheetDialog(show = show, onDismiss = onDismiss) {
        // Top padding equals the status bar inset height, which keeps the title below the status
        // bar while the sheet is drawn from the screen's top edge.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    top = WindowInsets.statusBars.asPaddingValues().calculateTopPadding(),
                    bottom = 36.dp
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(id = R.string.dynamic_create_group),
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 20.dp),
                style = MaterialTheme.typography.bodyLarge,
                fontWeight = FontWeight.SemiBold
            )
            // Tabs fill each row left to right and wrap when the width runs out, with 12dp between
            // rows.
            FlowRow(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 12.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                // An empty groupList leaves only the title. Duplicate group names still get
                // separate tabs, told apart by their position.
                groupList.forEachIndexed { index, item ->
                    GroupTab(index = index, selectedIndex = selectedIndex, groupInfo = item) {
                        // Each lambda captures its own index, so tapping the third tab calls
                        // onClickTab(2) whatever the group's name.
                        onClickTab(index)
                    }
                }
            }
        }
    }
}

/**
 * Draws one group as a pill, highlighted when its index matches selectedIndex.
 */
@Composable
private fun GroupTab(
    index: Int,
    selectedIndex: Int,
    groupInfo: DynamicGroupInfo,
    onClickTab: () -> Unit
) {
    // Keyed on both values, so a new selectedIndex rebuilds the state. For example, with
    // selectedIndex 2, only the tab with index 2 is selected.
    val isSelected by remember(index, selectedIndex) {
        derivedStateOf { index == selectedIndex }
    }
    // The pill starts after the start padding and includes the 12dp inner padding, so the whole
    // pill handles clicks. The start padding also adds to FlowRow's 8dp spacing,
    // giving 16dp between tabs, and it applies to the first tab of each wrapped row except index
    // 0.
    Box(
        modifier = Modifier
            .padding(start = if (index == 0) 0.dp else 8.dp)
            .height(30.dp)
            .background(
                color =
                    if (isSelected) Color(0x242C56FF)
                    else Color(0x0A000000),
                shape = RoundedCornerShape(167.dp)
            )
            .run {
                // Only selected pills get a border; unselected ones keep the modifier chain
                // unchanged by returning this.
                if (isSelected) {
                    border(1.dp, Color(0x4D2C56FF), RoundedCornerShape(167.dp))
                } else this
            }
            .clickable(onClick = onClickTab)
            .padding(horizontal = 12.dp),
        contentAlignment = Alignment.Center,
    ) {
        // A selected tab uses LightPrimary and SemiBold text, and the others use the theme's
        // subtitle color at Normal weight.
        Text(
            text = groupInfo.name,
            color = if (isSelected) LightPrimary else MaterialTheme.colorScheme.subtitleText,
            style = MaterialTheme.typography.bodyMedium,
            fontWeight = if (isSelected) FontWeight.SemiBold else FontWeight.Normal,
        )
    }
}
