/*
 * Builds the settings-style list rows used across the app: each public function takes a title plus
 * optional hint, icon, image or switch state, and an isCard flag that chooses between wrapping a
 * private row composable in a full-width, 50dp-high white ElevatedCard or emitting that row bare.
 * The caller's modifier always goes to the inner row, never to the card. Inside each row a
 * weighted spacer or weighted hint text pushes the trailing switch, head image or arrow to the
 * end. Taps on whole rows go through debounceClickable, while CustomSwitch uses a plain clickable
 * and only reports the negated state, so every switch value lives with the caller.
 */
package com.prirolix.bis.common.ui

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.prirolix.lib.base.ui.theme.getPrimary
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.ui.res.painterResource
import androidx.compose.foundation.Image
import com.prirolix.bis.common.R
import com.prirolix.bis.common.utils.debounceClickable
import com.prirolix.lib.base.ui.theme.primary
import androidx.compose.runtime.remember
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import com.prirolix.lib.base.ui.theme.WiseWorldsTheme
import com.prirolix.lib.base.ui.theme.getTextA7
import com.prirolix.lib.base.ui.theme.textA7
import androidx.compose.foundation.background
import androidx.compose.ui.tooling.preview.Preview
import com.prirolix.lib.base.ui.theme.borderColor
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.ui.unit.Dp
import com.prirolix.bis.common.utils.ColorUtils

const val NONE = 0
const val TOP = 1
const val BOTTOM = 2
const val ALL = 3

/**
 * Title-plus-switch row without an icon. The card branch uses a 10dp rounded shape. The inner row
 * requests 60dp, so it is 60dp tall when bare, but inside the card it is held to the card's 50dp.
 */
@Composable
fun ItemSwitch(
    modifier: Modifier,
    itemKey: String,
    isOpen: Boolean,
    isCard: Boolean = true,
    onOpenValueChange: (Boolean) -> Unit,
) {
    // Both branches render the same ItemSwitchItem, so the look differs only by the card's white
    // background, shape and elevation.
    if (isCard) {
        val elevatedCardColors = CardDefaults.cardColors(
            containerColor = Color.White
        )
        ElevatedCard(
            modifier = Modifier
                .fillMaxWidth()
                .height(50.dp),
            shape = RoundedCornerShape(10.dp), // 圆角
            colors = elevatedCardColors
        ) {
            // The caller's modifier is passed inward, so padding or background from the caller
            // lands inside the card rather than around it.
            ItemSwitchItem(modifier, itemKey, isOpen, onOpenValueChange)
        }
    } else {
        ItemSwitchItem(modifier, itemKey, isOpen, onOpenValueChange)
    }
}

@Composable
private fun ItemSwitchItem(
    modifier: Modifier,
    itemKey: String,
    isOpen: Boolean,
    onOpenValueChange: (Boolean) -> Unit
) {
    Row(
        modifier
            .fillMaxWidth()
            .height(60.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = itemKey,
            modifier = Modifier.padding(start = 16.dp),
            style = getPrimary(MaterialTheme.typography)
        )
        // Takes all leftover width, which pins the switch and the 16dp end gap to the right edge
        // whatever the title length.
        Spacer(modifier = Modifier.weight(1f))
        // Arguments are width 47, height 24 and 2dp padding, giving a 47x24dp track and a thumb of
        // 24 * 0.8 = 19.2dp.
        CustomSwitch(isOpen, onOpenValueChange, 47, 24, 2.dp)
        Spacer(modifier = Modifier.width(16.dp))
    }
}

/**
 * Overload that adds a leading drawable. Its card passes no shape, so it gets the ElevatedCard
 * default corners rather than the 10dp of the first overload.
 */
@Composable
fun ItemSwitch(
    modifier: Modifier,
    @DrawableRes icon: Int,
    itemKey: String,
    isOpen: Boolean,
    isCard: Boolean = true,
    onOpenValueChange: (Boolean) -> Unit,
) {
    if (isCard) {
        ElevatedCard(
            Modifier
                .fillMaxWidth()
                .height(50.dp),
            colors = CardDefaults.cardColors(Color.White)
        ) {
            // The icon resource id is forwarded unchanged; Item8 draws it with painterResource.
            Item8(modifier, icon, itemKey, isOpen, onOpenValueChange)
        }
    } else {
        Item8(modifier, icon, itemKey, isOpen, onOpenValueChange)
    }
}

