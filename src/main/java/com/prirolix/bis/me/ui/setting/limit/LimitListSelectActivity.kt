/*
 * Shows a Compose list of users, each with an avatar, a one-line name and a remove button, taken
 * from MemberListViewModel, or an empty view when the view model's isBlackList flag is set.
 * onInitData hands the title and type fields to the view model and starts loading, so those fields
 * need to hold their route values before it runs. A tap on a row calls toUserPage for that user.
 * The remove button calls removeItem behind a one-second repeat guard.
 */
package com.prirolix.bis.me.ui.setting.limit

import android.content.Intent
import android.os.SystemClock
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.ViewModelProvider
import com.prirolix.bis.common.base.BaseComposeActivity
import com.prirolix.bis.common.ui.HeadImage
import com.prirolix.bis.common.ui.TextDelButton
import com.prirolix.bis.common.utils.debounceClickable
import com.prirolix.lib.base.ui.BaseViewModel
import com.prirolix.lib.base.ui.theme.lightBg
import com.prirolix.lib.base.ui.theme.primary
import com.prirolix.lib.base.ui.theme.tertiary

class LimitListSelectActivity : BaseComposeActivity() {

    @JvmField
    var type: Int = 0

    /**
     * Stays empty when no title extra is present, because the assignment falls back to the current
     * value.
     */
    @JvmField
    var title: String = ""

    override fun onInitData(intent: Intent) {
        super.onInitData(intent)
        // The title is copied before loadData so it is already set when loading starts.
        memberViewModel.titleStr = title
        memberViewModel.loadData(type)
    }


    /**
     * Created lazily on first access; ViewModelProvider gives back the same instance for this
     * activity, which getViewModel also returns to the base class.
     */
    private val memberViewModel by lazy {
        ViewModelProvider(this)[MemberListViewModel::class.java]
    }

    @Composable
    override fun BoxScope.Content() {
        Box(contentAlignment = Alignment.TopStart) {
            GroupMangerList()
        }
    }

    @Composable
    fun GroupMangerList() {
        // When isBlackList is true, the empty view is shown whatever the list holds.
        if (memberViewModel.isBlackList) {
            EmpView(
                topPadding = 80.dp
            )
        } else {
            val list = memberViewModel.list
            LazyColumn(
                modifier = Modifier
                    .fillMaxSize(),
            ) {
                // Rows are built by index from the list read in this composition.
                items(list.size) {
                    val vo = list[it]
                    // Both lambdas capture this row's vo, so removing or opening a user always
                    // acts on the item shown in that row.
                    UserCompose(vo.avatar, vo.nickName, {
                        memberViewModel.removeItem(vo)
                    }, {
                        memberViewModel.toUserPage(vo)
                    })
                }
            }
        }

    }

    /**
     * Gives the base activity the same lazily created view model used by the list.
     */
    override fun getViewModel(): BaseViewModel {
        return memberViewModel
    }


    @Composable
    override fun getContainerColor(): Color {
        // Uses the same background colour as the title bar below, so the page and its header
        // match.
        return MaterialTheme.colorScheme.lightBg
    }

    @Composable
    override fun getTitleContainerColor(): Color {
        return MaterialTheme.colorScheme.lightBg
    }


    @Composable
    fun UserCompose(
        url: String,
        name: String,
        callback: () -> Unit,
        toUserPage: () -> Unit
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(64.dp)
                .debounceClickable {
                    toUserPage()
                },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            HeadImage(url, false, modifier = Modifier
                .padding(start = 16.dp, end = 8.dp)
                .size(44.dp))
            Text(
                text = name,
                modifier = Modifier
                    .weight(1f),
                style = MaterialTheme.typography.primary,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )

            // Ignore clicks that come within one second of the previous click
            val lastTimeClicked = remember { mutableLongStateOf(0L) }
            // The timestamp is updated even when a click is ignored. For example, with clicks at
            // 5000, 5600 and 6400 ms, only the first calls callback. 5600−5000=600 and
            // 6400−5600=800 are both not over 1000, so steady tapping stays blocked until there is
            // a gap of more than one second.
            TextDelButton(
                text = "解除", style = MaterialTheme.typography.tertiary.copy(
                    fontSize = 14.sp, fontWeight = FontWeight.W400
                ),
                contentPadding = PaddingValues(horizontal = 12.dp, vertical = 0.dp),
                modifier = Modifier
                    .padding(start = 8.dp, end = 16.dp)
                    .height(30.dp),
                onClick = {
                    val now = SystemClock.uptimeMillis()
                    if (now - lastTimeClicked.longValue > 1000L) {
                        callback()
                    }
                    lastTimeClicked.longValue = now
                }
            )


        }
    }
}
