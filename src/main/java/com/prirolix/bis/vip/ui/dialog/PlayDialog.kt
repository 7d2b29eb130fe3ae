/*
 * Builds the VIP purchase bottom sheet and the agreement dialog that guards payment.
 * MembershipRechargePage seeds a SelectByVipViewModel with the plans and the first payment method.
 * The plan cards, payment cards and bottom bar send each tap back to the view model through
 * callbacks and redraw from its state. Every composable here that calls viewModel() under the same
 * owner gets that same instance. If the agreement is unchecked, the pay button raises the view
 * model's privacy flag instead of paying, and PrivacyDialog draws only while that flag is set;
 * agreeing there checks the box and lowers the flag.
 */
package com.prirolix.bis.vip.ui.dialog

import android.app.Activity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.lifecycle.viewmodel.compose.viewModel
import coil.compose.rememberAsyncImagePainter
import com.prirolix.bis.common.ui.BottomMenuDialog
import com.prirolix.bis.common.utils.ColorUtils
import com.prirolix.bis.vip.R
import com.prirolix.bis.vip.repo.resp.CommodityVo
import com.prirolix.bis.vip.ui.vipcenter.LocalActivity
import com.prirolix.lib.base.ui.theme.WiseWorldsTheme
import com.prirolix.lib.base.ui.theme.primary

//开通会员弹窗
@Composable
fun VipSelectDialog(
    list: List<CommodityVo>,
    isShow: Boolean,
    payMethodList: List<PaymentMethod>,
    close: () -> Unit
) {
    // The sheet's own hide callback and the header close icon both end in close, so the caller's
    // isShow value alone decides whether the sheet stays open.
    BottomMenuDialog(
        isShow = isShow, content = {
            MembershipRechargePage(list, payMethodList, close = close)
        }, callbackHide = { close() }
    )
}


@Composable
fun MembershipRechargePage(
    list: List<CommodityVo>,
    payMethodList: List<PaymentMethod>,
    close: () -> Unit
) {
    // Kept in the same order as list, so BottomBar can look up the price with the selected plan
    // index.
    val priceList = list.map { it.flashSalesGold }
    // The cast requires LocalActivity to provide an Activity; any other value throws here before
    // the page is drawn.
    val activity = LocalActivity.current as Activity
    val viewModel: SelectByVipViewModel = viewModel<SelectByVipViewModel>()

    // Runs on first composition and again whenever a list that is not equal arrives. It reloads
    // the orders and clears isPaying, so a fresh plan list never starts in a paying state.
    LaunchedEffect(key1 = list) {
        viewModel.initOrderList(list)
        viewModel.isPaying = false
    }

    // Preselects the first payment method each time the method list changes; an empty list leaves
    // the current selection as it was.
    LaunchedEffect(key1 = payMethodList) {
        payMethodList.getOrNull(0)?.let { vo ->

            viewModel.setSelectPayment(vo.id)
        }
    }
    // remember keeps the same holder object across recompositions; the .value reads below are what
    // pick up the current selection.
    val selectPlan = remember { viewModel.selectedPlan }
    val selectPayment = remember { viewModel.selectedPayment }


    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(Color.White),
        horizontalAlignment = Alignment.Start
    ) {
        // Navigation Bar
        NavHeader { close() }

        // Holds only two fixed items, plans then payment methods, between the fixed header and the
        // fixed bottom bar.
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(start = 12.dp, end = 12.dp, bottom = 3.dp)
        ) {

            // The plan is tracked by its index in list, not by an id, so the index must stay valid
            // for priceList as well.
            item {
                // Plan Selection Section
                PlanSelection(
                    list,
                    { viewModel.setPlan(it) },
                    selectPlan.value
                )
            }
            item {
                // Payment Selection Section
                PaymentSelection(payMethodList, { viewModel.setSelectPayment(it) }, selectPayment.value)
            }

        }
        // Bottom Bar
        BottomBar(
            selectPlan.value,
            selectPayment.value,
            priceList,
            viewModel.privateProtocol.value,
            {
                // Payment is gated on the agreement flag; without it the tap only asks for the
                // privacy dialog.
                if (viewModel.privateProtocol.value) {
                    // The trailing lambda closes the sheet when callPlay calls it back.
                    viewModel.callPlay(
                        selectPayment.value,
                        selectPlan.value,
                        activity
                    ) {
                        close()
                    }
                } else {
                    // Only raises the flag; PrivacyDialog observes it and shows the agreement
                    // prompt.
                    viewModel.setShowPrivacyDialog(true)

                }
            },
            {
                // it is already the toggled value, because BottomBar passes the negation of the
                // current checked state.
                viewModel.checked(it)
            })
    }
}

