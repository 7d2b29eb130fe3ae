/*
 * Builds a feed screen from the state a DynamicHomeViewModel exposes, and hands that state to
 * DynamicHomeContent. It also provides a pausable image loader and a computed image width through
 * composition locals. The loader is paused while the list scrolls and resumed when scrolling
 * stops. Dialogs are driven by state holders: a non-null info value or a true flag shows a dialog,
 * and its dismiss action resets the holder. UpdateTopBarBackground turns the list's scroll
 * position into a white top-bar color whose alpha it reports back to the model. Two plain
 * functions route taps on a friend or a group through the router.
 */
package com.prirolix.bis.friends.ui.home

import android.util.Log
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.prirolix.api.account.AccountService
import com.prirolix.bis.common.ui.TextIconButton
import com.prirolix.bis.common.utils.ColorUtils
import com.prirolix.bis.common.utils.debounceClickable
import com.prirolix.bis.friends.LocalPausableImageLoader
import com.prirolix.bis.friends.PausableImageLoader
import com.prirolix.bis.friends.R
import com.prirolix.bis.friends.compose.DynamicBackgroundDialog
import com.prirolix.bis.friends.compose.DynamicCommentDeleteDialog
import com.prirolix.bis.friends.compose.DynamicCommentDialog
import com.prirolix.bis.friends.compose.DynamicVisibleTypeDialog
import com.prirolix.bis.friends.compose.LocalDynamicImageWidth
import com.prirolix.bis.friends.compose.DynamicItemHorizontalPadding
import com.prirolix.bis.friends.compose.DynamicItemImagePadding
import com.prirolix.bis.friends.model.DynamicCommentDeleteDialogInfo
import com.prirolix.bis.friends.model.DynamicCommentDialogInfo
import com.prirolix.bis.friends.model.DynamicVisibleTypeDialogInfo
import com.prirolix.lib.base.extension.router
import com.prirolix.lib.base.ui.theme.ERROR
import com.prirolix.lib.base.ui.theme.TEXT_FFFFFFFF
import com.prirolix.lib.base.ui.theme.appText
import com.prirolix.lib.base.ui.theme.tertiary

private const val TAG = "MessageCompose"
/**
 * The scroll distance over which the top bar fades from transparent to opaque; it equals the 44dp
 * that TopBar uses for its own height.
 */
private val topBarHeight = 44.dp

/**
 * 圈友动态页面
 */
