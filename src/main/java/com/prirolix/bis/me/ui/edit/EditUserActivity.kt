/*
 * Shows the profile edit page as a scrolling list of rows plus three bottom-sheet menus for
 * avatar, gender and birthday, all driven by state held in EditUserViewModel. Content reads each
 * value from the view model, so a change there redraws the matching row, and row taps either open
 * a menu through a show call on the view model or hand off to the navigation helpers. Every menu
 * action hides its menu before acting on the choice. The birthday menu starts on the stored date,
 * and the picked date returns through dateStringToTimestamp to the view model as epoch
 * milliseconds.
 */
package com.prirolix.bis.me.ui.edit

import android.os.Bundle
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import com.prirolix.bis.common.base.BaseComposeActivity
import com.prirolix.bis.common.ui.BottomMenuDialog
import com.prirolix.bis.common.ui.ItemGo
import com.prirolix.bis.common.ui.ItemImageGo
import com.prirolix.bis.common.ui.ItemText
import com.prirolix.bis.common.ui.ItemTextGo
import com.prirolix.bis.me.R
import com.prirolix.bis.me.ui.collect.compose.Item
import com.prirolix.lib.base.ui.BaseViewModel
import com.prirolix.lib.base.ui.theme.lightBg
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.launch

/**
 * 编辑资料：头像、昵称、二维码名片、性别、生日、个性签名
 */
class EditUserActivity : BaseComposeActivity() {

    /**
     * Read by the birthday picker content as well, so it is not private.
     */
    val viewmodel: EditUserViewModel by lazy {
        // ViewModelProvider keyed by this activity returns the same instance across configuration
        // changes, and the lazy delegate creates it on first access, which onCreate triggers.
        ViewModelProvider(this)[EditUserViewModel::class.java]
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Later changes arrive through "ME-REFRESH_USER_INFO", which the view model collects.
        viewmodel.loadingUser()
    }

    override fun getViewModel(): BaseViewModel {
        return viewmodel
    }

    override fun getTitleText(): String {
        return "编辑资料"
    }

    @Composable
    override fun getContainerColor(): Color {
        return MaterialTheme.colorScheme.lightBg
    }

    @Composable
    override fun getTitleContainerColor(): Color {
        return MaterialTheme.colorScheme.lightBg
    }

    @Composable
    override fun BoxScope.Content() {
        // Each by delegate reads a Compose state, so this content recomposes whenever the view
        // model updates any of these values.
        val userName by viewmodel.userName
        val phone by viewmodel.phone
        val avatar by viewmodel.avatar
        val gender by viewmodel.gender
        val brithDay by viewmodel.brithDay
        val bio by viewmodel.bio
        val qrCode by viewmodel.qrCode
        val wtId by viewmodel.wtId
        Box(contentAlignment = Alignment.TopStart) {
            Column(
                modifier = Modifier
                    .padding(12.dp)
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.spacedBy(5.dp)
            ) {
                ItemImageGo(Modifier.fillMaxWidth(), "头像", avatar) { viewmodel.showAvatarDialog() }
                ItemTextGo(Modifier.fillMaxWidth(), "昵称", userName, onClick = EditUserActivityItemNameNavigation(userName))
                // The chat id and phone rows are display-only: their click handlers are shared
                // objects whose invoke does nothing.
                ItemText(Modifier.fillMaxWidth(), stringResource(R.string.me_chat_id), wtId, onClick = EditUserActivityItemChatIdNoOp)
                ItemImageGo(
                    Modifier.fillMaxWidth(), "二维码名片", R.drawable.me_qr,
                    onClick = EditUserActivityItemQrCodeNavigation(wtId, userName, qrCode, avatar)
                )
                ItemTextGo(Modifier.fillMaxWidth(), "性别", gender) { viewmodel.showGenderDialog() }
                // The stored value carries a time of day; only the date part is shown.
                ItemTextGo(Modifier.fillMaxWidth(), "生日", brithDay.take(10)) { viewmodel.showBirthDayDialog() }
                ItemText(Modifier.fillMaxWidth(), "手机号", phone, onClick = EditUserActivityItemPhoneNoOp)
                ItemGo(Modifier.fillMaxWidth(), "个性签名", onClick = EditUserActivityItemBioNavigation(bio))
                // The bio text appears, animated, only when the bio is non-empty, while the 个性签名
                // row above stays visible either way.
                AnimatedVisibility(visible = bio.isNotEmpty(), content = EditUserActivityItemBioText(bio))
            }
            // The three menus are composed on every pass as siblings of the column inside the Box,
            // and each one's visibility comes from its own flag in the view model.
            AvatarDialog()
            GenderDialog()
            BirthDayDialog(brithDay)
        }
    }

    @Composable
    private fun AvatarDialog() {
        val context = LocalContext.current
        // The context is read here because LocalContext is only available during composition, and
        // this coroutine scope is cancelled when the composable leaves composition.
        val scope = rememberCoroutineScope()
        // The trailing lambda also calls hideAvatarDialog, so every way out of the menu clears the
        // same flag.
        BottomMenuDialog(viewmodel.show.value, {
            Column {
                Item("从相册选择") {
                    viewmodel.hideAvatarDialog()
                    scope.launch { selectAvatar(context) }
                }
                Item("取消") { viewmodel.hideAvatarDialog() }
            }
        }, { viewmodel.hideAvatarDialog() })
    }

    @Composable
    private fun GenderDialog() {
        // Gender is sent as 0 for 男 and 1 for 女.
        BottomMenuDialog(viewmodel.isShowGender.value, {
            Column {
                Item("男") {
                    viewmodel.hideGenderDialog()
                    viewmodel.selectGender(0)
                }
                Item("女") {
                    viewmodel.hideGenderDialog()
                    viewmodel.selectGender(1)
                }
                Item("取消") { viewmodel.hideGenderDialog() }
            }
        }, { viewmodel.hideGenderDialog() })
    }

    @Composable
    private fun BirthDayDialog(brithDay: String) {
        // The wheel starts on the saved birthday, or on 2000-1-1 when none can be read.
        val calendar = Calendar.getInstance()
        // For a stored value such as 1995-07-20 10:00:00, the first ten characters parse to 20
        // July 1995. That gives the picker year 1995, month 7 (Calendar months start at 0, hence
        // the +1) and day 20. An empty or unparsable string lands in the catch.
        val date = try {
            SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(brithDay.take(10))
        } catch (e: Exception) {
            null
        }
        if (date != null) calendar.time = date else calendar.set(2000, Calendar.JANUARY, 1)
        BottomMenuDialog(
            viewmodel.showDatePicker.value,
            EditUserActivityBirthDayPickerContent(
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH),
                this
            )
        ) { viewmodel.hideBirthDayDialog() }
    }

    /**
     * Returns midnight of the given day in the device's default time zone, so 2000-3-5 maps to
     * different epoch milliseconds on devices set to different zones.
     */
    fun dateStringToTimestamp(
        dateString: String, dateFormat: String = "yyyy-MM-dd"
    ): Long {
        // A new formatter is built on every call, so no formatter state is shared between calls.
        val simpleDateFormat = SimpleDateFormat(dateFormat, Locale.getDefault())
        // parse throws ParseException when the string does not match the pattern; the picker
        // always builds year-month-day.
        return simpleDateFormat.parse(dateString)!!.time
    }
}