@Composable
fun NavHeader(close: () -> Unit) {
    // The title is centered, the close icon sits at the end, and a hairline divider is pinned to
    // the bottom edge of the 60dp bar.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(60.dp)
            .background(ColorUtils.commonBg),
        contentAlignment = Alignment.TopStart
    ) {
        Text(
            "开通VIP会员", modifier = Modifier.align(alignment = Alignment.Center),
            fontSize = 18.sp, fontWeight = FontWeight.Medium
        )
        // Because clickable comes after size(28) and padding(4), the touch area is the inner 20dp
        // square, and the end padding keeps it 16dp from the edge.
        Icon(
            painter = painterResource(com.prirolix.lib.base.R.drawable.base_close),
            contentDescription = "Back",
            modifier = Modifier
                .padding(end = 16.dp)
                .size(28.dp)
                .padding(4.dp)
                .align(Alignment.CenterEnd)
                .clickable {
                    close()
                })
        // 0.5dp high and aligned to the bottom, so it draws as a divider under the header and
        // takes no layout space from the title.
        Spacer(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .height(0.5.dp)
                .background(color = Color(0xFFCCCCCC))
        )
    }
}


@Composable
fun PlanSelection(
    list: List<CommodityVo>, onPlanSelected: (Int) -> Unit,
    selectedPlan: Int?
) {

    // Draws a section title and then one row of equal-width cards, one card per plan.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(top = 17.dp, bottom = 25.dp)
    ) {
        // Section Title
        Row(
            modifier = Modifier
                .padding(bottom = 14.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // vip_item_index
            Image(
                painter = painterResource(id = R.drawable.vip_item_index),
                contentDescription = "vip_icon",
                modifier = Modifier
                    .padding(end = 5.dp)
                    .size(10.dp)
            )
            Text(
                text = "选择开通时长",
                fontSize = 13.sp,
                fontWeight = FontWeight.Bold
            )
        }

        // 显示圆角带阴影
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp), // 横向间距
            verticalAlignment = Alignment.Top
        ) {
            // A card is highlighted only when selectedPlan is non-null and equals its index; null
            // highlights none. Every card has weight 1f, so with three plans and two 8dp gaps each
            // card gets (width − 16dp) / 3.
            list.forEachIndexed { index, vo ->

                PlanCard(
                    plan = vo, isSelected = (selectedPlan != null && selectedPlan == index)
                    , modifier = Modifier
                        .weight(1f)      // 关键：先平分宽度（所有子项 weight 相同即可）
                        .wrapContentHeight(),
                    onClick = { onPlanSelected(index) })
            }
        }
    }
}

