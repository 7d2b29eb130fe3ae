/*
 * Builds a user's profile card (avatar, name, ID line and a QR code with a logo in its centre) and
 * shows it in a dismissable dialog. UserInfoDialogCompose only composes anything while
 * isDialogVisible is true. It wraps a Dialog in WiseWorldsTheme and hands the UserInfo fields to
 * UserQRDialog, which stacks the pieces in a centred Column on a rounded card. Dismissal only
 * invokes onClickDisagree, so the caller must clear isDialogVisible itself.
 */
package com.prirolix.bis.common.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.PreviewFontScale
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import com.prirolix.api.account.UserInfo
import com.prirolix.bis.common.R
import com.prirolix.lib.base.ui.theme.WiseWorldsTheme
import com.prirolix.lib.base.ui.theme.contactsUserCardName
import com.prirolix.lib.base.ui.theme.inputHint

/**
 * The caller's modifier comes first and the width, clip and background are chained after it, so
 * any padding the caller passes sits outside the rounded background.
 */
@Composable
fun UserQRDialog(avatar: String, qrInfo: String, userName: String, wtId: String,modifier: Modifier = Modifier)
{
    Box(
        modifier = modifier.then(
            Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(13.dp))
                .background(
                    MaterialTheme.colorScheme.onSecondary
                )
        ),
        contentAlignment = Alignment.Center
    ) {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {


            // Top padding is applied before size, so the avatar takes 110dp of height: 30dp of gap
            // plus an 80dp image.
            HeadImage(
                path = avatar,
                false,
                modifier = Modifier
                    .padding(top = 30.dp)
                    .size(80.dp)
                    .background(Color.Transparent),
            )

            Text(
                text = userName,
                modifier = Modifier.padding(top = 16.dp),
                style = MaterialTheme.typography.contactsUserCardName
            )

            // wtId is substituted into the common_id string resource as its format argument.
            Text(
                text = stringResource(R.string.common_id, wtId),
                modifier = Modifier.padding(top =7.dp),
                style = MaterialTheme.typography.inputHint.copy(fontSize = 12.sp)
            )

            // A Spacer has no content, so its bottom padding alone gives 31dp of empty height.
            Spacer(modifier = Modifier.padding(bottom = 31.dp))

            // size is a plain Int passed straight to QRCodeGenerator, not a dp value.
            QR(
                size = 180,
                info = qrInfo,
            )
            Spacer(modifier = Modifier.padding(bottom = 39.dp))
        }
    }
}


@Composable
private fun QR(size: Int, info: String) {
    Box(
        modifier = Modifier.clip(RoundedCornerShape(11.dp)),
        contentAlignment = Alignment.Center
    ) {
        QRCodeGenerator(
            text = info,
            size = size
        )
        // Logo overlaid on the centre of the QR code
        Box(
            modifier = Modifier
                .size(30.dp)
                .clip(CircleShape),
            contentAlignment = Alignment.TopStart
        ) {
            // FillBounds stretches the drawable to the 30dp circular clip without keeping its
            // aspect ratio.
            Image(
                painter = painterResource(R.drawable.common_ic_logo),
                contentDescription = "",
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.FillBounds,
            )
        }
    }
}


@Composable
fun UserInfoDialogCompose(
    user: UserInfo,
    isDialogVisible: Boolean,
    onClickDisagree: () -> Unit
){
    if (isDialogVisible) {
        WiseWorldsTheme {
            // Both an outside tap and the back button go through onDismissRequest to
            // onClickDisagree.
            Dialog(
                onDismissRequest = { onClickDisagree() },
                properties = DialogProperties(dismissOnClickOutside = true, dismissOnBackPress = true)
            ) {
                // The arguments are positional, so their order must stay avatar, qrcode, nickname,
                // wtId to match UserQRDialog's parameters.
                UserQRDialog(user.avatar, user.qrcode,user.nickname,user.wtId)
            }
        }
    }
}

/**
 * The preview draws only the bare card across font scales and light and dark modes, without the
 * Dialog or WiseWorldsTheme wrapper.
 */
@PreviewFontScale
@Composable
@PreviewLightDark
fun ShowUserQRDialog(){
    UserInfo("asss", "aaa", "ddd", "19222", 1, "33333", "11111", "111111111")
    UserQRDialog(avatar = "aaaa",qrInfo = "11111axsu市雕刻111111",userName  = "aaa", wtId = "aaaa")
}