/**
 * Icon, title, flexible gap, switch. The icon starts 20dp from the edge, and the title sits 16dp
 * after the icon.
 */
@Composable
private fun Item8(modifier:Modifier,icon:Int,itemKey:String,isOpen:Boolean,onOpenValueChange:((Boolean)->Unit)){
    Row(
        modifier
            .fillMaxWidth()
            .height(50.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // Color.Unspecified as the tint keeps the drawable's own colours instead of tinting it
        // with the content colour; the content description is an empty string.
        Icon(painter = painterResource(icon), "", modifier = Modifier
            .padding(start = 20.dp)
            .size(24.dp), tint = Color.Unspecified)
        Text(text = itemKey, modifier = Modifier.padding(start = 16.dp), style = MaterialTheme.typography.getPrimary())
        Spacer(Modifier.weight(1f))
        CustomSwitch(isOpen,onOpenValueChange,47,24,2.dp)
        Spacer(modifier = Modifier.width(16.dp))
    }
}

/**
 * Switch row with a caller-supplied slot. The slot is a RowScope lambda, so it can use weight or
 * align, and its default of an empty lambda makes the row look like the plain ItemSwitch.
 */
@Composable
fun ItemSwitchSlotIcon(modifier: Modifier, itemKey:String, isOpen:Boolean,isCard:Boolean = true, iconSlot: @Composable() (RowScope.() -> Unit) = {}, onOpenValueChange:((Boolean)->Unit)){
    if(isCard) {
        ElevatedCard(
            Modifier
                .fillMaxWidth()
                .height(50.dp),
            colors = CardDefaults.cardColors(Color.White)
        ) {
            Item7(modifier,itemKey,iconSlot,isOpen,onOpenValueChange)
        }
    }else{
        Item7(modifier,itemKey,iconSlot,isOpen,onOpenValueChange)
    }
}

// Row item with a title, an icon slot and a switch on the right.
@Composable
private fun Item7(
    modifier: Modifier,
    itemKey: String,
    iconSlot: @Composable RowScope.() -> Unit,
    isOpen: Boolean,
    onOpenValueChange: (Boolean) -> Unit
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(50.dp)
        ,
        verticalAlignment = Alignment.CenterVertically
    ) {

        Text(
            itemKey,
            modifier = Modifier.padding(start = 16.dp),
            style = getPrimary(MaterialTheme.typography)
        )
        // The slot is composed before the weighted spacer, so whatever it emits sits right after
        // the title rather than next to the switch.
        iconSlot()
        Spacer(Modifier.weight(1f))
        CustomSwitch(isOpen, onOpenValueChange, 47, 24, 2.dp)
        Spacer(Modifier.width(16.dp))
    }
}

// Clickable item, optionally wrapped in a white elevated card.
@Composable
fun ItemGo(
    modifier: Modifier,
    itemKey: String,
    isCard: Boolean = true,
    onClick: () -> Unit
) {
    if (isCard) {
        val colors = CardDefaults.cardColors(containerColor =  Color.White  )
        val shape = RoundedCornerShape(10.dp)
        ElevatedCard(
            modifier = Modifier.fillMaxWidth()
                .height(50.dp),
            shape = shape,
            colors = colors
        ) {
            // Same private row in both branches; only the 10dp rounded white card differs.
            CardItem3(modifier, onClick, itemKey)
        }
    } else {
        CardItem3(modifier, onClick, itemKey)
    }
}

/**
 * The whole 50dp row is the tap target. Title at the start, then a weighted spacer that pushes the
 * arrow image to the end.
 */
