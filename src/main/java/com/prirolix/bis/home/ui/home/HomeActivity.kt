package com.prirolix.bis.home.ui.home

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.material3.Badge
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.NavigationBarItemDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.NavDestination.Companion.hierarchy
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import com.hjq.toast.Toaster
import com.prirolix.api.account.AccountService
import com.prirolix.api.config.AppConfig
import com.prirolix.bis.common.base.BaseBisActivity
import com.prirolix.bis.common.repo.FriendUserRepo
import com.prirolix.bis.common.websocket.WebSocketManager
import com.prirolix.bis.contacts.ui.list.ContactsCompose
import com.prirolix.bis.friends.ui.home.DynamicHomeCompose
import com.prirolix.bis.home.R
import com.prirolix.bis.home.compose.MessageToolBar
import com.prirolix.bis.me.ui.MeCompose
import com.prirolix.bis.message.repo.ConversationRepo
import com.prirolix.bis.message.service.ALL
import com.prirolix.bis.message.ui.list2.MessageCompose
import com.prirolix.lib.base.bus.FlowBus
import com.prirolix.lib.base.extension.router
import com.prirolix.lib.base.ui.theme.WiseWorldsTheme
import com.prirolix.lib.base.ui.theme.homeBottomTextColor
import com.prirolix.lib.base.ui.theme.navigation_text_color
import com.prirolix.lib.im.IMManager
import com.prirolix.lib.im.ImEvent
import com.prirolix.lib.im.push.PushManager
import kotlinx.coroutines.launch

/**
 * 首页底部导航的一项：标题、路由、选中与未选中图标、角标数
 */
data class TabBarItem(
    val title: String,
    val route: String,
    @DrawableRes val icon: Int,
    @DrawableRes val disableIcon: Int,
    val badgeAmount: MutableState<Int> = mutableIntStateOf(0)
)

/** 选项卡图标，角标数大于 0 时显示角标 */
@Composable
fun tabIcon(@DrawableRes icon: Int, badgeAmount: Int, unreadCount: String) {
    BadgedBox(badge = {
        if (badgeAmount > 0) {
            Badge { Text(if (badgeAmount > 99) "99+" else unreadCount) }
        }
    }) {
        Icon(painter = painterResource(icon), contentDescription = null, tint = Color.Unspecified)
    }
}

@Composable
fun tabLabel(navItem: TabBarItem) {
    Text(navItem.title)
}

/**
 * 首页：消息、通讯录、圈子、我的四个选项卡。登录后的常驻部分也从这里启动：推送跳转、WebSocket、
 * 好友在线状态、退出登录和被踢下线的处理。
 */
class HomeActivity : BaseBisActivity() {

    private val messageTab = mutableIntStateOf(0)
    private val friendCircleTab = mutableIntStateOf(0)
    private val imConnected = mutableStateOf(IMManager.isImLogined())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent { WiseWorldsTheme { Content() } }
        PushManager.handleIntent(intent)
        startLoggedInParts()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        PushManager.handleIntent(intent)
    }

    private fun startLoggedInParts() {
        val user = router().navigation(AccountService::class.java)?.user
        if (user != null) {
            WebSocketManager.connect(AppConfig.BASE_WEBSOCKET + "?token=" + user.token)
        }
        ConversationRepo.listenConversations()
        FriendUserRepo.loadFriends()
        FriendUserRepo.initUserOnLine(lifecycleScope)
        lifecycleScope.launch {
            FlowBus.autoRemoveCollect<Any?>("Conversation-onTotalUnreadMessageCountChanged").collect {
                messageTab.intValue = (ConversationRepo.unReadMap[ALL] ?: 0L).toInt()
            }
        }
        lifecycleScope.launch {
            FlowBus.autoRemoveCollect<Int>("Dynamic-UpdateNotificationCount").collect {
                friendCircleTab.intValue = it
            }
        }
        lifecycleScope.launch {
            FlowBus.autoRemoveCollect<Any?>("logout_success").collect {
                router().build("/login/PhoneLoginActivity")
                    .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    .navigation()
                finish()
            }
        }
        lifecycleScope.launch {
            IMManager.imEventsFlow().collect { event ->
                imConnected.value = event is ImEvent.ConnectSuccess || IMManager.isImLogined()
                if (event is ImEvent.KickedOffline || event is ImEvent.UserSigExpired) {
                    Toaster.show("该账号已在其他设备登录")
                    FlowBus.emit("logout_success", Unit)
                }
            }
        }
    }

    @Composable
    private fun Content() {
        val navController = rememberNavController()
        val tabs = listOf(
            TabBarItem(stringResource(R.string.home_message), "message", R.drawable.ic_home_msg, R.drawable.ic_home_msg_dis, messageTab),
            TabBarItem(stringResource(R.string.home_contacts), "contacts", R.drawable.ic_contact, R.drawable.ic_contact_dis),
            TabBarItem(stringResource(R.string.home_friend_circle), "friendCircle", R.drawable.ic_friend_circle, R.drawable.ic_friend_circle_dis, friendCircleTab),
            TabBarItem(stringResource(R.string.home_me), "me", R.drawable.ic_me, R.drawable.ic_me_dis)
        )
        val isConnectIm by imConnected
        val toolbar: @Composable (String) -> Unit = { title ->
            MessageToolBar(title = title, showNet = true, isConnectIm = isConnectIm) {
                router().build(it.route).navigation()
            }
        }
        Scaffold(bottomBar = { TabView(tabs, navController) }) { padding ->
            Box(Modifier.padding(padding)) {
                NavHost(navController = navController, startDestination = tabs[0].route) {
                    composable(tabs[0].route) { MessageCompose(toolbar = { toolbar(tabs[0].title) }) }
                    composable(tabs[1].route) { ContactsCompose(toolbar = { toolbar(tabs[1].title) }) }
                    composable(tabs[2].route) { DynamicHomeCompose(unreadCount = friendCircleTab.intValue) }
                    composable(tabs[3].route) { MeCompose() }
                }
            }
        }
    }
}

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