@Composable
fun DynamicHomeCompose(
    unreadCount: Int,
    emptyView: @Composable () -> Unit = {},
    model: DynamicHomeViewModel = viewModel()
) {
    // Each remember without a key keeps the first object the model returns. If the model later
    // replaces one of these properties with a new object, this screen keeps reading the old one.
    val loading = remember { model.refreshState }
    // Three images fit per row: the screen width minus both horizontal item paddings and two image
    // gaps, divided by 3, minus 1dp as slack. For example, if the paddings were 16dp and 4dp on a
    // 360dp screen, the width would be (360 - 32 - 8) / 3 - 1 ≈ 105.7dp. The value is computed
    // once and is not recalculated if the configuration changes while this composition lives.
    val configuration = LocalConfiguration.current
    val context = LocalContext.current
    //图片宽高
    val imageWidth =
        remember {
            (configuration.screenWidthDp.dp - DynamicItemHorizontalPadding * 2 - DynamicItemImagePadding * 2) / 3 - 1.dp
        }
    val selfName = remember { model.selfName }
    val selfId = remember { model.selfId }
    val selfAvatar = remember { model.selfAvatar }
    val selfBackground = remember { model.selfBackground }
    val list = remember { model.dynamicList }
    // Setting one of these holders to a non-null value opens its dialog below. They are passed
    // into DynamicHomeContent, which can open a dialog by assigning to them.
    val commentInfo = remember { mutableStateOf<DynamicCommentDialogInfo?>(null) }
    val deleteCommentInfo = remember { mutableStateOf<DynamicCommentDeleteDialogInfo?>(null) }
    val visibleTypeInfo = remember { mutableStateOf<DynamicVisibleTypeDialogInfo?>(null) }
    val showBackgroundDialog = remember { mutableStateOf(false) }

    //更多数据
    val hasMore = remember { model.hasMore }

    //列表父布局
    val listState = remember { model.listState }
    //页面状态
    val uiState = remember { model.statePage }
    //顶部状态栏背景色
    val topBarBackground = remember { model.topBarBackground }

    // 创建图片加载器
    val imageLoader = remember {
        // One loader per composition, shared with descendants through LocalPausableImageLoader.
        PausableImageLoader(context)
    }

    // 处理列表滚动状态变化
    // 这样可以根据用户的滚动行为优化图片加载性能：
    //滚动时暂停加载，减少资源消耗
    //停止滚动时恢复加载，确保图片及时显示
    // 监听滚动状态变化
    LaunchedEffect(listState.isScrollInProgress) {
        // The effect is keyed on the scroll flag, so it reruns on every start and stop of
        // scrolling, and each run applies exactly one pause or resume.
        if (listState.isScrollInProgress) {
            // 列表正在滚动,暂停非必要的图片加载
            imageLoader.pause()
        } else {
            // 列表停止滚动,恢复图片加载
            imageLoader.resume()
        }
    }

    // The loader provider wraps the dialogs as well as the content, while the image width is
    // provided only to DynamicHomeContent.
    CompositionLocalProvider(LocalPausableImageLoader provides imageLoader) {
        CompositionLocalProvider(LocalDynamicImageWidth provides imageWidth) {
            // The arguments are positional, so their order must match DynamicHomeContent's
            // parameter list.
            DynamicHomeContent(
                loading,
                unreadCount,
                hasMore,
                model,
                listState,
                list,
                selfName,
                selfAvatar,
                selfBackground,
                showBackgroundDialog,
                selfId,
                commentInfo,
                deleteCommentInfo,
                visibleTypeInfo,
                uiState,
                emptyView,
                topBarBackground
            )
        }
        // The action is remembered once with the model, so a new model instance would not be
        // picked up here.
        UpdateTopBarBackground(listState, remember { UpdateTopBarBackgroundAction(model) })
        //评论弹窗
        commentInfo.value?.let { info ->
            DynamicCommentDialog(
                info = info,
                onDismiss = remember { CloseCommentDialogAction(commentInfo) },
                onConfirm = remember(info) { AddCommentAction(model, info) }
            )
        }
        //评论删除弹窗
        deleteCommentInfo.value?.let { info ->
            DynamicCommentDeleteDialog(
                onDismiss = remember { CloseCommentDeleteDialogAction(deleteCommentInfo) },
                onDelete = remember(info) { DeleteCommentAction(model, info) }
            )
        }
        //动态可见范围
        visibleTypeInfo.value?.let { info ->
            DynamicVisibleTypeDialog(info = info, onDismiss = remember { CloseVisibleTypeDialogAction(visibleTypeInfo) })
        }

        //背景修改：查看背景（预览）或更换背景（管理）
        if (showBackgroundDialog.value) {
            // OpenBackgroundManageAction is passed as is, without a constructor call, so it
            // captures no state and needs no remember.
            DynamicBackgroundDialog(
                onClickView = remember { OpenBackgroundPreviewAction(selfBackground) },
                onClickManage = OpenBackgroundManageAction,
                onDismiss = remember { HideBackgroundDialogAction(showBackgroundDialog) }
            )
        }
    }
}

/**
 * Draws the title, a notification icon with an unread badge, and a publish button; the caller
 * chooses the background color.
 */