@Composable
private fun CardItem3(modifier: Modifier, onClick: () -> Unit,itemKey:String,
) {
    // The caller's modifier comes first in the chain, so caller padding wraps the clickable and
    // shrinks the tappable area.
    Row(modifier = modifier
        .fillMaxWidth()
        .height(50.dp)
        .debounceClickable() {
            // Runs inside debounceClickable, so rapid repeated taps are filtered by that helper
            // before reaching onClick.
            onClick()
        },
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        Text(itemKey, modifier = Modifier.padding(start = 16.dp), style = MaterialTheme.typography.primary)
        Spacer(modifier = Modifier.weight(1f))
        Image(
            painter = painterResource(id = R.drawable.common_go),
            contentDescription = null,
            modifier =Modifier.padding(end=16.dp)
        )
    }
}


// Shows the item either inside a raised white card or as a plain row.
@Composable
fun ItemText(modifier: Modifier,itemKey:String,hint:String,isCard:Boolean=true,onClick:()->Unit){
    // Both branches pass the same four arguments to ItemTextInner; only the rounded white card
    // wrapper changes.
    if(isCard){
        ElevatedCard(
            modifier = Modifier
                .fillMaxWidth()
                .height(50.dp),
            shape = RoundedCornerShape(10.dp),
            colors = CardDefaults.cardColors(
                containerColor = Color.White,
            ),
            ) {
            ItemTextInner(modifier,onClick,itemKey,hint)
        }
    }else{
        ItemTextInner(modifier,onClick,itemKey,hint)
    }

}

/**
 * Renders an ItemAnnotatedTextGo sample with a plain AnnotatedString hint and an empty click
 * handler inside WiseWorldsTheme.
 */
@Composable
fun ItemTextPrev() {
    WiseWorldsTheme {
        ItemAnnotatedTextGo(Modifier, itemKey = "Item", hint = AnnotatedString("Hint")) {}
    }
}

/**
 * Same layout as ItemTextGo, but the hint is an AnnotatedString, so callers can pass styled spans.
 * The card uses default corners.
 */
@Composable
fun ItemAnnotatedTextGo(
    modifier: Modifier, itemKey: String, hint: AnnotatedString,
    isCard: Boolean = true,
    onClick: () -> Unit,
) {
    if (isCard) {
        ElevatedCard(
            modifier = Modifier
                .fillMaxWidth()
                .height(50.dp),
            colors = CardDefaults.cardColors(containerColor = Color.White)
        ) {
            CardItem1(modifier, onClick, itemKey, hint)
        }
    } else {
        CardItem1(modifier, onClick, itemKey, hint)
    }
}

@Composable
private fun CardItem1(
    modifier: Modifier,
    onClick: () -> Unit,
    itemKey: String,
    hint: AnnotatedString
) {
    // Caller modifier first, then the size and click modifiers. For example, padding(8.dp) from
    // the caller lies outside the clickable region, so those 8dp do not react to taps.
    val modifier2 = modifier.then(
        Modifier
            .fillMaxWidth()
            .height(50.dp)
            .debounceClickable(onClick = remember(onClick) { { onClick() } })
    )
    Row(
        modifier = modifier2,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        Text(
            text = itemKey,
            modifier = Modifier.padding(start = 16.dp),
            style = MaterialTheme.typography.getPrimary()
        )
        // The hint takes weight(1f) of the width left after the title and arrow, is right-aligned
        // against the arrow, and keeps to one line. A hint longer than that space ends in an
        // ellipsis instead of pushing the arrow off the row.
        Text(
            text = hint,
            modifier = Modifier
                .padding(start = 4.dp, end = 4.dp)
                .weight(1f),
            textAlign = TextAlign.End,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.getTextA7()
        )
        // The arrow is purely decorative, so its content description is null; the 16dp end padding
        // mirrors the title's start padding.
        Image(
            painter = painterResource(id = R.drawable.common_go),
            contentDescription = null,
            Modifier.padding(end = 16.dp)
        )
    }
}

/**
 * 标题右箭头
 */
@Composable
fun ItemTextGo(
    modifier: Modifier,
    itemKey: String,
    hint: String,
    isCard: Boolean = true,
    onClick: () -> Unit
) {
    // Title, right-aligned hint and arrow, in a 10dp rounded card when isCard is true.
    if (isCard) {
        ElevatedCard(
            modifier = Modifier
                .fillMaxWidth()
                .height(50.dp),
            shape = RoundedCornerShape(10.dp),
            colors = CardDefaults.cardColors(containerColor = Color.White),
        ) {
            ItemCard2(modifier, onClick, itemKey, hint)
        }
    } else {
        ItemCard2(modifier, onClick, itemKey, hint)
    }
}

