/*
 * Shows a list of question cards for the id passed in the launching intent, each card expanding to
 * show its reply when tapped. `initData` copies the intent extras into `id` through the router and
 * sets the title, and `onInitData` asks `HelpQViewModel` to load the list for that id. `Screen`
 * reads `qList` and draws one card per group. Each group's expanded state lives in its own
 * `_isShow`, so the open or closed state belongs to the data and not to the composable, and every
 * tap handler flips that same value.
 */
package com.prirolix.bis.chat.ui.helpchat.question

import android.content.Intent
import androidx.activity.viewModels
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.prirolix.bis.chat.R
import com.prirolix.bis.common.base.BaseComposeActivity
import com.prirolix.lib.base.extension.router
import com.prirolix.lib.base.ui.BaseViewModel

class HelpQActivity : BaseComposeActivity() {

    // Filled from the "id" extra when the router injects this activity.
    @JvmField
    var id: String? = null

    /**
     * The `viewModels` delegate scopes the view model to this activity, so it and its loaded list
     * survive configuration changes.
     */
    private val helpQViewModel by viewModels<HelpQViewModel>()

    @Composable
    override fun BoxScope.Content() {
        Screen()
    }

    override fun initData() {
        // This fills the `@JvmField` `id` from the intent extras, and it must run before `id` is
        // read for loading.
        router().inject(this)
        // Sets the title text kept by the view model.
        helpQViewModel.titleStr = "常见问题"
    }

    override fun onInitData(intent: Intent) {
        super.onInitData(intent)
        // A missing id is sent as an empty string rather than null.
        helpQViewModel.getListData(id ?: "")
    }

    @Composable
    private fun Screen(){
        val l = helpQViewModel.qList
        LazyColumn(modifier = Modifier){
            l.forEachIndexed{ index, dataGroup ->
                item(key = index, contentType = 0) {
                    // This snapshot is captured by all three click handlers below, so a tap on the
                    // column, title or arrow always sets the state to the opposite of what was
                    // drawn.
                    val value = dataGroup._isShow.value
                    Card(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 16.dp, vertical = 12.dp),
                        colors = CardDefaults.cardColors(Color.White),
                        shape = RoundedCornerShape(12.dp)
                    ) {
                        // The inner `Text` and `IconButton` take their own taps, so a single tap
                        // toggles once rather than once per nested handler.
                        Column(modifier = Modifier.clickable { dataGroup._isShow.value = !value }) {
                            Row(modifier = Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp),
                                verticalAlignment = Alignment.CenterVertically) {
                                Text(
                                    modifier = Modifier
                                        .weight(1f)
                                        .clickable { dataGroup._isShow.value = !value },
                                    text = buildAnnotatedString { append(dataGroup.question) },
                                    fontSize = 15.sp,
                                    fontWeight = FontWeight.SemiBold,
                                    color = Color(0xFF333333),
                                    textAlign = TextAlign.Justify
                                )
                                // 360 degrees draws the arrow as it is in the drawable, the same
                                // as 0, when the card is expanded, and 180 flips it when the card
                                // is collapsed; the turn is not animated.
                                val r = if(value) 360f else 180f
                                IconButton(
                                    onClick = {
                                        dataGroup._isShow.value = !value
                                    }
                                ) {
                                    Image(
                                        modifier = Modifier.rotate(r),
                                        painter = painterResource(id = R.drawable.chat_up_down_ind),
                                        contentDescription = "")
                                }
                            }
                            // The divider shows in both states, between the question row and the
                            // reply.
                            HorizontalDivider(color = Color(0xFFEAEAEA))

                            // The reply slides in and out with the default expand and fade
                            // transitions, and a null reply shows as empty text.
                            AnimatedVisibility(value) {
                                Text(
                                    modifier = Modifier.padding(start = 40.dp, top = 16.dp, end = 16.dp, bottom = 16.dp),
                                    text = dataGroup.replyMsg ?: "",
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The title bar and the body below use the same container colour, so the header blends into
     * the screen.
     */
    @Composable
    override fun getTitleContainerColor(): Color {
        return MaterialTheme.colorScheme.primaryContainer
    }
    @Composable
    override fun getContainerColor(): Color {
        return MaterialTheme.colorScheme.primaryContainer
    }

    /**
     * Hands the view model to the base activity.
     */
    override fun getViewModel(): BaseViewModel = helpQViewModel

}