@Composable
fun PlanCard(
    plan: CommodityVo, isSelected: Boolean, modifier: Modifier = Modifier, onClick: () -> Unit
) {
    // Selected cards get a 4dp shadow in the rounded shape and the rest a 1dp grey border, which
    // makes the selected card look raised.
    var boxModifier = modifier
        .wrapContentHeight()
        .run {
            if (isSelected) shadow(
                elevation = 4.dp,
                RoundedCornerShape(6.dp),
                ambientColor = Color(0xFFCCCCCC),
                spotColor = Color(0xFFCCCCCC)
            )
            else border(1.dp, Color(0xFFCCCCCC), RoundedCornerShape(6.dp))
        }

    // clip comes after the border and before background and clickable, so the fill and the ripple
    // stay inside the 6dp corners and the whole card is tappable.
    boxModifier = boxModifier.then(
        Modifier.border(
            1.dp, Color(0xFFCCCCCC), RoundedCornerShape(6.dp)
        ).clip(RoundedCornerShape(6.dp))
            .background(if (isSelected) ColorUtils.commonBg else ColorUtils.commonBtnBgFFF)
            .clickable { onClick() }
    )
    Column(
        modifier = boxModifier, horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // 标题
        Text(
            text = plan.name,
            modifier = Modifier.padding(top = 16.dp),
            color = Color(0xFF333333),
            fontSize = 12.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center
        )
        // 新价格 (橙色)
        Text(
            text = plan.flashSalesGold,
            modifier = Modifier.padding(top = 7.dp),
            color = Color(0xFFFF3300), // 橙色
            fontSize = 26.sp,
            fontWeight = FontWeight.SemiBold,
            lineHeight = 26.sp
        )

        // 原价 (带删除线)
        Text(
            text = plan.gold,
            modifier = Modifier.padding(top = 7.dp),
            color = Color(0xFF999999),
            fontSize = 12.sp,
            textDecoration = TextDecoration.LineThrough
        )


        // 底部瀑布流效果item
        Box(modifier = Modifier
            .padding(top = 17.dp)
            .fillMaxWidth()
            .height(20.dp)
            .background(
                brush = if (isSelected) {
                    // The selected card's footer uses the shared button brush; the others use a
                    // fixed grey gradient running from (0,0) to (100,20) px.
                    ColorUtils.commonBtnBg
                } else Brush.linearGradient(
                    colors = listOf(Color(0xFFF5F5F5), Color(0xFFE7E7E7)),
                    start = Offset(0f, 0f),
                    end = Offset(100f, 20f)
                ),
            ),
            contentAlignment = Alignment.Center) {
            Text(
                text = plan.description,
                color = if (isSelected) Color.White else Color(0xFF777777),
                fontSize = 10.sp,
                textAlign = TextAlign.Center
            )
        }
    }
}

/**
 * Unlike plans, payment methods are matched by their id, so the list order does not affect which
 * one is selected.
 */
@Composable
fun PaymentSelection(
    payMethodList: List<PaymentMethod>, onPaymentSelected: (Int) -> Unit, selectedPayment: Int
) {
    Column(
        modifier = Modifier.fillMaxWidth()
    ) {
        // Section Title
        Row(
            modifier = Modifier.padding(bottom = 14.dp), verticalAlignment = Alignment.CenterVertically
        ) {
            // vip_item_index
            Image(
                painter = painterResource(id = R.drawable.vip_item_index),
                contentDescription = "vip_icon",
                modifier = Modifier.padding(end = 5.dp).size(10.dp)
            )
            Text(
                text = "选择支付方式", fontSize = 13.sp, fontWeight = FontWeight.Bold
            )
        }

        // Payment Options
        payMethodList.forEach { vo ->
            PaymentMethodCard(
                method = vo, isSelected = selectedPayment == vo.id, onClick = { onPaymentSelected(vo.id) }
            )
        }
    }
}

@Composable
fun PaymentMethodCard(
    method: PaymentMethod, isSelected: Boolean, onClick: () -> Unit
) {
    // 圆角
    val shape = CircleShape
    // CircleShape on a full-width 50dp box gives a pill with 25dp round ends; clipping after the
    // border keeps the background and the ripple inside the pill.
    var boxModifier = Modifier
        .padding(bottom = 10.dp)
        .fillMaxWidth()
        .height(50.dp)
        .border(1.dp, Color(0xFFCCCCCC), shape)
        .clip(shape)

    boxModifier = boxModifier.then(
        Modifier.background(if (isSelected) ColorUtils.commonBg else ColorUtils.commonBtnBgFFF).clickable { onClick() }
    )

    Box(
        modifier = boxModifier,
        contentAlignment = Alignment.Center
    ) {
        // Coil loads the icon from iconUrl and crops it into a 32dp square at the start, while the
        // name is centered over the whole card.
        Image(
            painter = rememberAsyncImagePainter(method.iconUrl),
            contentDescription = method.name,
            contentScale = ContentScale.Crop,
            modifier = Modifier
                .padding(start = 10.dp)
                .size(32.dp)
                .align(Alignment.CenterStart)
        )
        Text(
            text = method.name,
            color = Color.Black,
            modifier = Modifier.align(Alignment.Center),
            fontSize = 16.sp, fontWeight = FontWeight.Medium
        )
    }
}


