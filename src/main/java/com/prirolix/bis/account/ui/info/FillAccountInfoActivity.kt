/*
 * Hosts a Compose form where the user picks an avatar, types a nickname and chooses a birthday,
 * then either submits or skips. Content keeps the three values as local state and passes them up
 * through callbacks. Screen sends them to the view model's fillUserInfo or skipFillAccountInfo and
 * shows Loading from the model's loading flow. initData watches fillInfoSuccess and, on true,
 * routes to the home screen and closes this activity. The birthday is held as epoch millis, with
 * Long.MIN_VALUE meaning "not chosen". BirthDayText sets it through a date picker shown in a
 * bottom dialog.
 */
package com.prirolix.bis.account.ui.info

import android.content.Context
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.prirolix.bis.account.R
import com.prirolix.bis.common.base.BaseBisActivity
import com.prirolix.bis.common.ui.AvatarPicker
import com.prirolix.bis.common.ui.BottomMenuDialog
import com.prirolix.bis.common.ui.InputText
import com.prirolix.bis.common.ui.Loading
import com.prirolix.bis.common.ui.TextButton
import com.prirolix.bis.common.utils.ColorUtils
import com.prirolix.lib.base.extension.router
import com.prirolix.lib.base.ui.theme.WiseWorldsTheme
import com.prirolix.lib.base.ui.theme.boldTitle
import com.prirolix.lib.base.ui.theme.inputHint
import com.prirolix.lib.base.ui.theme.secondary
import com.prirolix.lib.base.utils.PictureSelectorUtils
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * 填写用户信息
 */
