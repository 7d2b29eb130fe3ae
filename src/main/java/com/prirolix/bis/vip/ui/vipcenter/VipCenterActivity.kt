/*
 * Builds the VIP center screen in Compose on top of BaseComposeActivity. initData asks
 * VipCenterViewModel for the center info, and Content reads the view model's state holders to draw
 * several parts: a header with avatar, name and status, the first VIP card with its growth values,
 * a four-column privileges grid, and a buy or renew button. The button asks the view model to show
 * the purchase dialog. While showVipDialog is true, Content renders VipSelectDialogContent inside
 * ProvideActivity so code within it can read LocalActivity. The layout adds system-bar insets
 * itself, because the base top and bottom paddings return zero.
 */
package com.prirolix.bis.vip.ui.vipcenter

import android.app.Activity
import android.content.Intent
import androidx.activity.viewModels
import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.view.WindowInsetsControllerCompat
import coil.compose.AsyncImage
import com.prirolix.bis.common.base.BaseComposeActivity
import com.prirolix.bis.common.ui.HeadImage
import com.prirolix.bis.common.utils.ColorUtils
import com.prirolix.bis.vip.R
import com.prirolix.bis.vip.model.VipCardInfo
import com.prirolix.bis.vip.model.VipInfo
import com.prirolix.bis.vip.repo.resp.VipCenterResp
import com.prirolix.lib.base.ui.BaseViewModel
import com.prirolix.lib.base.ui.theme.TEXT_00000000
import com.prirolix.lib.base.ui.theme.lightBg
import com.prirolix.lib.base.ui.theme.title
import com.prirolix.lib.base.utils.ImageUtil

/**
 * Reading LocalActivity.current with no ProvideActivity above it runs this default, which throws
 * IllegalStateException with "No Activity provided"; there is no fallback Activity.
 */
val LocalActivity: ProvidableCompositionLocal<Activity> = compositionLocalOf<Activity> {
    throw IllegalStateException("No Activity provided")
}

/**
 * Makes the given activity the value of LocalActivity for everything composed in content; Content
 * uses it to wrap the purchase dialog.
 */
@Composable
fun ProvideActivity(activity: Activity, content: @Composable () -> Unit) {
    CompositionLocalProvider(LocalActivity provides activity) {
        content()
    }
}

@Composable
fun MyComposable() {
    val activity = LocalActivity.current
}

class VipCenterActivity : BaseComposeActivity() {

    companion object {
        /**
         * Column count of the privileges grid; with 9 privileges the grid lays out rows of 4, 4
         * and 1.
         */
        private const val PRIVILEGES_COLUMN = 4
    }

    /**
     * Created lazily by the activity-scoped viewModels delegate on first access, so initData,
     * Content and getViewModel all share one instance, and it survives configuration changes.
     */
    internal val vipViewModel by viewModels<VipCenterViewModel>()

    /**
     * Zero because the screen pads itself: BuyAndSendVip adds the navigation-bar inset plus 20dp.
     */
    override fun getBottomPadding(): Dp = 0.dp

    /**
     * Zero because Header adds the status-bar inset plus 50dp itself.
     */
    override fun getTopPadding(): Dp = 0.dp

    @Composable
    override fun getContainerColor() = MaterialTheme.colorScheme.lightBg

    @Composable
    override fun getTitleContainerColor() = MaterialTheme.colorScheme.lightBg

    override fun getViewModel(): BaseViewModel {
        return vipViewModel
    }

    override fun getTitleText() = "会员中心"

    /**
     * Only starts the request and does not wait for it; results reach the screen through the view
     * model state that Content reads.
     */
    override fun initData() {
        vipViewModel.getVipCenterInfo()
    }

    /**
     * Ignores the intent and only sets bar appearance: with both flags false, the controller draws
     * light status and navigation bar icons, suited to a dark backdrop.
     */
    override fun onInitData(intent: Intent) {
        window?.let {
            WindowInsetsControllerCompat(it, it.decorView).apply {
                isAppearanceLightStatusBars = false
                isAppearanceLightNavigationBars = false
            }
        }
    }

