package com.prirolix.bis.me.compose

import android.content.Context
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.hjq.toast.Toaster
import com.prirolix.bis.common.ui.HeadImage
import com.prirolix.bis.common.utils.ColorUtils
import com.prirolix.bis.common.utils.debounceClickable
import com.prirolix.bis.me.R
import com.prirolix.lib.base.extension.copy
import com.prirolix.lib.base.extension.router
import com.prirolix.lib.base.ui.theme.TEXT_00000000
import com.prirolix.lib.base.ui.theme.getAppText
import com.prirolix.lib.base.ui.theme.getBoldTitle
import com.prirolix.lib.base.ui.theme.getInputHint


/**
 * Renders ProfileScreen with fixed sample values and no-op callbacks. Level 2, vip 1 and progress
 * 0.5 give a half-filled bar, the badge for vip level 1 and the opened state of the unlock button.
 */
@Composable
fun LevelPrev() {
    ProfileScreen(
        id = "dafdafsdadfasdf",
        name = "dzdssf",
        avatar = "sefsdf",
        level = 2,
        vip = 1,
        nextLevelCount = "300",
        progress = 0.5f,
        toEditPage = {},
        qrCodeCallback = {},
        toLevelPage = {},
        unLockPage = {},
    )
}

/**
 * Builds the profile header from plain values and hands all navigation to the four callbacks. The
 * single test vip > 0 drives three things: the name color, whether the badge is drawn, and which
 * state the unlock button shows.
 */
@Composable
fun ProfileScreen(
    id: String,
    name: String,
    avatar: String,
    level: Int,
    vip: Int,
    nextLevelCount: String,
    progress: Float,
    toEditPage: () -> Unit,
    qrCodeCallback: () -> Unit,
    toLevelPage: () -> Unit,
    unLockPage: () -> Unit
) {
    val context = LocalContext.current
    // Clamps vip into 1..10 so the drawable name built below stays in that range. For example, vip
    // 0 becomes 1 and vip 15 becomes 10. The value is recomputed only when vip changes.
    val vipLevel = remember(vip) {
        vip.coerceIn(1, 10)
    }
    // Looks up a drawable named vip_1 to vip_10 in this app's package at runtime. getIdentifier
    // returns 0 when no such resource exists, and then the badge falls back to vip_1 from the
    // common module. The id is computed even when vip ≤ 0, but it is only drawn when vip > 0.
    val imageResId = remember(vipLevel, context) {
        val id = context.resources.getIdentifier("vip_$vipLevel", "drawable", context.packageName)
        if (id == 0) com.prirolix.bis.common.R.drawable.vip_1 else id
    }
    // Keyed on the raw vip rather than vipLevel, because the clamp turns 0 into 1 and would hide
    // the difference. Any positive vip gets the fixed accent color; zero or negative gets
    // TEXT_00000000.
    val normalizedVipLevelColor = remember(vip) {
        if (vip > 0) Color(0xFFEF6D00.toLong()) else TEXT_00000000
    }

    // The outer column carries the page background. The status-bar spacer, title row, info card
    // and unlock button are stacked in it from top to bottom.
    Column(
        modifier = Modifier
            .background(Color(0xFFF9FAFC))
    ) {
        // 1. 顶部留出状态栏高度
        Spacer(
            modifier = Modifier.height(
                WindowInsets.statusBars.asPaddingValues().calculateTopPadding()
            )
        )

        // 2. 顶部标题栏 (紧贴状态栏下方)
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(50.dp)
                    .padding(horizontal = 16.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = "我的",
                    style = MaterialTheme.typography.getAppText(),
                )
                // The weighted spacer takes all the width left after the title, which pushes the
                // QR icon to the right edge.
                Spacer(modifier = Modifier.weight(1f))
                // A 40dp size minus 5dp padding on each side draws the icon at 30dp. The click
                // modifier comes after the padding, so only that inner 30dp area reacts to taps.
                Image(
                    painter = painterResource(id = R.drawable.me_qr),
                    contentDescription = "",
                    modifier = Modifier
                        .size(40.dp)
                        .padding(5.dp)
                        .debounceClickable { qrCodeCallback() }
                )
            }
            Spacer(modifier = Modifier.height(5.dp))
            // 3. 用户信息卡片
            Card(
                modifier = Modifier
                    .padding(horizontal = 16.dp),
                shape = RoundedCornerShape(8.dp),
                colors = CardDefaults.cardColors().copy(
                    containerColor = Color(0xFFFFFFFF)
                ),
                elevation = CardDefaults.cardElevation(defaultElevation = 10.dp)
            ) {
                Column(
                    modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {

                    // Because padding(15.dp) is applied before clickable, the tappable area is the
                    // content inside the padding rather than the whole card width.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .wrapContentHeight()
                            .padding(15.dp)
                            .clickable { toEditPage() },
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // The 12dp top padding sits outside the 60dp size, so the avatar takes
                        // 72dp of height and is shifted down inside the vertically centered row.
                        HeadImage(
                            avatar,
                            false,
                            modifier = Modifier
                                .padding(top = 12.dp)
                                .size(60.dp)
                                .background(Color.Transparent)
                        )
                        Column(
                            modifier = Modifier.padding(start = 15.dp),
                            verticalArrangement = Arrangement.Center,
                            horizontalAlignment = Alignment.Start,
                        ) {
                            Row(
                                verticalAlignment = Alignment.CenterVertically,
                            ) {
                                Text(
                                    text = name,
                                    color = normalizedVipLevelColor,
                                    fontSize = 16.sp
                                )

                                // Uses the same vip > 0 test as the name color, so a colored name
                                // and the badge always appear together.
                                if (vip > 0) {
                                    Image(
                                        painter = painterResource(id = imageResId),
                                        contentDescription = "",
                                        modifier = Modifier
                                            .size(52.dp, 23.dp)
                                            .padding(start = 4.dp)
                                    )
                                }
                            }
                            Spacer(modifier = Modifier.height(10.dp))
                            Text(
                                text = "ID: $id",
                                color = Color.Gray,
                                fontSize = 14.sp
                            )
                        }
                    }

                    Spacer(modifier = Modifier.height(4.dp))

                    // 4. 经验进度条
                    LevelProgressBar(level, progress, nextLevelCount) { toLevelPage() }
                    Spacer(modifier = Modifier.height(15.dp))
                }
            }
        }
        Spacer(modifier = Modifier.height(15.dp))
        // 5. 开通按钮
        VipUnlockButton(isOpenLevel = vip > 0) { unLockPage() }
    }
}


