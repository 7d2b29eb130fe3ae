/*
 * Builds a screen that shows the user's profile header above a list of menu entries, backed by a
 * UserViewModel. The model's user data is loaded once when the screen enters composition. While
 * that user is still null, the header gets empty strings and a level of 0. Each tap is handed to a
 * view model method, except the QR code tap, which routes to "/me/MeQrCodeActivity" with four user
 * fields read at click time.
 */
package com.prirolix.bis.me.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.prirolix.bis.me.compose.MeItems
import com.prirolix.bis.me.compose.ProfileScreen
import com.prirolix.lib.base.extension.router

@Composable
fun MeCompose() {
    // viewModel() returns the same instance across recompositions in the same owner, so the loaded
    // user survives them.
    val model: UserViewModel = viewModel()
    val user = model.user
    // remember keeps the holder read on first composition, so only changes to its value show, not
    // reassigning the property on the model.
    val nextLevelExp = remember { model.nextLevelExp }
    val nextLevel = remember { model.nextLevel }
    val levelProgress = remember { model.levelProgress }
    // With a constant key the effect runs once per entry into composition and is not relaunched on
    // recomposition.
    LaunchedEffect(null) {
        model.loadingUser()
    }

    // Box stacks children in order, so the Surface is drawn first and sits behind the Column as
    // the background.
    Box(
        modifier = Modifier.fillMaxSize(), //让整个容器充满父容器
        contentAlignment = Alignment.TopStart //内容对齐 , 设置自身方位
    ) {
        //背景色
        Surface(
            modifier = Modifier.fillMaxSize(),
            color = Color(0xFFF9FAFC),
            content = {},
        )
        //主容器
        Column(
            modifier = Modifier.fillMaxSize(), //让整个容器充满父容器
            Arrangement.Top, //内容排列方式
            Alignment.Start, //内容对齐方式
        ) {

            //个人信息
            ProfileScreen(user.value?.wtId ?: "",
                user.value?.nickname ?: "",
                user.value?.avatar ?: "",
                nextLevel.value,
                user.value?.vipLevel ?: 0,
                nextLevelExp.value,
                levelProgress.value,
                toEditPage = { model.toEditPage() },
                qrCodeCallback = {
                    router().build("/me/MeQrCodeActivity")
                        .withString("wtId", user.value?.wtId)
                        .withString("name", user.value?.nickname)
                        .withString("qrCode", user.value?.qrcode)
                        .withString("avatar", user.value?.avatar)
                        .navigation()
                },
                toLevelPage = { model.toLevelPage() },
                unLockPage = { model.toVipCenterPage() })

            Spacer(modifier = Modifier.height(10.dp))
            // Menu actions are passed as lambdas that call navigation methods on the model.
            MeItems(feedBack = { model.toFeedback() },
                helpCallBack = { model.toAboutPage() },
                toSetting = { model.toSettingPage() },
            )
        }
    }
}
