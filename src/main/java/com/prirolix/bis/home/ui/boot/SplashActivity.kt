/*
 * Shows a full-screen splash image with a privacy-policy dialog over it, driven by
 * SplashViewModel. If the user has already agreed to the policy, library setup starts with the
 * launch intent. Otherwise the dialog is shown, and its agree and disagree callbacks go to the
 * view model. The activity closes when the view model's startLiveData emits.
 */
package com.prirolix.bis.home.ui.boot

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.prirolix.api.account.AccountService
import com.prirolix.api.config.AppConfig
import com.prirolix.bis.common.base.BaseBisActivity
import com.prirolix.bis.common.ui.PrivacyDialog
import com.prirolix.bis.home.R
import com.prirolix.lib.base.extension.router
import com.prirolix.lib.base.ui.theme.WiseWorldsTheme

class SplashActivity : BaseBisActivity() {

    @Autowired
    lateinit var accountService: AccountService

    private val viewModel: SplashViewModel by viewModels()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Sets accountService through ARouter; since that field is lateinit, reading it before
        // this call throws.
        router().inject(this)
        setFillScreen()

        setContent {
            Content()
        }
    }

     override fun initData() {
        // Any emitted value finishes the splash screen, and the observer stops with this
        // activity's lifecycle.
        viewModel.startLiveData.observe(this) {
            finish()
        }
        //app隐私政策是否已同意
        val agreeAppPrivacyProtocol: Boolean = AppConfig.isAgreeAppPrivacyProtocol()
        // Libraries are set up only after consent; without it, initLib is not called here.
        if(agreeAppPrivacyProtocol){
            viewModel.initLib(intent)
        }
        // The dialog visibility is the inverse of consent: consent already given yields false, so
        // the dialog stays hidden.
        viewModel.setShowPrivacyDialog(!agreeAppPrivacyProtocol)
     }



    @Composable
    private fun Content() {
        WiseWorldsTheme {
            Surface(modifier = Modifier.fillMaxSize()) {
                // The image is cropped to fill the whole screen, and the dialog is declared after
                // it within the same Surface.
                Image(
                    painter = painterResource(R.drawable.ic_home_splash),
                    contentDescription = "",
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop
                )
                //显示隐私协议的dialog
                PrivacyDialog(
                    viewModel::onClickAgree,
                    viewModel::onClickDisagree,
                    viewModel.showPrivacyDialog,
                    viewModel::setShowPrivacyDialog
                )
            }
        }
    }

    @Preview
    @Composable
    fun Preview() {
        // Renders Content inside WiseWorldsTheme for Compose tooling previews.
        WiseWorldsTheme {
            Content()
        }
    }
}