/**
 * Shows the amount for the selected plan, the pay button and the agreement toggle with its link.
 */
@Composable
fun BottomBar(
    selectedPlan: Int?,
    selectedPayment: Int?,
    prices: List<String>,
    checked: Boolean,
    onPayClick: () -> Unit,
    onChecked: (Boolean) -> Unit
) {
    // Keyed on selectedPlan and prices, so a new prices list with the same selection updates the
    // text.
    val money by remember(selectedPlan, prices) {
        // Traced: selectedPlan null gives index −1, so getOrNull returns null and the text is
        // ¥0.00. With prices ["9.9","19.9"] and plan 1, the text is ¥19.9. An index past the end
        // also falls back to ¥0.00.
        derivedStateOf {
            val value = prices.getOrNull(selectedPlan ?: -1) ?: "0.00"
            "¥$value"
        }
    }
    // Resolves to the same view model instance the page uses here; it is only needed to open the
    // license.
    val viewModel: SelectByVipViewModel = viewModel<SelectByVipViewModel>()


    Column(
        modifier = Modifier
            .fillMaxWidth()
            .border(1.dp, Color(0xFFF3F4F6))
            .background(Color.White)
            .padding(start = 13.dp, top = 15.dp, end = 13.dp, bottom = 30.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // 实付金额信息
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 14.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = "实付金额",
                color = Color.Gray,
                fontSize = 14.sp
            )

            Text(
                text = money,
                color = Color(0xFFFF3300),
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold
            )
        }


        // 确认支付按钮
        val enable = remember(selectedPlan, selectedPayment) { selectedPlan != null && selectedPayment != null }
        // enable only chooses the brush; the click handler is attached either way, so onPayClick
        // is what decides whether anything happens.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    brush = if (enable) ColorUtils.commonBtnBg else ColorUtils.commonDisBtnBg,
                    shape = RoundedCornerShape(25.dp)
                )
                .height(50.dp)
                .padding(horizontal = 12.dp)
                .clickable {
                    onPayClick()
                },
            contentAlignment = Alignment.Center
        ) {
            // The label keeps one color whether or not the button is enabled.
            Text(
                "确认支付",
                color = Color(0xFFF3F4F6)
            )
        }
        // 底部协议
        // "Checkbox" and "协议" in same row
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center, // Arrange items in the center
            verticalAlignment = Alignment.CenterVertically // Center the UI vertically
        ) {
            // Checkbox with custom styles
            RadioButton(
                selected = checked,
                onClick = {
                    onChecked(!checked)
                },
                colors = RadioButtonDefaults.colors().copy(
                    selectedColor = Color(0xFF7567F2), // Change checkbox color
                    unselectedColor = Color(0xFFCCCCCC)
                )
            )

            // Text with a part having different color
            val annotatedText = buildAnnotatedString {
                // Same wording as the privacy dialog, but here the link reads 《会员协议》.
                append("我已阅读并同意海豚飞语应用")
                withStyle(style = SpanStyle(color = MaterialTheme.colorScheme.primary)) {
                    append("")
                }
                withStyle(style = SpanStyle(color = Color(0xFF7567F2))) {
                    pushStringAnnotation(tag = "terms", annotation = "terms")
                    append("《会员协议》")
                }
            }
            // The clickable modifier covers the whole text, so a tap anywhere on the sentence
            // opens the license, not just on the bracketed title.
            Text(
                text = annotatedText,
                modifier = Modifier.clickable {
                    viewModel.onClickUserLicense()
                  },
                style = MaterialTheme.typography.bodySmall,
                color = Color.Black
            )
        }
    }
}

