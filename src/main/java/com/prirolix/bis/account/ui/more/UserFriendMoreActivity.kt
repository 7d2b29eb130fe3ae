/*
 * Renders a Compose screen of extra options for one user, identified by userId, with its settings
 * held in a UserSettingMoreAddViewModel. Routing extras fill the annotated fields, and onInitData
 * seeds the view model with the two visibility flags. ContentBox draws two card groups and a
 * report entry. Toggle changes and the group-page click go to the view model with userId. onStop
 * calls the view model's onExit each time the activity stops.
 */
package com.prirolix.bis.account.ui.more

import android.content.Intent
import android.os.SystemClock
import androidx.activity.viewModels
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.prirolix.bis.account.R
import com.prirolix.bis.account.compose.UserFriendCardMoreGroup1
import com.prirolix.bis.account.compose.UserFriendCardMoreGroup2
import com.prirolix.bis.common.base.BaseComposeActivity
import com.prirolix.bis.common.ui.ItemGo
import com.prirolix.lib.base.extension.router
import com.prirolix.lib.base.ui.BaseViewModel
import com.prirolix.lib.base.ui.theme.lightBg
import com.prirolix.lib.base.ui.theme.secondaryBg

class UserFriendMoreActivity : BaseComposeActivity() {

    private val moreViewModel: UserSettingMoreAddViewModel by viewModels()
    override fun getViewModel(): BaseViewModel = moreViewModel

    /**
     * Stays an empty string unless the launching route supplies "wtId"; this same id is passed on
     * to the report screen and to each view-model call.
     */
    @JvmField
    @Autowired(name = "wtId")
    var userId: String = "" // 聊天对方的id

    @JvmField
    @Autowired
    var lookMe: Boolean = false // 是否能查看自己

    @JvmField
    @Autowired
    var lookHe: Boolean = false // 是否能查看对方

    @JvmField
    @Autowired
    var addTime: String? = null // 加入时间

    @JvmField
    @Autowired
    var from: String? = null // 来自群的xx

    @Composable
    override fun BoxScope.Content() {
        ContentBox()
    }

    @Composable
    override fun getTitleContainerColor(): Color = MaterialTheme.colorScheme.lightBg

    @Composable
    override fun getContainerColor(): Color? = MaterialTheme.colorScheme.lightBg

    override fun getTitleText() = getString(R.string.account_more)

    override fun onInitData(intent: Intent) {
        super.onInitData(intent)
        // Passes the field values as they stand, so both flags start as false when the intent did
        // not carry them.
        moreViewModel.loadData(lookMe, lookHe)
    }

    @Composable
    fun ContentBox() {

        // These are the view model's state holders, which shadow the activity fields of the same
        // names; reading .value during composition makes the switches redraw after onLookMeChange
        // or onLookHeChange updates them.
        val lookMe = moreViewModel.isLookMe
        val lookHe = moreViewModel.isLookHe

        Column(
            modifier = Modifier.padding(horizontal = 12.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // A null join time or source is shown as an empty string; tapping this group asks the
            // view model to open the common-group page for userId.
            UserFriendCardMoreGroup1(
                addTime ?: "",
                from ?: ""
            ) { moreViewModel.toCommonGroupPage(userId) }
            UserFriendCardMoreGroup2(
                lookMe.value, {
                    moreViewModel.onLookMeChange(userId, it)
                }, lookHe.value, {
                    moreViewModel.onLookHeChange(userId, it)
                })

            Column(
                modifier = Modifier
                    .padding(top = 13.dp)
                    .fillMaxWidth()
                    .wrapContentSize()
                    .clip(RoundedCornerShape(12.dp))
                    .background(color = MaterialTheme.colorScheme.secondaryBg)
            ) {
                // remember keeps the last-click timestamp across recompositions, so the debounce
                // below survives redraws.
                val lastTimeClicked = remember { mutableLongStateOf(0L) }
                // The timestamp is updated on every tap, including ignored ones, so a tap opens
                // the report screen only if more than 1000 ms passed since the previous tap; for
                // example, taps at 5000, 5800, 6500 and 7600 ms open it at 5000 and 7600 only.
                val onReport: () -> Unit = {
                    val time = SystemClock.uptimeMillis()
                    if (time - lastTimeClicked.longValue > 1000L) {
                        //举报
                        router().build("/account/UserReportActivity")
                            .withString("wtId", userId).navigation()
                    }
                    lastTimeClicked.longValue = time
                }
                ItemGo(
                    modifier = Modifier.fillMaxWidth(),
                    itemKey = "举报",
                    onClick = onReport
                )
            }
        }
    }

    /**
     * The exit hook runs on every stop, not only when the activity finishes.
     */
    override fun onStop() {
        super.onStop()
        moreViewModel.onExit()
    }
}