/**
 * Shows a centered avatar, a title and an id row. Tapping the id copies it and shows a toast, and
 * tapping the QR icon opens a route with the user's data as string values. The badge lookup
 * repeats the one in ProfileScreen.
 */
@Composable
fun MeUserTopView(
    avatar: String,
    text: String,
    id: String,
    vip: Int,
    name: String,
    qrCode: String
) {
    val context = LocalContext.current
    val ids = context.resources
    Box(modifier = Modifier
        .fillMaxWidth()
        .wrapContentHeight()) {
        Column(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            HeadImage(
                avatar,
                false,
                modifier = Modifier
                    .size(70.dp)
                    .background(Color.Transparent)
            )
            Text(
                text = text,
                modifier = Modifier.padding(top = 12.dp),
                style = MaterialTheme.typography.getBoldTitle()
            )
            Row(
                modifier = Modifier.padding(top = 12.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // stringResource fills the id into the me_id format string. The click handler
                // copies the raw id, not the formatted text.
                Text(
                    text = stringResource(R.string.me_id, id),
                    modifier = Modifier.clickable(onClick = {
                        context.copySelfId(
                            id
                        )
                    }),
                    style = MaterialTheme.typography.getInputHint().copy(fontSize = 14.sp)
                )
                // The remember calls inside this branch exist only while vip > 0. If vip drops to
                // 0 they leave the composition, and they are recomputed when vip rises again.
                if (vip > 0) {
                    val vipLevel = remember(vip) {
                        vip.coerceIn(1, 10)
                    }
                    val context = LocalContext.current
                    // Same lookup as in ProfileScreen: getIdentifier yields 0 for a missing vip_N
                    // drawable, and in that case the common vip_1 is used instead.
                    val imageResId = remember(vipLevel, context) {
                        val layVip = context.resources.getIdentifier(
                            "vip_$vipLevel",
                            "drawable",
                            context.packageName
                        )
                        if (layVip == 0) com.prirolix.bis.common.R.drawable.vip_1 else layVip
                    }
                    Image(
                        painter = painterResource(id = imageResId),
                        contentDescription = "",
                        modifier = Modifier
                            .size(52.dp, 23.dp)
                            .padding(start = 4.dp)
                    )
                }
                // Applying size(16) after padding(start 8) gives a 16dp icon with 8dp of space
                // before it. The click modifier is last, so only the 16dp icon is tappable.
                Image(
                    painter = painterResource(id = R.drawable.me_qr),
                    contentDescription = "",
                    modifier = Modifier
                        .padding(start = 8.dp)
                        .size(16.dp)
                        .debounceClickable {
                            // The route path is built, four string values keyed wtId, name, qrCode
                            // and avatar are added, and navigation() is called.
                            router().build("/me/MeQrCodeActivity")
                                .withString("wtId", id)
                                .withString("name", name)
                                .withString("qrCode", qrCode)
                                .withString("avatar", avatar)
                                .navigation()
                        }
                )
            }
        }
    }
}

/**
 * Passes the id to the copy extension on Context, then shows a fixed toast confirming the copy.
 * The toast follows the call unconditionally.
 */
private fun Context.copySelfId(wtId: String) {
    copy(wtId)
    Toaster.show("ID复制成功")
}

/**
 * Picks one of two banner images by the flag: false gives vip_open and true gives vip_opened. The
 * choice is remembered until the flag changes.
 */
@Composable
fun VipButton(isOpenLevel: Boolean, onClick: () -> Unit) {
    val imageResId = remember(isOpenLevel) {
        if (!isOpenLevel) R.drawable.vip_open else R.drawable.vip_opened
    }
    // aspectRatio sets the height to width / 5.0641713; for example, a 337.6dp wide box becomes
    // about 66.7dp tall. FillBounds then stretches the image to exactly that box.
    Image(
        painter = painterResource(id = imageResId),
        contentDescription = null,
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .aspectRatio(5.0641713f)
            .fillMaxWidth()
            .clickable(onClick = onClick),
        contentScale = ContentScale.FillBounds
    )

}

@Composable
fun VipUnlockButton(isOpenLevel: Boolean, onClick: () -> Unit) {
    // Modifier order matters here. The outer 16dp padding sets a side margin, and the 60dp-tall
    // background with CircleShape has fully rounded 30dp ends. The inner 16dp padding follows, and
    // clickable comes last, so the inner 16dp at each end does not react to taps.
    Row(
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .fillMaxWidth()
            .height(60.dp)
            .background(ColorUtils.commonBtnBg, CircleShape)
            .padding(horizontal = 16.dp)
            .clickable { onClick() },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Each label is a state object made by remember keyed on isOpenLevel. A change of the flag
        // builds new states holding the other text, and nothing writes to them afterward.
        val text = remember(isOpenLevel) {
            if (!isOpenLevel) mutableStateOf("会员等你来解锁") else mutableStateOf("会员尊享特权")
        }
        val btnText = remember(isOpenLevel) {
            if (!isOpenLevel) mutableStateOf("立即开通") else mutableStateOf("已开通")
        }
        // The Color.Unspecified tint keeps the drawable's own colors instead of applying the
        // default content tint.
        Icon(
            painter = painterResource(id = R.drawable.me_item_vip),
            contentDescription = null,
            modifier = Modifier.size(20.dp),
            tint = Color.Unspecified
        )
        Spacer(modifier = Modifier.width(8.dp))
        Text(text = text.value, color = Color(0xFFFFFFFF), fontSize = 18.sp)
        // The weight pushes the badge box to the end of the row, after the icon and label.
        Spacer(modifier = Modifier.weight(1f))
        Box(
            modifier = Modifier
                .background(
                    ColorUtils.vipBtn,
                    shape = RoundedCornerShape(15.dp)
                )
                .padding(horizontal = 12.dp, vertical = 6.dp)
        ) {
            Text(text = btnText.value, color = Color(0xFFA84EF4), fontSize = 16.sp)
        }
    }
}


/**
 * Previews the closed state, which shows the invitation text and the open-now badge.
 */
@Preview
@Composable
fun VipUnlockButtonPrev() {
    VipUnlockButton(false) {}
}


/**
 * Previews with vip 1, so the id row also shows the badge resolved for level 1.
 */
@Preview(showBackground = true)
@Composable
fun PrevHeadTitle() {
    MeUserTopView(
        "aaaaaaa",
        "slllslsl",
        "11111",
        1,
        "1212",
        "11111111111111111"
    )
}

/**
 * 经验等级进度条
 */
@Composable
fun LevelProgressBar(
    level: Int = 2,
    progress: Float = 0.7f, // 经验进度 (0-1)
    expNeeded: String = "120",
    toLevelPage: () -> Unit
) {
    // animateFloatAsState starts at the first progress value without animating. After that it
    // tweens over 500 ms toward each new value, so the fill slides when progress changes.
    val animatedProgress by animateFloatAsState(
        targetValue = progress,
        animationSpec = tween(500),
        label = ""
    )

    // The clickable covers the whole block: the level label, the bar and the hint text below it.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 24.dp, end = 24.dp)
            .clickable { toLevelPage() },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // 等级和经验信息
        Row(
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = "LV$level",
                color = Color.Gray,
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold
            )

            // After the label and this 4dp gap, the track's fillMaxWidth takes the remaining row
            // width. The inner fill takes animatedProgress of that width, so progress 0.7 on a
            // 200dp track gives a 140dp fill. Both boxes are 4dp tall with 2dp corners, which
            // rounds both ends.
            Spacer(modifier = Modifier.width(4.dp))
            // 进度条
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(4.dp)
                    .clip(RoundedCornerShape(2.dp))
                    .background(ColorUtils.commonBg)
            ) {
                // 进度填充
                Box(
                    modifier = Modifier
                        .fillMaxWidth(animatedProgress)
                        .height(4.dp)
                        .clip(RoundedCornerShape(2.dp))
                        .background(ColorUtils.commonBtnBg)
                )
            }
        }

        // 底部经验显示
        Spacer(Modifier.height(4.dp))
        // expNeeded is inserted as the given string; no number formatting happens here.
        Text(
            text = "升级还需要 $expNeeded 经验",
            color = Color.Gray,
            fontSize = 13.5.sp
        )
    }
}

/**
 * Renders the bar at level 2 with progress 0.12, so the fill covers about an eighth of the track,
 * and the hint reads 4 experience needed.
 */
@Composable
fun levelPrev() {
    LevelProgressBar(2, 0.12f, "4", toLevelPage = {})
}
