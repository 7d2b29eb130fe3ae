/*
 * Shows a security settings screen with the user's phone number and a password-change entry,
 * driven by SecuritySettingViewModel. The activity gets the view model from ViewModelProvider,
 * gives it to the base class, and has it reload the user on every resume. Content reads the view
 * model's phone state, so the row redraws when loadUser writes a new value. Taps on either row
 * call the view model, which does the navigation.
 */
package com.prirolix.bis.me.ui.setting.security

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import com.prirolix.bis.common.base.BaseComposeActivity
import com.prirolix.bis.common.ui.ItemGo
import com.prirolix.bis.common.ui.ItemTextGo
import com.prirolix.bis.me.R
import com.prirolix.lib.base.ui.BaseViewModel
import com.prirolix.lib.base.ui.theme.lightBg

class SecuritySettingActivity : BaseComposeActivity() {

    /**
     * Built lazily because ViewModelProvider needs the activity to exist; the provider keeps one
     * instance per activity across configuration changes.
     */
    private val securityViewModel: SecuritySettingViewModel by lazy {
        ViewModelProvider(this)[SecuritySettingViewModel::class.java]
    }

    @Composable
    override fun getContainerColor() = MaterialTheme.colorScheme.lightBg
    
    @Composable
    override fun getTitleContainerColor() = MaterialTheme.colorScheme.lightBg

    override fun getViewModel(): BaseViewModel {
        return securityViewModel
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the screen, so a number changed on another screen shows up when
        // the user comes back.
        securityViewModel.loadUser()
    }
    
    @Composable
    override fun BoxScope.Content() {
        // Reading the State inside Content ties this composable to it, so a later write in
        // loadUser triggers recomposition.
        val phone by securityViewModel.phone
        Column(
            modifier = Modifier
                .padding(12.dp)
                .verticalScroll(rememberScrollState())
        ) {
            Item1(phone)
        }
    }


    override fun getTitleText(): String {
        return this.getString(R.string.me_setting_security)
    }


    @Composable
    fun Item1(phone: String) {
        Column(
            modifier = Modifier.fillMaxWidth()
        ) {
            ItemTextGo(
                modifier = Modifier.fillMaxWidth(),
                itemKey = "手机号", hint = phone
            ) {
                securityViewModel.toVerificationPage()
            }
            Spacer(modifier = Modifier.height(5.dp))
            ItemGo(
                modifier = Modifier.fillMaxWidth(),
                itemKey = "修改密码"
            ) {
                securityViewModel.toModifyUserPassword()
            }
        }
    }


}
