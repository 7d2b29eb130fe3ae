/*
 * Builds the Compose screen for adding a contact. It has three entries: a search button that
 * routes to the friend-search page, a row showing the current user's id that opens a QR-card
 * dialog, and a scan row that navigates to a scanner by route path. onCreate sets up routing and
 * transparent system bars, then sets the content, then asks the view model to load the user.
 * Content reads userInfo on each composition. Until the user has loaded, info is null, the id
 * shows as an empty string and no dialog is composed.
 */
package com.prirolix.bis.contacts.ui.add

import android.os.Bundle
import androidx.activity.SystemBarStyle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.prirolix.api.account.UserInfo
import com.prirolix.api.contacts.ContactsRouterPath
import com.prirolix.bis.common.base.BaseBisActivity
import com.prirolix.bis.common.ui.UICommonTitleBar
import com.prirolix.bis.common.ui.SearchButton
import com.prirolix.bis.common.ui.UserInfoDialogCompose
import com.prirolix.bis.common.utils.debounceClickable
import com.prirolix.bis.contacts.R
import com.prirolix.lib.base.extension.router
import com.prirolix.lib.base.extension.setTransparentNavigationBar
import com.prirolix.lib.base.ui.theme.contactsSanItemBg
import com.prirolix.lib.base.ui.theme.secondaryBg
import com.prirolix.lib.base.ui.theme.WiseWorldsTheme
import com.prirolix.lib.base.ui.theme.boldTitle
import com.prirolix.lib.base.ui.theme.contactsText
import com.prirolix.lib.base.ui.theme.inputHint

class AddFriendActivity : BaseBisActivity() {
    /**
     * The viewModels delegate scopes the view model to this activity, so it survives configuration
     * changes.
     */
    private val addViewModel by viewModels<AddFriendViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        router().inject(this)
        setTransparentNavigationBar()
        // Both scrim colors are transparent, so the navigation bar stays see-through in light and
        // dark modes; the Scaffold's paddingValues keep content clear of the bars.
        enableEdgeToEdge(navigationBarStyle = SystemBarStyle.auto(android.graphics.Color.TRANSPARENT, android.graphics.Color.TRANSPARENT))
        setContent {
            val userInfo  = addViewModel.userInfo
            WiseWorldsTheme {
                Content(userInfo.value)
            }
        }

        // Runs after setContent, so the first composition can see a null user.
        addViewModel.getUser()

    }

    @Composable
    fun Content(info: UserInfo?){
        // Uses remember, not rememberSaveable, so the dialog flag resets to false when the
        // activity is recreated.
        var isShowQRDialog by remember { mutableStateOf<Boolean>(false) }
        Box(
            modifier = Modifier.fillMaxSize().padding(0.dp, 0.dp)
        ){
            Scaffold(
                topBar = {
                    UICommonTitleBar(
                        title = stringResource(R.string.contacts_add),
                    ){
                        // The title bar's back action closes this activity.
                        finish()
                    }
                }
            ) { paddingValues ->
                Box(modifier = Modifier.fillMaxSize()
                    .background(MaterialTheme.colorScheme.secondaryBg)
                    .padding(paddingValues))
                {
                    Column(horizontalAlignment = Alignment.CenterHorizontally) {
                        SearchButton(hintText = stringResource(R.string.contacts_search_hint)){
                            ContactsRouterPath.toSearchFiendPage()
                        }
                        // A null info gives an empty id, which is still formatted into the label.
                        QRButton(id = info?.wtId ?: ""){
                            isShowQRDialog = true
                        }
                        Spacer(Modifier.padding(top = 37.dp))
                        Scan2Scan()

                    }
                }
            }

            // If the QR row is tapped before the user loads, isShowQRDialog stays true, so the
            // dialog appears as soon as info becomes non-null.
            if (info != null){
                UserInfoDialogCompose(info, isShowQRDialog, onClickDisagree = { isShowQRDialog = false })
            }
        }

    }

    @Composable
    private fun Scan2Scan(){
        // Order matters: the first padding acts as an outer margin, clip and background draw the
        // rounded card, and the inner padding comes next. debounceClickable is applied last, so
        // taps on the 20/12 dp inner padding fall outside the click area.
        val modifier = Modifier.padding(start = 12.dp, top = 27.dp, end = 12.dp).fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(MaterialTheme.colorScheme.contactsSanItemBg)
            .padding(start = 20.dp, top = 12.dp, end = 20.dp, bottom = 12.dp)
            .debounceClickable {
                // This navigates by a literal path string rather than through ContactsRouterPath.
                router().build("/home/QrCodeScannerActivity").navigation()
            }
        Row(
            modifier = modifier,
            verticalAlignment = Alignment.CenterVertically
        ){
            // Color.Unspecified keeps the drawable's own colors instead of tinting it.
            Icon(painterResource(R.drawable.contact_home_scan), contentDescription = "", tint = Color.Unspecified)
            Column(modifier = Modifier.padding(start = 16.dp)){
                Text(text = "扫一扫", style = MaterialTheme.typography.boldTitle.copy(fontSize = 17.sp))
                Text(text = "扫描好友二维码名片", style = MaterialTheme.typography.contactsText)
            }
        }
    }


    @Composable
    private fun QRButton(id: String, showQRDialog: ()-> Unit){

        Row(
            modifier = Modifier.padding(top = 27.dp)
                .clickable{
                showQRDialog()
            },
            verticalAlignment = Alignment.CenterVertically,
        ){
            // The id is passed as a format argument of contacts_qy_ids.
            Text(
                text = stringResource(R.string.contacts_qy_ids, id),
                style = MaterialTheme.typography.inputHint.copy(fontSize = 14.sp),
            )
            Spacer(Modifier.width(16.dp))
            Icon(
                painterResource(R.drawable.contacts_qr_icon),
                "",
                modifier = Modifier.size(16.dp),
                tint = Color.Unspecified
            )
        }
    }

    /**
     * This preview passes a non-null UserInfo, so the dialog branch is composed but stays hidden
     * until the row is tapped.
     */
    @Preview
    @Composable
    fun Test(){
        WiseWorldsTheme {
            Content(UserInfo("111", "111", "1111", "1111", 1, "11111", "11111", "111111"))
        }
    }
}