    @Composable
    override fun BoxScope.Content() {
        // The state holders are remembered once and their values are read later, so a change in
        // vipInfo, vipExpResp or showVipDialog recomposes the parts that read it; vipCardList and
        // commodityVo are read again from the view model on every composition.
        val vipInfo = remember { vipViewModel.vipInfo }
        val vipExpResp = remember { vipViewModel.vipExpResp }
        val vipCardList = vipViewModel.vipCardList
        val showVipDialog = remember { vipViewModel.showVipDialog }
        val commodityVo = vipViewModel.commodityVo
        // The dialog sits inside ProvideActivity so code within it can read LocalActivity without
        // throwing; it stays in the composition only while showVipDialog is true.
        ProvideActivity(this@VipCenterActivity) {
            if (showVipDialog.value) {
                VipSelectDialogContent(commodityVo, this@VipCenterActivity, showVipDialog)
            }
        }
        Column {
            Header(vipInfo.value, vipExpResp.value)
            // Only the first card is shown; with an empty list neither VipCard nor VipPrivileges
            // is composed, while the button below can still appear.
            vipCardList.getOrNull(0)?.apply {
                VipCard(this, vipExpResp.value)
                // weight(1f) gives the privileges section the height left between the card and the
                // button; this keeps the button at the bottom and gives the lazy grid a bounded
                // height to measure in.
                VipPrivileges(this, Modifier
                    .padding(
                        horizontal = 0.dp,
                        vertical = 0.dp
                    )
                    .fillMaxWidth()
                    .weight(1f))
            }
            // The button appears when either wxIsOpen or aliPay equals 0, and is hidden only when
            // both are nonzero.
            if (vipViewModel.openState.wxIsOpen == 0 || vipViewModel.openState.aliPay == 0) {
                // A missing response or level counts as 0, which selects the open label rather
                // than the renewal label.
                BuyAndSendVip(vipExpResp.value?.vipLevel ?: 0)
            }
        }
    }

    /**
     * Stretches the drawable to fill the parent Box with FillBounds, ignoring the drawable's own
     * proportions, and clips it to 16dp corners.
     */
    @Composable
    private fun BackgroundImage(@DrawableRes bgRes: Int) {
        Image(
            painter = painterResource(id = bgRes),
            contentDescription = "background",
            Modifier
                .fillMaxSize()
                .clip( RoundedCornerShape(16.dp)),
            contentScale = ContentScale.FillBounds
        )
    }

