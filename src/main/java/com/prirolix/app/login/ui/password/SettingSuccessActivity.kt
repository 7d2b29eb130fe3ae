/*
 * Shows the confirmation screen after a password change: an image, a message and a button, under a
 * title bar. onCreate enables edge-to-edge drawing and then sets the Compose content, which is
 * Content wrapped in WiseWorldsTheme. Both the button and the lambda given to UICommonTitleBar
 * call finish(), so this activity has no other exit or result. PreviewText renders the same
 * Content in the same theme.
 */
package com.prirolix.app.login.ui.password

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.prirolix.app.login.R
import com.prirolix.bis.common.base.BaseBisActivity
import com.prirolix.bis.common.ui.UICommonTitleBar
import com.prirolix.lib.base.ui.theme.WiseWorldsTheme
import com.prirolix.lib.base.ui.theme.primary
import com.prirolix.lib.base.ui.theme.secondaryBg

class SettingSuccessActivity : BaseBisActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called before setContent so the window draws behind the system bars; the Scaffold
        // padding below then keeps the content clear of them.
        enableEdgeToEdge()
        setContent {
            WiseWorldsTheme {
                Content()
            }
        }
    }

    @Composable
    fun Content() {
        // The trailing lambda passed to UICommonTitleBar closes the activity the same way the
        // button does.
        Scaffold(topBar = {
            UICommonTitleBar(title = stringResource(R.string.login_reset_password_title)) {
                finish()
            }
        }) { padding ->
            Surface(
                modifier = Modifier
                    .padding(padding)
                    .fillMaxSize()
            ) {
                Column(
                    modifier = Modifier
                        .background(MaterialTheme.colorScheme.secondaryBg)
                        .padding(top = 69.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Image(
                        painter = painterResource(id = R.drawable.login_password_set_success),
                        contentDescription = ""
                    )

                    Text(
                        text = stringResource(R.string.login_changed_password),
                        modifier = Modifier.padding(top = 16.dp),
                        style = MaterialTheme.typography.primary.copy(fontWeight = FontWeight.W400)
                    )
                    // The side padding is applied before fillMaxWidth, so the button spans the
                    // full width minus 36dp on each side.
                    Button(
                        onClick = {
                            finish()
                        },
                        modifier = Modifier
                            .padding(start = 36.dp, top = 63.dp, end = 36.dp)
                            .fillMaxWidth(),
                        shape = MaterialTheme.shapes.small,
                    ) {
                        Text(
                            text = stringResource(R.string.login_reset_password_back),
                        )
                    }
                }
            }
        }
    }


    /**
     * Renders Content inside WiseWorldsTheme for the Compose preview.
     */
    @Preview(showBackground = true)
    @Composable
    fun PreviewText() {
        WiseWorldsTheme {
            Content()
        }
    }
}
