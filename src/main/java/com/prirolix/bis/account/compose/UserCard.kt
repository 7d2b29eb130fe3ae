/*
 * Compose UI that draws a user profile card: a 70 dp avatar, a one-line display name with an
 * optional VIP badge, nickname lines, an ID line with a copy icon, and a bio. UserCardGroup picks
 * one of two layouts from isFriend, and in the non-friend layout isSecurity can hide every line
 * below the name. UserCard shows a VIP picture chosen by level, found by resource name at runtime,
 * and tints the nickname by VIP state. UserCardWithCanceled takes no data and shows only an empty
 * avatar and a canceled-user label. The functions share no state: the values they cache are keyed
 * on their inputs, and each copy callback only ever receives the raw wtid.
 */
package com.prirolix.bis.account.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.prirolix.bis.account.R
import com.prirolix.bis.account.theme.accountVipBg
import com.prirolix.bis.account.theme.vipText
import com.prirolix.bis.common.R as CommonR
import com.prirolix.bis.common.ui.HeadImage
import com.prirolix.bis.common.utils.debounceClickable
import com.prirolix.lib.base.ui.theme.TEXT_00000000
import com.prirolix.lib.base.ui.theme.WiseWorldsTheme
import com.prirolix.lib.base.ui.theme.contactsUserCardName
import com.prirolix.lib.base.ui.theme.inputHint

/**
 * Group-context card. vipLevel is shown as text here, not as a picture, and the layout depends on
 * isFriend. Only the friend layout shows the bio. In the non-friend layout, isSecurity true leaves
 * only the avatar, the name and the VIP badge.
 */
