/*
 * Lays out the phone-number login screen as a full-size Box with two layers: a transparent
 * Scaffold with no top bar holds the input content, and the privacy dialog is drawn over it. The
 * composable keeps no state of its own. The caller supplies loginData and isShow and gets every
 * edit and click back through the callbacks, so the screen only changes when the caller passes in
 * new values.
 */
package com.prirolix.app.login.ui.phone

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.prirolix.bis.common.ui.PrivacyDialog
import com.prirolix.lib.base.ui.theme.WiseWorldsTheme

/**
 * 输入手机号登录页面
 */
@Composable
fun InputPhoneLogin(
    loginData: PhoneLoginData,
    isShow: Boolean,
    onPhoneChange: (String) -> Unit,
    onChangeCheckNumber: (String) -> Unit,
    onClickGetCode: () -> Unit,
    onSelectPrivacy: (Boolean) -> Unit,
    onClickLogin: () -> Unit,
    onClickDisagree: () -> Unit,
    onClickAgree: () -> Unit,
    setShowPrivacyDialog: (Boolean) -> Unit
) {
    WiseWorldsTheme {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.TopStart
        ) {
            Scaffold(
                topBar = {},
                containerColor = Color.Transparent,
                content = {
                    InputPhoneLoginContent(
                        loginData,
                        onPhoneChange,
                        onChangeCheckNumber,
                        onClickGetCode,
                        onSelectPrivacy,
                        onClickLogin
                    )
                }
            )
            // Placed after the Scaffold in the Box, so it is drawn on top. Its visibility comes
            // from isShow, and requests to change it go to setShowPrivacyDialog.
            PrivacyDialog(
                onClickAgree = onClickAgree,
                onClickDisagree = onClickDisagree,
                isShow = isShow,
                setShow = setShowPrivacyDialog
            )
        }
    }
}
