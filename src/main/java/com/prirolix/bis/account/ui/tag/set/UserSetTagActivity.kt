/*
 * Screen for editing a contact's remark name and tag. The activity's three nullable fields feed
 * the view model once in onCreate, and the Compose content then reads the view model's remark and
 * tag state. The remark input writes edits back through the view model, the title's done button
 * asks it to save, and tapping the tag row opens the tag list screen with wtId.
 */
package com.prirolix.bis.account.ui.tag.set

import android.os.Bundle
import android.os.SystemClock
import androidx.activity.viewModels
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.prirolix.bis.account.R
import com.prirolix.bis.account.ui.tag.BaseColorComposeActivity
import com.prirolix.bis.common.ui.InputText1
import com.prirolix.bis.common.ui.ItemTextGoV1
import com.prirolix.bis.common.ui.TextMinHeightButton
import com.prirolix.lib.base.extension.router
import com.prirolix.lib.base.ui.BaseViewModel
import com.prirolix.lib.base.ui.theme.hint
import com.prirolix.lib.base.ui.theme.secondaryBg

class UserSetTagActivity : BaseColorComposeActivity() {

    @JvmField var nickName: String? = null

    @JvmField var tags: String? = null

    @JvmField var wtId: String? = null

    private val viewModel by viewModels<UserSetTagViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.apply {
            setTitleStr(getString(R.string.account_remark_tag))
            // nickName goes to the view model as-is and may be null, while wtId and tags below are
            // turned into "" when null.
            setUserNickName(this@UserSetTagActivity.nickName)
            setWtId(this@UserSetTagActivity.wtId ?: "")
            setTags(this@UserSetTagActivity.tags ?: "")
        }
    }

    override fun getViewModel(): BaseViewModel {
        return viewModel
    }

    @Composable
    override fun TitleRightAction() {
        // Tapping done only triggers saveChangeNickName; what it saves and any screen close happen
        // inside the view model.
        TextMinHeightButton(stringResource(id = R.string.account_done), modifier = Modifier.padding(end = 12.dp), onClick = {
            viewModel.saveChangeNickName()
        })
    }

    @Composable
    override fun BoxScope.Content() {
        ContentBox()
    }

    @Composable
    fun ContentBox() {
        // Delegated reads of view model state, so this composable recomposes whenever remark or
        // tag changes.
        val remark by viewModel.remark
        val tag by viewModel.tag
        Column(modifier = Modifier.padding(start = 12.dp, end = 12.dp)) {
            // 备注名称
            Text(
                text = "备注名称",
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.hint,
                modifier = Modifier
                    .padding(start = 16.dp, top = 8.dp)
                    .height(38.dp)
            )
            Box(
                modifier = Modifier
                    .height(48.dp)
                    .clip(RoundedCornerShape(12.dp))
                    .background(MaterialTheme.colorScheme.primaryContainer),
            ) {
                // Edits go back through setUserNickName, the same setter onCreate uses for the
                // initial value, and the field displays remark from the view model.
                InputText1(
                    text = remark,
                    tips = "",
                    setText = { viewModel.setUserNickName(it) },
                    singleLine = true,
                    background = MaterialTheme.colorScheme.primaryContainer
                )
            }
            Text(
                text = "标签",
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.hint,
                modifier = Modifier
                    .padding(start = 16.dp, top = 20.dp)
                    .height(38.dp)
            )
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentSize()
                    .clip(RoundedCornerShape(12.dp))
                    .background(MaterialTheme.colorScheme.secondaryBg),
            ) {
                // An empty tag string shows the "添加标签" placeholder instead of a blank row.
                val tagShow = if (tag.isEmpty()) "添加标签" else tag
                // remember keeps the last click time across recompositions; starting at 0 lets the
                // first click through.
                val lastTimeClicked1 = remember { mutableLongStateOf(0L) }
                ItemTextGoV1(
                    itemKey = tagShow,
                    modifier = Modifier
                        .fillMaxWidth()
                ) {
                    // Ignore clicks within one second of the previous one
                    val currentTime = SystemClock.uptimeMillis()
                    val lastTime = lastTimeClicked1.longValue
                    // A click is accepted only if more than 1000 ms have passed since the last
                    // one; clicks at 5000 and 5600 ms leave a 600 ms gap, so the second is
                    // ignored.
                    if (currentTime - lastTime > 1000) {
                        // Uses the activity's raw wtId field, which may be null, rather than the
                        // value handed to the view model.
                        router().build("/account/UserTagListActivity")
                            .withString("wtId", wtId)
                            .navigation()
                    }
                    // Updated even for ignored clicks, so steady rapid tapping keeps every later
                    // tap suppressed.
                    lastTimeClicked1.longValue = currentTime
                }
            }
        }
    }
}