class FillAccountInfoActivity : BaseBisActivity() {
    /**
     * The instance is scoped to this activity. viewModel() in Screen resolves from the same store
     * inside setContent, so the composable and initData share one model.
     */
    internal val viewModel: FillAccountInfoViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        enableEdgeToEdge()
        setContent {
            WiseWorldsTheme {
                Screen()
            }
        }
    }

    override fun initData() {
        // Only a true value navigates. finish() drops this screen from the back stack, so pressing
        // back on home does not return to the form.
        viewModel.fillInfoSuccess.observe(this) {
            if (it) {
                router().build("/home/HomeActivity")
                    .navigation()
                finish()
            }
        }
    }

    @Composable
    fun Screen(model: FillAccountInfoViewModel = viewModel()) {
        // collectAsState recomposes Screen each time the loading flow emits, so the Loading
        // overlay follows the request state.
        val loading by model.loading.collectAsState()

        // The skip and submit actions only forward to the model. The result comes back through
        // fillInfoSuccess, not through these lambdas.
        Content(onClickSkip = {
            model.skipFillAccountInfo()
        }, onClickSubmit = { avatar, nickName, birthday ->
            model.fillUserInfo(
                avatar, nickName, birthday
            )
        })

        Loading(loading)
    }

    @Composable
    private fun Content(
        onClickSkip: () -> Unit, onClickSubmit: (String, String, Long) -> Unit
    ) {
        // These values are held with plain remember, so they last only as long as this
        // composition; a recreated activity starts with empty fields.
        var avatar by remember {
            mutableStateOf("")
        }
        var nickname by remember {
            mutableStateOf("")
        }
        val birthday = remember {
            // Long.MIN_VALUE is the "no birthday" sentinel. It is compared in the enable check and
            // in BirthDayText, so changing it means changing both places.
            mutableLongStateOf(Long.MIN_VALUE)
        }
        val buttonEnable = remember {
            // derivedStateOf reads the three state objects directly, so the key-less remember
            // still recalculates whenever any of them changes.
            derivedStateOf {
                // Submit is enabled only when an avatar path, a non-empty nickname and a chosen
                // birthday are all set.
                avatar.isNotEmpty() && nickname.isNotEmpty() && birthday.longValue != Long.MIN_VALUE
            }
        }
        Box(
            Modifier.background(Color.White)
        ) {
            // The image is drawn first and the Scaffold below is transparent, so the image shows
            // through behind the top bar and the form.
            Image(
                painterResource(id = R.drawable.account_bg_fill_account_info),
                contentDescription = null,
                Modifier.fillMaxWidth(),
                contentScale = ContentScale.FillWidth
            )
            // innerPadding accounts for the top bar height, which includes status bar padding
            // because the activity draws edge to edge.
            Scaffold(
                topBar = {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .statusBarsPadding()
                            .padding(16.dp),
                        horizontalArrangement = Arrangement.End
                    ) {
                        Text(
                            stringResource(id = R.string.account_fill_account_info_skip),
                            modifier = Modifier.clickable {
                                onClickSkip()
                            }
                        )
                    }
                },
                containerColor = Color.Transparent
            ) { innerPadding ->
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(innerPadding)
                        .padding(start = 36.dp, end = 36.dp, top = 10.dp, bottom = 0.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Column(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalAlignment = Alignment.Start
                    ) {
                        Text(
                            stringResource(id = R.string.account_fill_account_info_welcome),
                            style = MaterialTheme.typography.boldTitle.copy(
                                fontSize = 28.sp
                            )
                        )
                        Text(
                            stringResource(id = R.string.account_fill_account_info_label),
                            style = MaterialTheme.typography.secondary
                        )
                    }
                    Spacer(Modifier.height(50.dp))
                    // AvatarPicker reports a path string. Any non-empty value counts as "avatar
                    // set" for the enable check.
                    AvatarPicker(avatar, onAvatarSelected = {
                        avatar = it
                    })
                    Spacer(Modifier.height(45.dp))
                    InputText(
                        nickname, setText = {
                            nickname = it
                        }, tips = stringResource(id = R.string.account_fill_account_info_nickname)
                    )
                    Spacer(Modifier.height(12.dp))
                    // The row only displays the stored millis; the picker's callback writes the
                    // new value back into the state held by Content.
                    BirthDayText(birthday.longValue, onBirthDayChanged = {
                        birthday.longValue = it
                    })
                    Spacer(Modifier.height(20.dp))
                    TextButton(
                        stringResource(id = R.string.account_fill_account_info_enter),
                        modifier = Modifier.fillMaxWidth(),
                        enabled = buttonEnable.value
                    ) {
                        // This reads the current state values at click time. The button is only
                        // enabled once all three are set, so the sentinel is not passed through
                        // this path while enabled.
                        onClickSubmit(avatar, nickname, birthday.longValue)
                    }
                }
            }
        }
    }

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    private fun BirthDayText(birthday: Long, onBirthDayChanged: (Long) -> Unit) {
        // This flag is local to the row. Both the row click and the text click set it, and the
        // dialog's confirm and hide callbacks clear it.
        var showPicker by remember { mutableStateOf(false) }
        Box {
            Row(
                Modifier
                    .fillMaxWidth()
                    .height(48.dp)
                    .background(ColorUtils.commonBg, CircleShape)
                    .clickable {
                        showPicker = true
                    }, verticalAlignment = Alignment.CenterVertically
            ) {
                Box(modifier = Modifier.padding(start = 12.dp)) {
                    // Long.MIN_VALUE counts as "not chosen" and shows the hint. This matches the
                    // initial value and the check that enables the submit button.
                    if (birthday == Long.MIN_VALUE) {
                        Text(
                            text = stringResource(id = R.string.account_fill_account_info_birth),
                            style = MaterialTheme.typography.inputHint
                        )
                    } else {
                        // The selected millis are formatted in UTC, matching the picker, with the
                        // device's default locale.
                        val formattedDate = SimpleDateFormat(
                            "yyyy-MM-dd", Locale.getDefault()
                        ).apply { timeZone = TimeZone.getTimeZone("UTC") }.format(Date(birthday))
                        // The formatted text has its own clickable as well, so a tap on the date
                        // itself also opens the picker.
                        Text(text = formattedDate, modifier = Modifier.clickable {
                            showPicker = true
                        })
                    }
                }
            }

            if (showPicker) {
                // The current date is read each time the dialog is composed and is only used to
                // choose which month the picker shows first.
                val today = LocalDate.now()
                val currentYear = today.year
                val currentMonth = today.monthValue
                val currentDay = today.dayOfMonth
                BottomMenuDialog(showPicker, {
                    // Open the picker on the current month
                    val pickerState = rememberDatePickerState(
                        initialDisplayedMonthMillis = dateStringToTimestamp("$currentYear-$currentMonth-$currentDay")
                    )
                    DatePicker(state = pickerState)
                    TextButton(
                        stringResource(id = R.string.account_fill_account_info_enter),
                        modifier = Modifier.fillMaxWidth()
                    ) {
                        // selectedDateMillis is null when the user confirms without tapping a day.
                        // The birthday then stays unchanged, but the dialog still closes.
                        pickerState.selectedDateMillis?.let(onBirthDayChanged)
                        showPicker = false
                    }
                }, callbackHide = {
                    showPicker = false
                })
            }
        }
    }

    /**
     * parse reads the string in the device's default time zone and locale, unlike the UTC
     * formatting in BirthDayText. It throws ParseException if the text does not match the pattern.
     */
    fun dateStringToTimestamp(
        dateString: String, dateFormat: String = "yyyy-MM-dd"
    ): Long {
        val simpleDateFormat = SimpleDateFormat(dateFormat, Locale.getDefault())
        val date = simpleDateFormat.parse(dateString)
        return date.time
    }

    private suspend fun selectAvatar(context: Context): String {
        // The second argument is false and is passed straight to the helper. Its meaning is
        // defined by PictureSelectorUtils, not here.
        val list = PictureSelectorUtils.pictureSelectorRoundImager(context, false)
        return if (list.isNotEmpty()) {
            // A cropped path is preferred when present; otherwise availablePath is used. An empty
            // list yields "", which is the same value Content treats as no avatar.
            list[0].cutPath ?: list[0].availablePath
        } else {
            ""
        }
    }

    @Preview
    @Composable
    fun Preview() {
        WiseWorldsTheme {
            Content(onClickSkip = {}, onClickSubmit = { _, _, _ ->

            })
            Loading(true)
        }
    }

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun DatePickerModal(
        onDateSelected: (Long?) -> Unit, onDismiss: () -> Unit
    ) {
        // The state is created with no initial selection, so the callback can receive null if the
        // user confirms without picking a day.
        val datePickerState = rememberDatePickerState()

        // Confirm reports the selection and then closes; dismiss and outside taps only call
        // onDismiss, so the caller must hide the dialog in onDismiss.
        DatePickerDialog(onDismissRequest = onDismiss, confirmButton = {
            androidx.compose.material3.TextButton(onClick = {
                onDateSelected(datePickerState.selectedDateMillis)
                onDismiss()
            }) {
                Text("OK")
            }
        }, dismissButton = {
            androidx.compose.material3.TextButton(onClick = onDismiss) {
                Text("Cancel")
            }
        }) {
            DatePicker(state = datePickerState)
        }
    }
}