//            隐私政策弹窗
@Composable
fun PrivacyDialog() {

    // The dialog is capped at 70% of the screen height, for example 640dp × 0.7 = 448dp.
    val configuration = LocalConfiguration.current
    val height = configuration.screenHeightDp.dp * 0.7f

    val viewModel: SelectByVipViewModel = viewModel<SelectByVipViewModel>()
    // The dialog exists only while this flag is true; every way of closing it goes through
    // setShowPrivacyDialog(false).
    if (viewModel.showPrivacyDialog.value) {

        Box(
            modifier = Modifier
                .fillMaxWidth()
                .blur(100.dp)
                .background(Color(0x33000000)),
            contentAlignment = Alignment.TopStart
        ) {
            // Back press and outside taps are both disabled, so the dialog closes only through the
            // close icon or the agree button in DialogContent.
            Dialog(
                onDismissRequest = {
                    viewModel.setShowPrivacyDialog(false)
                }, properties = DialogProperties(
                    dismissOnBackPress = false, // Prevent dismiss on back press
                    dismissOnClickOutside = false, // Prevent dismiss on click outside
                )
            ) {
                // Agree sets the checked flag and hides the dialog; it does not start payment, so
                // the user taps pay again.
                DialogContent(
                    height,
                    onClickAgree = {
                        viewModel.checked(true)
                        viewModel.setShowPrivacyDialog(false)
                    },
                    onDismiss = {
                        viewModel.setShowPrivacyDialog(false)
                    },
                    onClickUserLicense = { viewModel.onClickUserLicense() },
                )
            }
        }

    }
}

@Composable
private fun DialogContent(
    dialogHeight: Dp, onClickAgree: () -> Unit, onDismiss: () -> Unit, onClickUserLicense: () -> Unit
) {
    // The column is capped by heightIn. The text below uses weight(1f, fill = false) with a
    // vertical scroll, so long text shrinks to fit and scrolls while the close icon and the button
    // stay on screen.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(max = dialogHeight)
            .clip(RoundedCornerShape(16.dp))
            .background(MaterialTheme.colorScheme.primaryContainer)
            .padding(horizontal = 16.dp, vertical = 16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // Close button
        Icon(
            painter = painterResource(com.prirolix.bis.common.R.drawable.common_dialog_close),
            contentDescription = "",
            modifier = Modifier.size(20.dp)
                .align(Alignment.End)
                .clickable { onDismiss() },
            tint = Color(0xFF7567F2)
        )



        // The annotation pushed below is never popped, so it runs to the end of the built text and
        // covers the whole bracketed title.
        val annotatedText = buildAnnotatedString {
            append("我已阅读并同意海豚飞语应用")
            withStyle(style = SpanStyle(color = MaterialTheme.colorScheme.primary)) {
                append("")
            }
            withStyle(style = SpanStyle(color = Color(0xFF7567F2))) {
                pushStringAnnotation(tag = "terms", annotation = "terms")
                append("《会员服务协议》")
            }
        }
        // Remembered against the text and the callback, so a new handler is made only when either
        // one changes.
        val clickHandler = remember(annotatedText, onClickUserLicense) {
            { offset: Int ->
                val annotations = annotatedText.getStringAnnotations("terms", offset, offset)
                // getStringAnnotations returns tags that overlap the tapped offset. The prefix is
                // 13 characters, so offsets 0–12 do nothing and offsets 13 and up, which fall on
                // the bracketed title, open the license.
                if (annotations.firstOrNull() != null) {
                    onClickUserLicense()
                }
            }
        }



        // Uses the offset-based handler rather than a clickable modifier, so only the linked span
        // reacts to taps.
        ClickableText(
            text = annotatedText,
            style = MaterialTheme.typography.bodyMedium.copy(letterSpacing = 0.sp),
            modifier = Modifier
                .padding(start = 16.dp, end = 16.dp, bottom = 28.dp)
                .weight(1f, fill = false)
                .verticalScroll(rememberScrollState()),
            onClick = clickHandler
        )


        // Buttons
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    brush = ColorUtils.commonBtnBg, shape = CircleShape
                ) // Apply background with shape
                .height(50.dp)
                .padding(horizontal = 12.dp)
                .clickable { onClickAgree() },
            contentAlignment = Alignment.Center
        ) {
            // The button text comes from a string resource rather than a literal, unlike the other
            // labels in this file.
            Text(
                text = stringResource(R.string.vip_pay),
                style = MaterialTheme.typography.primary.copy(color = Color.White),
            )
        }
    }
}


/**
 * Wraps the dialog in the app theme; it draws something only when the view model's privacy flag is
 * true.
 */
@Preview("ui", widthDp = 360, heightDp = 640, backgroundColor = 0xffffffff)
@Composable
fun PrivacyDialogPreview() {
    WiseWorldsTheme() {
        PrivacyDialog()
    }

}