/**
 * Same structure as CardItem1, with a plain String hint. weight(1f, fill = true) lets the hint
 * fill its share even when the text is short, which is what lets TextAlign.End move it next to the
 * arrow.
 */
@Composable
private fun ItemCard2(
    modifier: Modifier,
    onClick: () -> Unit,
    itemKey: String,
    hint: String
) {
    Row(
        modifier = modifier.then(
            Modifier
                .fillMaxWidth()
                .height(50.dp)
                .debounceClickable { onClick() }
        ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            modifier = Modifier.padding(start = 16.dp),
            text = itemKey,
            style = MaterialTheme.typography.getPrimary(),
        )
        Text(
            text = hint,
            textAlign = TextAlign.End,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            modifier = Modifier
                .padding(start = 4.dp, end = 4.dp)
                .weight(1f, fill = true),
            style = MaterialTheme.typography.getTextA7(),
        )
        Image(
            painter = painterResource(id = R.drawable.common_go),
            contentDescription = null,
            modifier = Modifier.padding(end = 16.dp)
        )
    }
}

/**
 * Item row with a title, a right-aligned hint and an optional go arrow,
 * drawn inside an elevated card when [isCard] is true, or on its own otherwise.
 */
@Composable
fun ItemText2LineGo(
    itemKey: String,
    hint: String,
    modifier: Modifier = Modifier.padding(vertical = 0.dp, horizontal = 0.dp),
    isShowGo: Boolean = true,
    isCard: Boolean = true,
    onClick: () -> Unit,
) {
    // The card here has default corners and is fixed at 50dp; the inner row sets no height of its
    // own.
    if (isCard) {
        ElevatedCard(
            modifier = Modifier
                .fillMaxWidth()
                .height(50.dp),
            colors = CardDefaults.cardColors(containerColor = Color.White)
        ) {
            CardItem(modifier, onClick, itemKey, hint, isShowGo)
        }
    } else {
        CardItem(modifier, onClick, itemKey, hint, isShowGo)
    }
}

/**
 * No height and no start or end padding. Inside the card the row is bounded by the card's 50dp;
 * bare, it wraps its content. With the zero-padding default modifier, the title touches the row's
 * start edge unless the caller adds padding.
 */
@Composable
private fun CardItem(
    modifier: Modifier,
    onClick: () -> Unit,
    itemKey: String,
    hint: String,
    isShowGo: Boolean,
) {
    // Only fillMaxWidth and the click follow the caller's modifier, so the caller controls all
    // spacing around the text.
    Row(
        modifier = modifier.then(
            Modifier
                .fillMaxWidth()
                .debounceClickable(onClick = remember(onClick) { { onClick() } })
        ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = itemKey,
            style = MaterialTheme.typography.primary,
        )
        Text(
            text = hint,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            modifier = Modifier
                .padding(start = 4.dp, end = 4.dp)
                .weight(1f, fill = true),
            style = MaterialTheme.typography.textA7,
            textAlign = TextAlign.End,
        )
        // With isShowGo false no arrow is drawn, and the weighted hint then extends to the row's
        // end.
        if (isShowGo) {
            Image(painterResource(id = R.drawable.common_go), contentDescription = null)
        }
    }
}

/**
 * Sub-item variant: a short horizontal line before the title marks it as nested under a previous
 * row.
 */
@Composable
fun ItemSubTextGo(
    modifier: Modifier,

    itemKey: String,
    hint: String,
    isCard: Boolean = true,
    onClick: () -> Unit,
){
    if(isCard){
        ElevatedCard(
            modifier= Modifier
                .fillMaxWidth()
                .height(50.dp),
            colors = CardDefaults
                .cardColors(
                    containerColor = Color.White,
                )
        ) {
            Item10(modifier, onClick, itemKey, hint)
        }
    }else{
        Item10(modifier, onClick, itemKey, hint)
    }
}

/**
 * Smaller Item10 overload. Kotlin picks it over the six-parameter one by argument count and types,
 * so ItemSubTextGo reaches this version.
 */
