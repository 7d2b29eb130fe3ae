/*
 * Shows the confirmation screen that follows an account deletion, built in Compose on top of
 * BaseComposeActivity. The base class gets colours, body content, a top bar choice and the view
 * model through the overrides here. The body is a centred column with an image, a message and one
 * button. The button's click is passed to DeleteAccountSuccessVM, and back presses are swallowed,
 * so the button is the only action the page offers.
 */
package com.prirolix.bis.me.ui.setting.delete

import androidx.activity.viewModels
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.prirolix.bis.common.back.BackHandler
import com.prirolix.bis.common.base.BaseComposeActivity
import com.prirolix.bis.common.ui.TextButton
import com.prirolix.bis.me.R
import com.prirolix.lib.base.ui.BaseViewModel
import com.prirolix.lib.base.ui.theme.WiseWorldsTheme
import com.prirolix.lib.base.ui.theme.boldTitle
import com.prirolix.lib.base.ui.theme.primary
import com.prirolix.lib.base.ui.theme.secondaryBg

/**
 * 注销账号成功页
 */
class DeleteAccountSuccessActivity : BaseComposeActivity(){

    /**
     * Created lazily and scoped to this activity, so it survives configuration changes;
     * getViewModel hands the base class this same instance that the button calls.
     */
    val viewmodel:DeleteAccountSuccessVM by viewModels()

    /**
     * This and the title container colour both use primaryContainer, so the page and its title
     * area match; ContentPage paints secondaryBg only behind its own column.
     */
    @Composable
    override fun getContainerColor() = MaterialTheme.colorScheme.primaryContainer

    @Composable
    override fun getTitleContainerColor() = MaterialTheme.colorScheme.primaryContainer

    /**
     * Delegates to ContentPage, which needs no BoxScope, so the preview below can render the same
     * body.
     */
    @Composable
    override fun BoxScope.Content() {
        ContentPage()
    }

    override fun getViewModel(): BaseViewModel = viewmodel

    @Composable
    fun ContentPage(){
        Column(
            Modifier
                .background(MaterialTheme.colorScheme.secondaryBg)
                .padding(top = 69.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ){
            Image(
                painter = painterResource(id = R.drawable.me_out_success),
                contentDescription = "",
            )

            Text(
                modifier = Modifier.padding(top = 16.dp),
                text = "账号已注销成功",
                style = MaterialTheme.typography.primary.copy(
                    fontWeight = FontWeight.W400
                ),
            )

            // Stretched to full width minus 36dp on each side, and pushed 63dp below the message.
            TextButton(
                modifier = Modifier
                    .padding(top = 63.dp, start = 36.dp, end = 36.dp)
                    .fillMaxWidth(),
                text = "知道了",
                onClick = {
                    viewmodel.deleteAccount()
                }
            )
        }

        // Back presses are consumed and do nothing on this page
        BackHandler(onBackPressedDispatcher) {

        }
    }

    /**
     * Returns true unconditionally, which pairs with the CustomTopBarCompose override below.
     */
    @Composable
    override fun isCustomTopBar(): Boolean {
        return true
    }

    @Composable
    override fun CustomTopBarCompose() {
        // Top padding equals the status bar inset, so the 44dp bar sits just under it; with a 24dp
        // status bar the title is centred between 24dp and 68dp.
        Box(Modifier
            .padding(top = WindowInsets.statusBars.asPaddingValues().calculateTopPadding())
            .fillMaxWidth()
            .height(44.dp),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = "操作成功",
                style = MaterialTheme.typography.boldTitle.copy(fontSize = 17.sp)
            )
        }
    }

    @Preview
    @Composable
    fun PreviewText(){
        // ContentPage reads MaterialTheme values such as secondaryBg, so the preview wraps it in
        // the app theme.
        WiseWorldsTheme {
            ContentPage()
        }
    }
}