@Composable
internal fun TopBar(color: Color, unreadCount: Int) {
    // The remember is keyed on unreadCount, so the derived value is rebuilt for each new count. A
    // zero or negative count hides the badge.
    val showUnreadCount by remember(unreadCount) {
        derivedStateOf { unreadCount > 0 }
    }
    // 超过两位数时显示 99+
    val unreadCountText by remember(unreadCount) {
        // For example, 5 shows "5", 99 shows "99", and 100 or more shows "99+".
        derivedStateOf {
            if (unreadCount < 100) unreadCount.toString() else "99+"
        }
    }
    // The status-bar padding comes before height(44.dp), so the row is the status bar height plus
    // 44dp tall, and the background also covers the area behind the status bar.
    Row(
        modifier = Modifier
            .background(color)
            .padding(top = WindowInsets.statusBars.asPaddingValues().calculateTopPadding())
            .fillMaxWidth()
            .height(44.dp)
            .padding(horizontal = 16.dp)
    ) {
        Text(
            text = stringResource(R.string.dynamic_home_title),
            style = MaterialTheme.typography.appText
        )
        // Takes the remaining width, pushing the icon and the publish button to the end of the
        // row.
        Spacer(modifier = Modifier.weight(1f))
        Box(
            modifier = Modifier
                .padding(end = 5.dp)
                .wrapContentWidth()
                .height(30.dp)
        ) {
            Icon(
                painter = painterResource(R.drawable.dynamic_ic_notification),
                contentDescription = "notification",
                modifier = Modifier
                    .size(30.dp)
                    .align(Alignment.BottomCenter)
                    .debounceClickable(onClick = OpenNotificationAction),
                tint = Color.Unspecified
            )
            if (showUnreadCount) {
                // The 45dp start padding places the badge past the 30dp icon, and because the
                // parent Box wraps its width, the badge widens that Box. The 17dp minimum width
                // keeps a single digit inside a circle, while "99+" stretches it into a pill.
                Box(
                    modifier = Modifier
                        .align(Alignment.TopStart)
                        .padding(start = 45.dp)
                        .height(17.dp)
                        .widthIn(min = 17.dp)
                        .background(ERROR, CircleShape)
                        .padding(horizontal = 3.dp),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = unreadCountText,
                        color = TEXT_FFFFFFFF,
                        maxLines = 1,
                        style = MaterialTheme.typography.bodySmall
                    )
                }
            }
        }
        // The circular common background sits behind a transparent button, so only the text and
        // icon are drawn over it.
        Box(modifier = Modifier.background(ColorUtils.commonBg, CircleShape)) {
            TextIconButton(
                modifier = Modifier
                    .wrapContentWidth()
                    .height(30.dp)
                    .align(Alignment.CenterEnd),
                res = R.drawable.dynamic_home_publish,
                itemKey = stringResource(R.string.dynamic_home_publish),
                colors = ButtonDefaults.buttonColors(
                    containerColor = Color.Transparent,
                    contentColor = Color.White
                ),
                contentPadding = PaddingValues(horizontal = 10.dp, vertical = 0.dp),
                style = MaterialTheme.typography.tertiary.copy(
                    color = Color(0xFF333333),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.W400
                ),
                shape = RoundedCornerShape(15.dp),
                iconSize = 16.dp,
                onClick = OpenCreateDynamicAction
            )
        }
    }
}

/**
 * Emits no UI; it only derives a color from the list's scroll position and passes it to the
 * callback.
 */
@Composable
fun UpdateTopBarBackground(listState: LazyListState, onTopBarBackgroundChange: (Color) -> Unit) {
    val topBarHeight = topBarHeight
    // The scroll offset is measured in pixels, so the fade distance is converted with the current
    // density.
    val topBarHeightPx = LocalDensity.current.run {
        topBarHeight.toPx()
    }
    // This remember has no keys, so the derived state keeps the listState and pixel height from
    // the first composition.
    val backgroundColor by remember {
        derivedStateOf {
            topBarHeightPx.let { heightPx ->
//                当第一个完全不可见了,直接设置为不透明
                if (listState.firstVisibleItemIndex > 0) {
                    // Once the first item has scrolled fully out of view, the bar stays opaque,
                    // whatever the offset into the current item.
                    return@derivedStateOf Color.White.copy(alpha = 1f)
                }
//                当第一个还可见一部分,根据滑动达到topBar高度的百分比设置透明度
                val offset = listState.firstVisibleItemScrollOffset.toFloat()
                // For example, at density 3 the 44dp distance is 132px. An offset of 66px gives
                // alpha 0.5, and 200px is clamped to 1.
                val alpha = (offset / heightPx).coerceIn(0f, 1f)
                Log.e("dynamic", "UpdateTopBarBackground:${listState.firstVisibleItemIndex}$offset $alpha")
                return@derivedStateOf Color.White.copy(alpha = alpha)
            }
        }
    }
    // Keyed on the color, so the callback runs once per distinct color and not on every
    // recomposition.
    LaunchedEffect(backgroundColor) {
        onTopBarBackgroundChange(backgroundColor)
    }
}

/**
 * Fetches a service from the router by path. If the result is not an AccountService, the safe cast
 * yields null and nothing happens.
 */
fun onClickFriend(wtId: String) {
    (router().build("/account/accountService").navigation() as? AccountService)?.run {
        toUserCard(wtId, 1)
    }
}

fun onClickGroup(selfId: String, wtId: String, name: String, avatar: String, groupId: String) {
    // Tapping your own entry opens the self home with only the groupId. Any other user opens the
    // friend home with that user's id, name, avatar and the groupId.
    if (selfId == wtId) {
        router().build("/dynamic/dynamicSelfHome")
            .withString("groupId", groupId)
            .navigation()
    } else {
        router().build("/dynamic/dynamicFriendHome")
            .withString("userId", wtId)
            .withString("userName", name)
            .withString("userAvatar", avatar)
            .withString("groupId", groupId)
            .navigation()
    }

}