@Composable
private fun Item10(modifier: Modifier, onClick: () -> Unit, title: String, hint: String) {
    Row (
        modifier = modifier
            .fillMaxWidth()
            .height(50.dp)
            .debounceClickable(onClick = { onClick() }),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The padding comes before the width, so the spacer spans 16dp + 16dp = 32dp and the
        // 1dp-high borderColor line is drawn only on the inner 16dp. The title's own 16dp padding
        // then starts its text at 48dp.
        Spacer(
            modifier = Modifier
                .padding(start = 16.dp)
                .width(16.dp)
                .height(1.dp)
                .background(MaterialTheme.colorScheme.borderColor)
        )
        Text(
            text = title,
            modifier = Modifier.padding(start = 16.dp),
            style = MaterialTheme.typography.primary
        )
        // The hint fills the remaining width, is right-aligned, and ends in an ellipsis after one
        // line, like the other hint rows.
        Text(
            text = hint,
            modifier = Modifier
                .padding(start = 4.dp, end = 4.dp)
                .weight(1f, true),
            textAlign = TextAlign.End,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.textA7
        )
        Image(
            painter = painterResource(id = R.drawable.common_go),
            contentDescription = null,
            modifier = Modifier
                .padding(end = 16.dp),
        )
    }
}

@Preview(showBackground = true, showSystemUi = true)
@Composable
fun ItemTextGoPrev() {
    WiseWorldsTheme {

    }
}

@Preview(showBackground = true, showSystemUi = true)
@Composable
private fun ItemWorldPrev() {

}

// A tappable text row with a trailing arrow, shown inside a white card.
@Composable
fun ItemTextGoV1(
    modifier: Modifier,
    itemKey: String,
    onClick: () -> Unit
) {
    ElevatedCard(
        modifier = Modifier
            .fillMaxWidth()
            .height(50.dp),
        colors = CardDefaults.cardColors(
            containerColor = Color.White
        ),
    ) {
        // Remembered per onClick instance, so recompositions reuse the same click lambda for
        // debounceClickable.
        val onClickItem = remember(onClick) { { onClick() } }
        Row(
            modifier = modifier
                .fillMaxWidth()
                .height(50.dp)
                .debounceClickable(onClick = onClickItem),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The title itself carries weight(1f) and ellipsis, so a long title is cut before the
            // arrow instead of pushing the arrow out.
            Text(
                modifier = Modifier
                    .padding(start = 16.dp)
                    .weight(1f),
                text = itemKey,
                textAlign = TextAlign.Start,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                style = MaterialTheme.typography.primary
            )
            Image(
                modifier = Modifier
                    .padding(end = 16.dp),
                painter = painterResource(R.drawable.common_go),
                contentDescription = null
            )
        }
    }
}

// An item row with an image; wrapped in a white card unless isCard is false.
@Composable
fun ItemImageGo(
    modifier: Modifier,
    itemKey: String,
    path: Any?,
    isShowGo: Boolean = true,
    placeholder: Int = R.drawable.common_ic_default_user_avatar,
    isCard: Boolean = true,
    onClick: () -> Unit
) {
    if (isCard) {
        ElevatedCard(
            modifier = Modifier
                .fillMaxWidth()
                .height(50.dp),
            colors = CardDefaults.cardColors(
                containerColor = Color.White
            )
        ) {
            Item10(modifier, onClick, itemKey, path, placeholder, isShowGo)
        }
    } else {
        Item10(modifier, onClick, itemKey, path, placeholder, isShowGo)
    }
}

// Clickable row with a title, an optional head image and an optional "go" arrow.
@Composable
private fun Item10(
    modifier: Modifier,
    onClick: () -> Unit,
    itemKey: String,
    path: Any?,
    placeholder: Int,
    isShowGo: Boolean
) {
    Row(
        modifier = modifier.then(
            Modifier.fillMaxWidth().height(50.dp).debounceClickable { onClick() }
        ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            itemKey,
            Modifier.padding(start = 16.dp),
            style = MaterialTheme.typography.primary
        )
        // Pushes the optional image and arrow to the end even when both are absent.
        Spacer(Modifier.weight(1f))
        // A null path skips the image entirely, so the placeholder is used only when a non-null
        // path is given.
        if (path != null) {
            // Drawn at 28dp with a 5dp gap before the arrow. The second positional argument is
            // passed as false.
            HeadImage(
                path,
                false,
                Modifier.padding(end = 5.dp).size(28.dp),
                placeholder = placeholder
            )
        }
        if (isShowGo) {
            // Unlike the other rows, this arrow has no end padding; the trailing 16dp spacer below
            // supplies the end margin, even when the arrow is hidden.
            Image(painterResource(R.drawable.common_go), null)
        }
        Spacer(Modifier.width(16.dp))
    }
}