@Composable
fun UserCardGroup(
    avatar: String,
    userName: String,
    nickName: String,
    nameCard: String,
    isVip: Boolean,
    vipLevel: String,
    bio: String,
    wtid: String,
    isSecurity: Boolean,
    isFriend: Boolean,
    copy: (String) -> Unit
) {
    // The friend branch emits two siblings into the caller's layout: the card Column and the bio
    // Text below it. Where the bio lands relative to the card is therefore decided by whatever
    // layout calls UserCardGroup.
    if (isFriend) {
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                // The avatar has a fixed 70 dp square and a transparent background, so the Row's
                // vertical centring aligns the name block against a constant height.
                HeadImage(
                    path = avatar,
                    false,
                    modifier = Modifier
                        .size(70.dp)
                        .background(Color.Transparent)
                )
                Column(
                    modifier = Modifier.padding(start = 16.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Start
                    ) {
                        // ifEmpty falls back only when userName is exactly empty. For example,
                        // userName "" with nickName "Leo" shows "Leo", but userName " " is kept
                        // and shows blank. weight(1f, fill = false) lets a long name shrink and
                        // ellipsize on one line so the VIP badge after it keeps its room.
                        Text(
                            text = userName.ifEmpty { nickName },
                            modifier = Modifier
                                .padding(end = 4.dp)
                                .weight(1f, fill = false),
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = MaterialTheme.typography.contactsUserCardName
                        )
                        // With isVip set, a fixed VIP icon is followed by a small text badge
                        // carrying the vipLevel string exactly as passed; no range check is
                        // applied in this function.
                        if (isVip) {
                            Image(
                                painterResource(R.drawable.account_vip),
                                contentDescription = ""
                            )
                            // The modifier order matters here: the outer 4 dp start padding stays
                            // outside the shape, clip comes before background so the fill gets the
                            // 3 dp rounded corners, and the inner 3 dp padding insets the level
                            // text within the 18 dp height.
                            Box(
                                modifier = Modifier
                                    .padding(start = 4.dp)
                                    .clip(RoundedCornerShape(3.dp))
                                    .background(MaterialTheme.colorScheme.accountVipBg)
                                    .height(18.dp)
                                    .padding(3.dp),
                                contentAlignment = Alignment.Center
                            ) {
                                Text(
                                    text = vipLevel,
                                    textAlign = TextAlign.Center,
                                    style = MaterialTheme.typography.vipText,
                                )
                            }
                        }
                    }

                    // isNotBlank hides this line for a whitespace-only nickname. The non-friend
                    // branch uses isNotEmpty instead, so "  " is shown there but not here.
                    if (nickName.isNotBlank()) {
                        Text(
                            text = "昵称：$nickName",
                            modifier = Modifier
                                .padding(
                                    top = 9.dp,
                                    end = 4.dp
                                )
                                .weight(1f, fill = false),
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = MaterialTheme.typography.inputHint.copy(fontSize = 14.sp),
                        )
                    }
                    // The group nickname line appears only when nameCard has a non-whitespace
                    // character, and it uses the same one-line ellipsis style as the nickname line
                    // above.
                    if (nameCard.isNotBlank()) {
                        Text(
                            text = "群昵称：$nameCard",
                            modifier = Modifier
                                .padding(
                                    top = 9.dp,
                                    end = 4.dp
                                )
                                .weight(1f, fill = false),
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = MaterialTheme.typography.inputHint.copy(fontSize = 14.sp),
                        )
                    }
                    // The ID line is always shown for friends. The string resource formats wtid
                    // into its label.
                    Row(
                        modifier = Modifier.padding(top = 9.dp),
                        verticalAlignment = Alignment.Top,
                        horizontalArrangement = Arrangement.Start
                    ) {
                        Text(
                            stringResource(R.string.account_wtid, wtid),
                            style = MaterialTheme.typography.inputHint.copy(fontSize = 14.sp)
                        )
                        // Tapping the copy icon hands the unformatted wtid to copy, not the label
                        // text built by stringResource.
                        Image(
                            painterResource(R.drawable.account_copy),
                            contentDescription = "",
                            modifier = Modifier
                                .padding(start = 8.dp)
                                .debounceClickable {
                                    copy(wtid)
                                }
                        )
                    }
                }
            }
        }
        // The bio is drawn even when empty, capped at two lines with an ellipsis and set 24 dp
        // below the card.
        Text(
            text = bio,
            modifier = Modifier.padding(top = 24.dp),
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            style = MaterialTheme.typography.inputHint.copy(fontSize = 14.sp),
        )
    } else {
        // The non-friend branch has the same header as the friend branch but no bio Text at all,
        // so a non-friend never sees the bio in this composable.
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                HeadImage(
                    path = avatar,
                    false,
                    modifier = Modifier
                        .size(70.dp)
                        .background(Color.Transparent)
                )
                Column(
                    modifier = Modifier.padding(start = 16.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Start
                    ) {
                        Text(
                            text = userName.ifEmpty { nickName },
                            modifier = Modifier
                                .padding(end = 4.dp)
                                .weight(1f, fill = false),
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = MaterialTheme.typography.contactsUserCardName
                        )
                        if (isVip) {
                            Image(
                                painterResource(R.drawable.account_vip),
                                contentDescription = ""
                            )
                            Box(
                                modifier = Modifier
                                    .padding(start = 4.dp)
                                    .clip(RoundedCornerShape(3.dp))
                                    .background(MaterialTheme.colorScheme.accountVipBg)
                                    .height(18.dp)
                                    .padding(3.dp),
                                contentAlignment = Alignment.Center
                            ) {
                                Text(
                                    text = vipLevel,
                                    textAlign = TextAlign.Center,
                                    style = MaterialTheme.typography.vipText,
                                )
                            }
                        }
                    }
                    // When isSecurity is true, the nickname, group nickname and ID lines are all
                    // skipped, so no copy icon is offered and wtid is never shown.
                    if (!isSecurity) {
                        // isNotEmpty here means a whitespace-only nickname still produces a "昵称："
                        // line in this branch.
                        if (nickName.isNotEmpty()) {
                            Text(
                                text = "昵称：$nickName",
                                modifier = Modifier
                                    .padding(
                                        top = 9.dp,
                                        end = 4.dp
                                    )
                                    .weight(1f, fill = false),
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1,
                                style = MaterialTheme.typography.inputHint.copy(fontSize = 14.sp),
                            )
                        }
                        if (nameCard.isNotBlank()) {
                            Text(
                                text = "群昵称：$nameCard",
                                modifier = Modifier
                                    .padding(
                                        top = 9.dp,
                                        end = 4.dp
                                    )
                                    .weight(1f, fill = false),
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1,
                                style = MaterialTheme.typography.inputHint.copy(fontSize = 14.sp),
                            )
                        }
                        Row(
                            modifier = Modifier.padding(top = 9.dp),
                            verticalAlignment = Alignment.Top,
                            horizontalArrangement = Arrangement.Start
                        ) {
                            Text(
                                stringResource(R.string.account_wtid, wtid),
                                style = MaterialTheme.typography.inputHint.copy(fontSize = 14.sp)
                            )
                            // This copy icon only exists when isSecurity is false, so copy can be
                            // called from this branch only in that case.
                            Image(
                                painterResource(R.drawable.account_copy),
                                contentDescription = "",
                                modifier = Modifier
                                    .padding(start = 8.dp)
                                    .debounceClickable {
                                        copy(wtid)
                                    }
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * Lower bound for UserCard's level clamp. A level at or below 0 is drawn with the level-1 picture.
 */
const val MIN_VIP_LEVEL = 1
/**
 * Upper bound for the same clamp. A level above 10 is drawn as level 10, so at most ten "vip_"
 * names are ever looked up.
 */
const val MAX_VIP_LEVEL = 10

/** VIP 图标尺寸（宽 x 高） */
val VIP_ICON_SIZE = 42.dp to 16.dp

/** VIP 图标左侧外边距 */
val VIP_ICON_PADDING = 4.dp

/**
 * 用户卡片组件（头像 + 昵称 + VIP + 签名 + 唯一ID）。
 *
 * @param avatar 头像 URL
 * @param userName 用户名
 * @param nickName 昵称
 * @param isVip 是否 VIP
 * @param vipLevel VIP 等级（1~10，超出范围会限制）
 * @param bio 个性签名
 * @param wtid 用户唯一 ID
 * @param copy 复制唯一 ID 的回调
 */
@Composable
fun UserCard(
    avatar: String,
    userName: String,
    nickName: String,
    isVip: Boolean,
    vipLevel: Int,
    bio: String,
    wtid: String,
    copy: (String) -> Unit
) {
    // Standalone profile card. Unlike UserCardGroup, it takes an Int level and has no friend or
    // security switches, so it always shows the ID line and the bio.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            HeadImage(
                path = avatar,
                false,
                modifier = Modifier
                    .size(70.dp)
                    .background(Color.Transparent)
            )
            Column(
                modifier = Modifier.padding(start = 16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    Text(
                        text = userName.ifEmpty { nickName },
                        modifier = Modifier
                            .padding(
                                end = 4.dp
                            )
                            .weight(1f, fill = false),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = MaterialTheme.typography.contactsUserCardName,
                    )
                    // The VIP picture replaces the text badge used by UserCardGroup. The next
                    // steps clamp the level and then map it to a drawable id.
                    if (isVip) {
                        // vipLevel 限制 1..10
                        val finalLevel = remember(vipLevel) {
                            // Clamps into 1..10, for example 0 → 1, 7 → 7 and 15 → 10. remember
                            // keyed on vipLevel recomputes only when the input changes.
                            vipLevel.coerceIn(MIN_VIP_LEVEL, MAX_VIP_LEVEL)
                        }
                        // 通过资源名查找对应 drawable
                        val context = LocalContext.current
                        // Despite its name, this value is an Int drawable id. The lookup by name
                        // is cached per level and Context, so getIdentifier does not run again on
                        // every recomposition.
                        val resName = remember(finalLevel, context) {
                            val resName = "vip_$finalLevel"
                            val defType = "drawable"
                            // For level 3 this searches for a drawable named "vip_3" under the
                            // app's package name. getIdentifier returns 0 when nothing matches,
                            // takeIf turns 0 into null, and the elvis falls back to the common
                            // module's vip_1, so painterResource is never given id 0.
                            context.resources.getIdentifier(resName, defType, context.packageName)
                                .takeIf { it != 0 }
                                ?: CommonR.drawable.vip_1
                        }
                        // size comes before padding, so the outer box is 52 by 23 dp and the 4 dp
                        // start padding leaves 48 dp of width for the picture itself.
                        Image(
                            painterResource(resName),
                            contentDescription = "",
                            modifier = Modifier
                                .size(52.dp, 23.dp)
                                .padding(start = 4.dp)
                        )
                    }
                }

                // The nickname line is skipped only for an empty string; a whitespace-only
                // nickname still shows the "昵称：" prefix.
                if (nickName.isNotEmpty()) {
                    // The colour is cached on isVip. VIP users get the ARGB literal 0xFFEF6D00,
                    // whose FF alpha byte makes it fully opaque, and others get the theme constant
                    // TEXT_00000000.
                    val nickTextColor = remember(isVip) {
                        if (isVip)
                            Color(0xFFEF6D00)
                        else
                            TEXT_00000000
                    }
                    // The computed colour overrides the colour in the inputHint style through
                    // copy, and the font size is forced to 14 sp like the other secondary lines.
                    Text(
                        text = "昵称：$nickName",
                        modifier = Modifier
                            .padding(
                                top = 9.dp,
                                end = 4.dp
                            )
                            .weight(1f, fill = false),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = MaterialTheme.typography.inputHint.copy(
                            color = nickTextColor,
                            fontSize = 14.sp
                        ),
                    )
                }
                // The ID line is always shown in this card, 9 dp below the name or the nickname.
                Row(
                    modifier = Modifier.padding(top = 9.dp),
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.Start
                ) {
                    Text(
                        stringResource(R.string.account_wtid, wtid),
                        style = MaterialTheme.typography.inputHint.copy(fontSize = 14.sp)
                    )
                    // The click passes the raw wtid to copy, matching UserCardGroup, so callers
                    // get the same value from both cards.
                    Image(
                        painterResource(R.drawable.account_copy),
                        contentDescription = "",
                        modifier = Modifier
                            .padding(start = 8.dp)
                            .debounceClickable {
                                copy(wtid)
                            }
                    )
                }
            }
        }
        // The bio allows three lines here, against two in UserCardGroup's friend layout, and is
        // still drawn when empty.
        Text(
            text = bio,
            modifier = Modifier.padding(top = 24.dp),
            overflow = TextOverflow.Ellipsis,
            maxLines = 3,
            style = MaterialTheme.typography.inputHint.copy(fontSize = 14.sp),
        )
    }
}

/**
 * Placeholder card for a canceled account. It takes no inputs, so it shows no VIP badge, nickname,
 * ID, copy action or bio, only an empty avatar path and a fixed label.
 */
@Composable
fun UserCardWithCanceled() {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // HeadImage is given an empty path, so the 70 dp slot keeps the same geometry as the
            // other cards while no user picture is passed.
            HeadImage(
                path = "",
                false,
                modifier = Modifier
                    .size(70.dp)
                    .background(Color.Transparent)
            )
            Column(
                modifier = Modifier.padding(start = 16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    // The label comes from the common module's string resource, not from any user
                    // field, and keeps the same one-line ellipsis and name style as the real
                    // cards.
                    Text(
                        text = stringResource(CommonR.string.common_user_canceled),
                        modifier = Modifier
                            .padding(
                                end = 4.dp
                            )
                            .weight(1f, fill = false),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = MaterialTheme.typography.contactsUserCardName,
                    )
                }
            }
        }
    }
}

/**
 * Registered with showBackground = true, so the IDE preview paints a background behind whatever
 * sits inside WiseWorldsTheme.
 */
@Composable
@Preview(showBackground = true)
fun UserCardPrev() {
    WiseWorldsTheme {

    }
}