    /**
     * Draws nothing until resp is non-null; the name takes the highlight color only when vipStatus
     * is 2, and uses TEXT_00000000 otherwise.
     */
    @Composable
    private fun Header(info: VipInfo?, resp: VipCenterResp?) {
        resp?.apply {
            val name = remember { vipViewModel.name }
            val avatar = remember { vipViewModel.avatar }
            val vipLevel = vipLevel ?: 0
            val isVip = vipStatus == 2
            val color = remember(isVip) { if (isVip) Color(0xFFEF6D00) else TEXT_00000000 }
            // Modifier order matters: the first paddings act as margins outside the rounded
            // background, and the last padding is inner spacing. For example, a 24dp status bar
            // gives a top margin of 74dp.
            Row(
                Modifier
                    .padding(horizontal = 15.dp)
                    .padding(top = WindowInsets.statusBars.asPaddingValues().calculateTopPadding() + 50.dp)
                    .fillMaxWidth()
                    .background(ColorUtils.commonBg, RoundedCornerShape(10.dp))
                    .padding(horizontal = 15.dp, vertical = 15.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                HeadImage(avatar.value, false)
                Column(
                    Modifier
                        .padding(start = 13.dp)
                        .weight(1f)
                ) {
                    Row(
                        Modifier.padding(top = 4.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        if (vipLevel > 0) {
                            // Levels above 10 reuse the vip_10 badge, and levels 1 to 10 map to
                            // themselves; for example, level 12 looks up vip_10 and level 3 looks
                            // up vip_3.
                            val vipId = remember(vipLevel) { vipLevel.coerceIn(1, 10) }
                            val ctx = LocalContext.current
                            // Level badge drawable is looked up by name; missing levels show no badge
                            val resId = remember(vipId, ctx) {
                                ctx.resources.getIdentifier("vip_$vipId", "drawable", ctx.packageName)
                                    .takeIf { it != 0 }
                            }
                            resId?.let {
                                Image(
                                    modifier = Modifier
                                        .size(52.dp, 23.dp)
                                        .padding(start = 4.dp, end = 4.dp),
                                    painter = painterResource(id = it),
                                    contentDescription = ""
                                )
                            }
                        }
                        Text(
                            text = name.value,
                            style = MaterialTheme.typography.bodySmall.copy(
                                color = color,
                                fontSize = 16.sp,
                                fontWeight = FontWeight.Bold
                            )
                        )
                    }
                    Spacer(modifier = Modifier.height(4.dp))
                    // With info null no status line is drawn, and only vipType 1 shows the
                    // vipStatus-based text; a vipStatus other than 0, 1 or 2 also draws nothing.
                    info?.let {
                        if (it.vipType == 1) {
                            when (vipStatus) {
                                0 -> VipText("VIP未开通")
                                1 -> VipText("VIP已过期:$vipExpireDate")
                                2 -> VipText("VIP ${vipExpireDate}到期")
                            }
                        } else {
                            NormalText()
                        }
                    }
                }
            }
        }
    }

    @Composable
    private fun NormalText() {
        Text(
            text = "暂未开通VIP",
            color = Color(0xFF6B7280),
            style = MaterialTheme.typography.bodySmall.copy(
                fontSize = 12.sp,
            )
        )
    }

    @Composable
    private fun VipText(string: String) {
        Text(
            string,
            color = Color(0xFF6B7280),
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.bodySmall.copy(
                fontSize = 12.sp
            )
        )
    }

    /**
     * Growth values come from resp, and each one falls back to 0 when resp or that field is null.
     */
    @Composable
    private fun VipCard(info: VipCardInfo, resp: VipCenterResp?) {
        // aspectRatio(37f / 17f) derives the height from the width: a card 370dp wide is 170dp
        // tall, and BackgroundImage fills that box.
        Box(
            Modifier
                .padding(start = 10.dp, top = 15.dp, end = 10.dp)
                .aspectRatio(37f / 17f)
                .fillMaxWidth(),
            contentAlignment = Alignment.TopStart
        ) {
            BackgroundImage(R.drawable.vip_bg)
            Column(
                Modifier
                    .padding(start = 24.dp, top = 24.dp, end = 16.dp, bottom = 32.dp)
                    .fillMaxSize(),
            ) {
                Text(
                    text = "VIP会员",
                    fontWeight = FontWeight.SemiBold,
                    color = Color.White, style = MaterialTheme.typography.title
                )
                // Pushes the two growth lines to the bottom of the card and leaves the title at
                // the top.
                Spacer(modifier = Modifier.weight(1f))
                Text(
                    "当前成长值${resp?.vipGrowCount ?: 0}",
                    style = MaterialTheme.typography.bodySmall.copy(color = Color.White)
                )
                Spacer(modifier = Modifier.height(8.dp))
                // Names the next level as the current level plus one: level 3 reads VIP4, and a
                // null response reads VIP1 with 0 points needed.
                Text(
                    "升级VIP${(resp?.vipLevel ?: 0) + 1}还需要${resp?.vipNextGrowCount ?: 0}成长值",
                    style = MaterialTheme.typography.bodySmall.copy(color = Color.White)
                )
            }
        }
    }

    /**
     * vip权益
     */
    @Composable
    private fun VipPrivileges(info: VipCardInfo, modifier: Modifier = Modifier) {
        // The modifier comes from Content and carries the weight that bounds this column's height.
        Column(modifier) {
            Row(
                Modifier
                    .padding(start = 44.dp, top = 30.dp, end = 44.dp, bottom = 30.dp)
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    modifier = Modifier,
                    painter = painterResource(id = R.drawable.vip_h_l),
                    contentDescription = ""
                )
                Text(
                    modifier = Modifier.padding(start = 21.dp, end = 21.dp),
                    text = "VIP权益",
                    color = Color(0xFF7567F2),
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.title
                )
                Image(
                    painter = painterResource(id = R.drawable.vip_h_r),
                    contentDescription = ""
                )
            }
            // One cell per entry of privilegeList, 4 per row, with 15dp between rows and 30dp side
            // padding; an empty list leaves only the heading row.
            LazyVerticalGrid(
                columns = GridCells.Fixed(PRIVILEGES_COLUMN),
                modifier = Modifier.wrapContentHeight(),
                contentPadding = PaddingValues(horizontal = 30.dp),
                verticalArrangement = Arrangement.spacedBy(15.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                content = {
                    items(info.privilegeList) { privilege ->
                        VipPrivilegesItem(privilege)
                    }
                }
            )
        }
    }

    /**
     * Internal rather than private because VipPrivilegesGridContent also calls it. Each cell is a
     * fixed 82dp square holding a 56dp image with 8dp rounded corners, loaded by Coil from
     * privilege.image after ImageUtil.getOssUrl; SpaceBetween pushes the name to the bottom.
     */
    @Composable
    internal fun VipPrivilegesItem(privilege: VipCardInfo.Privilege) {
        Column(
            Modifier.size(82.dp),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            AsyncImage(
                model = ImageUtil.getOssUrl(privilege.image),
                contentDescription = "privilegeImage",
                Modifier
                    .clip(RoundedCornerShape(8.dp))
                    .size(56.dp)
            )
            Text(text = privilege.name, color = Color(0xFF000000), fontSize = 12.sp)
        }
    }


    /**
     * vip is the current level: 0 shows the open label and any other value shows the renewal
     * label. A tap calls vipViewModel.showVipDialog(), and the dialog appears once the
     * showVipDialog state read in Content turns true.
     */
    @Composable
    private fun BuyAndSendVip(vip: Int) {
        Column(
            Modifier
                .padding(
                    bottom = WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding() + 20.dp
                )
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Padding placed before the background leaves a 15dp margin around a 50dp-tall pill;
            // its 25dp corners make both ends fully round.
            Box(
                Modifier
                    .padding(horizontal = 15.dp)
                    .fillMaxWidth()
                    .background(
                        ColorUtils.commonBtnBg,
                        RoundedCornerShape(25.dp)
                    )
                    .height(50.dp)
                    .padding(horizontal = 12.dp)
                    .clickable { vipViewModel.showVipDialog() }, contentAlignment = Alignment.Center
            ) {
                Text(
                    text = if (vip == 0) "开通VIP" else "VIP续费",
                    color = Color(0xFFFFFFFF),
                    fontWeight = FontWeight.SemiBold,
                    style = MaterialTheme.typography.titleLarge
                )
            }
        }
    }
}