/**
 * Slot-icon switch row whose inner row sets no height: bounded to 50dp inside the card, and only
 * as tall as its content when bare.
 */
@Composable
fun ItemSwitchNoPaddingSlotIcon(
    modifier: Modifier,
    itemKey: String,
    isOpen: Boolean,
    isCard: Boolean = true,
    iconSlot: @Composable RowScope.() -> Unit = {},
    onOpenValueChange: (Boolean) -> Unit,
) {
    if (isCard) {
        ElevatedCard(
            Modifier.fillMaxWidth().height(50.dp),
            colors = CardDefaults.cardColors(containerColor = Color.White),
        ) {
            NoPaddingSlotIcon(
                modifier,
                itemKey,
                iconSlot,
                isOpen,
                onOpenValueChange,
            )
        }
    } else {
        NoPaddingSlotIcon(modifier, itemKey, iconSlot, isOpen, onOpenValueChange)
    }

}

/**
 * Public, so it can be placed directly in other layouts. It applies only fillMaxWidth after the
 * caller's modifier, so the caller decides the height and any outer spacing.
 */
@Composable
fun NoPaddingSlotIcon(
    modifier: Modifier,
    itemKey: String,
    iconSlot: @Composable RowScope.() -> Unit,
    isOpen: Boolean,
    onOpenValueChange: ((Boolean) -> Unit),
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(text = itemKey, modifier = Modifier.padding(start = 16.dp), style = MaterialTheme.typography.getPrimary())
        // The slot sits directly after the title and before the weighted spacer, as in Item7.
        iconSlot()
        Spacer(Modifier.weight(1f))
        // Named arguments give the same 47x24dp switch with 2dp padding used by every other switch
        // row here.
        CustomSwitch(isChecked = isOpen, onCheckedChange = onOpenValueChange, width = 47, height = 24, padding = 2.dp)
        Spacer(Modifier.width(16.dp))
    }
}

/**
 * Stateless toggle: it draws from isChecked and only reports the requested new value. If the
 * caller does not feed that value back into isChecked, the thumb stays where it is. Width and
 * height are whole dp counts.
 */
@Composable
fun CustomSwitch(
    isChecked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    width: Int = 50,
    height: Int = 30,
    padding: Dp = 2.dp,
) {
    val baseModifier = Modifier
        .width(width.dp)
        .height(height.dp)
    val thumbColor = Color.White
    // The track colour comes from ColorUtils: commonBtnBg when on, commonBtnBgDDD when off.
    val trackColor = if (isChecked) ColorUtils.commonBtnBg else ColorUtils.commonBtnBgDDD

    // The thumb slides by alignment only: CenterEnd when checked, CenterStart when not. There is
    // no animation, so it jumps on each toggle.
    Box(
        contentAlignment = if (isChecked) {
            Alignment.CenterEnd
        } else {
            Alignment.CenterStart
        },
        modifier = baseModifier
            .background(trackColor, CircleShape)
            .clickable { onCheckedChange(!isChecked) }
    ) {
        // 小圆点
        Box(
            modifier = Modifier
                .padding(start = padding, end = padding)
                .size((height * 0.8).dp)
                .background(thumbColor, CircleShape)
        )
    }
}

// Shows an item switch row either inside an elevated white card or as a bare row.
@Composable
fun ItemSubSwitchGo(modifier: Modifier, itemKey: String, isOpen: Boolean, isCard: Boolean = true, onOpenValueChange: (Boolean) -> Unit) {
    if (isCard) {
        ElevatedCard(
            colors = CardDefaults.cardColors(containerColor = Color.White),
            modifier = Modifier.fillMaxWidth().height(50.dp)
        ) {
            Item09(modifier, itemKey, isOpen, onOpenValueChange)
        }
    } else {
        Item09(modifier, itemKey, isOpen, onOpenValueChange)
    }
}

