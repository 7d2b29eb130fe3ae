package com.prirolix.bis.home.ui.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.NavigationBarItemDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import androidx.navigation.NavDestination.Companion.hierarchy
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.compose.currentBackStackEntryAsState

import com.prirolix.lib.base.ui.theme.homeBottomTextColor
import com.prirolix.lib.base.ui.theme.navigation_text_color

@Composable
fun TabView(
    tabBarItems: List<TabBarItem>, navController: NavController
) {
    NavigationBar {
        // 观察当前导航状态以确定活动的选项卡
        val navBackStackEntry by navController.currentBackStackEntryAsState()
        val currentDestination = navBackStackEntry?.destination

        tabBarItems.forEach { navItem ->
            // 确定当前选项卡是否已选择
            val selected = currentDestination?.hierarchy?.any { it.route == navItem.route } ?: false
            val badgeAmount by remember { navItem.badgeAmount }
            // The badge text is re-derived only when the badge amount changes.
            val unreadCount by remember { derivedStateOf { badgeAmount.toString() } }
            val icon = remember(selected) {
                if (selected) navItem.icon else navItem.disableIcon
            }
            // A transparent indicator removes the pill behind the selected icon, so only the icon
            // and text colours mark the selection.
            val nac = NavigationBarItemDefaults.colors().copy(
                selectedIconColor = MaterialTheme.colorScheme.primary,
                selectedTextColor = MaterialTheme.colorScheme.navigation_text_color,
                selectedIndicatorColor = Color.Transparent,
                unselectedIconColor = MaterialTheme.colorScheme.homeBottomTextColor,
                unselectedTextColor = MaterialTheme.colorScheme.homeBottomTextColor
            )
            NavigationBarItem(
                selected = selected,
                onClick = {
                    navController.navigate(navItem.route) {
                        // Pops back to the start destination while saving each tab's state, so
                        // switching tabs never stacks tabs and Back from any tab returns to the
                        // start destination.
                        popUpTo(navController.graph.findStartDestination().id) {
                            saveState = true
                        }
                        // Reselecting the current tab does not push a second copy of it.
                        launchSingleTop = true
                        // Restores the state saved when this tab was last popped.
                        restoreState = true
                    }
                },
                icon = { tabIcon(icon, badgeAmount, unreadCount) },
                label = { tabLabel(navItem) },
                // 在默认颜色基础上自定义选项卡颜色
                colors = nac
            )
        }
    }
}

/**
 * 底部导航栏组件
 *
 * @param content 导航栏内容构建函数，使用RowScope提供水平布局环境
 */
@Composable
fun NavigationBar(
    content: @Composable RowScope.() -> Unit
) {
    ElevatedCard(
        colors = CardDefaults.cardColors(
            containerColor = Color.White
        ),
        modifier = Modifier
            // 添加底部系统导航栏的安全区域填充
            .padding(bottom = WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding())
            .padding(start = 16.dp, end = 16.dp)
            .fillMaxWidth(),
    ) {
        Row(
            Modifier
                .fillMaxWidth()
                // 设置最小高度为64dp
                .defaultMinSize(minHeight = 64.dp)
                // 支持选择的组容器
                .selectableGroup(),
            horizontalArrangement = Arrangement.spacedBy(space = 8.dp),
            // 垂直居中对齐内容
            verticalAlignment = Alignment.CenterVertically,
        ) {
            content()
        }
    }
}
