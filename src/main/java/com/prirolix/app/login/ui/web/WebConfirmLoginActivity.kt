/*
 * Shows a confirmation screen where the user either approves a pending web sign-in identified by
 * loginKey or backs out. ARouter fills loginKey from the launching intent. The confirm button
 * hands the key to WebConfirmLoginViewModel, which sends the request and then closes this
 * activity. The cancel button only finishes the activity. The view model is created lazily and
 * handed to the base class through getViewModel, so both the UI and the base class use the same
 * instance.
 */
package com.prirolix.app.login.ui.web

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.prirolix.app.login.R
import com.prirolix.bis.common.base.BaseComposeActivity
import com.prirolix.bis.common.ui.TextButton
import com.prirolix.lib.base.ui.BaseViewModel
import com.prirolix.lib.base.ui.theme.getPrimary
import com.prirolix.lib.base.ui.theme.getSecondaryBg

/**
 * web登录确认页
 */
class WebConfirmLoginActivity: BaseComposeActivity(){

    /**
     * Lazy, so ViewModelProvider is queried only on first use, after the activity exists. The
     * provider returns the same instance for this activity each time.
     */
    private val webConfirmLoginViewModel: WebConfirmLoginViewModel by lazy {
        ViewModelProvider(this).get(WebConfirmLoginViewModel::class.java)
    }

    @JvmField
    @Autowired
    var loginKey: String? = null

    @Composable
    override fun BoxScope.Content() {
        // The layout runs top to bottom: logo, prompt, a fixed 105dp gap, confirm button, a 12dp
        // gap, then cancel button.
        Column(
            modifier = Modifier
                .background(MaterialTheme.colorScheme.getSecondaryBg())
                .padding(top = 56.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(
                painter = painterResource(id = R.drawable.ic_login_logo),
                contentDescription = ""
            )

            Text(
                stringResource(R.string.login_confirm_tips),
                style = MaterialTheme.typography.getPrimary()
                    .copy(fontWeight = FontWeight.W400),
                modifier = Modifier.padding(top = 16.dp)
            )
            Spacer(modifier = Modifier.height(105.dp))
            TextButton(
                text = stringResource(com.prirolix.app.login.R.string.login_confirm_login),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 36.dp)
            ) {
                // The key may still be null here. The view model replaces null with an empty
                // string before calling the repository.
                webConfirmLoginViewModel.loginWeb(loginKey)
            }
            Spacer(modifier = Modifier.height(12.dp))
            TextButton(
                text = stringResource(id = R.string.login_cancel_login),
                modifier = Modifier
                    .height(48.dp)
                    .fillMaxWidth()
                    .padding(horizontal = 36.dp)
            ) {
                // Cancelling closes the screen without sending any request.
                finish()
            }
        }

    }

    /**
     * The base activity reads the view model through this, so the first call is what creates the
     * lazy instance.
     */
    override fun getViewModel(): BaseViewModel {
        return webConfirmLoginViewModel
    }

}