/**
 * Nested switch row: the same 32dp indent line as the sub text row, then the title at 48dp, a
 * weighted gap, and the 47x24dp switch with a 16dp end gap.
 */
@Composable
private fun Item09(modifier: Modifier, itemKey: String, isOpen: Boolean, onOpenValueChange: (Boolean) -> Unit) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
        modifier = modifier.then(Modifier.fillMaxWidth().height(50.dp))
    ) {
        Spacer(
            modifier = Modifier
                .padding(start = 16.dp)
                .width(16.dp)
                .height(1.dp)
                .background(MaterialTheme.colorScheme.borderColor)
        )
        Text(text = itemKey, modifier = Modifier.padding(start = 16.dp), style = MaterialTheme.typography.primary)
        Spacer(modifier = Modifier.weight(1f))
        CustomSwitch(isOpen, onOpenValueChange, 47, 24, 2.dp)
        Spacer(modifier = Modifier.width(16.dp))
    }
}

/**
 * Always inside a white card. Left icon, title, right-aligned hint and arrow. onClick goes to
 * debounceClickable directly, without remember.
 */
@Composable
fun ItemLeftIconTextGo(
    modifier: Modifier,
    @DrawableRes leftIcon: Int = R.drawable.common_ic_default_user_avatar,
    itemKey: String,
    hint: String,
    onClick: () -> Unit,
) {
    ElevatedCard(
        modifier = Modifier
            .fillMaxWidth()
            .height(50.dp),
        colors = CardDefaults.cardColors(
            containerColor = Color.White
        )
    ) {
        Row(
            modifier = modifier.then(
                Modifier
                    .fillMaxWidth()
                    .height(50.dp)
                    .debounceClickable(onClick = onClick)
            ),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The icon keeps its own colours through the Unspecified tint and starts 16dp from the
            // edge, versus 20dp in Item8.
            Icon(
                painter = painterResource(id = leftIcon), contentDescription = "",
                modifier = Modifier
                    .padding(start = 16.dp)
                    .size(24.dp),
                tint = Color.Unspecified
            )
            Text(
                text = itemKey, modifier = Modifier.padding(start = 16.dp),
                style = MaterialTheme.typography.getPrimary()
            )
            // Same one-line, right-aligned, ellipsized hint as ItemTextGo, placed after the icon
            // and title.
            Text(
                text = hint,
                modifier = Modifier
                    .padding(start = 4.dp, end = 4.dp)
                    .weight(1f), textAlign = TextAlign.End,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.getTextA7()
            )
            Image(
                painter = painterResource(id = R.drawable.common_go),
                contentDescription = null,
                modifier = Modifier.padding(end = 16.dp)
            )
        }
    }
}

/**
 * Preview of the left-icon row with the avatar drawable and sample text, without system UI or
 * background.
 */
@Preview(showSystemUi = false, showBackground = false)
@Composable
fun ItemLeftIconTextGoPrev() {
    WiseWorldsTheme {
        // The third argument is positional but still lands on itemKey, because the named arguments
        // before it are in their declared positions.
        ItemLeftIconTextGo(
            modifier = Modifier,
            leftIcon = R.drawable.common_ic_default_user_avatar,
            "系统设置",
            hint = "男",
            onClick = {}
        )
    }
}

/**
 * Preview of ItemTextGo with the default isCard true, so it shows the rounded white card.
 */
@Preview
@Composable
fun TestItemGo() {
    WiseWorldsTheme {
        ItemTextGo(
            modifier = Modifier,
            itemKey = "昵称",
            hint = "小王子",
            onClick = {}
        )
    }
}

/**
 * Preview of a single line of text in the getTextA7 style, outside any card.
 */
@Preview
@Composable
fun TestItemSub() {
    WiseWorldsTheme {
        Text(
            text = "最长保存6个月",
            modifier = Modifier,
            style = MaterialTheme.typography.getTextA7()
        )
    }
}
