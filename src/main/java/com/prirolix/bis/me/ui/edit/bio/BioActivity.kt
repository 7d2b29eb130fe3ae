/*
 * Lets the user edit a profile signature of at most 200 characters and save it through
 * EditUserViewModel. The edited text lives in one activity-level MutableState, newBio: the body
 * composable writes to it and the title-bar save action reads it, so both see the same value. On
 * first composition the editor is seeded from oldBio. Each accepted tap on save sends the current
 * and original text to modifyBio.
 */
package com.prirolix.bis.me.ui.edit.bio

import android.os.SystemClock
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.prirolix.bis.common.R
import com.prirolix.bis.common.base.BaseComposeActivity
import com.prirolix.bis.common.ui.InputText1
import com.prirolix.bis.common.ui.TextButton
import com.prirolix.bis.common.utils.ColorUtils
import com.prirolix.bis.me.ui.edit.EditUserViewModel
import com.prirolix.lib.base.ui.BaseViewModel
import com.prirolix.lib.base.ui.theme.lightBg
import com.prirolix.lib.base.ui.theme.lightInputTextColor
import com.prirolix.lib.base.ui.theme.secondaryBg

class BioActivity : BaseComposeActivity() {

    /**
     * Created lazily on first access and scoped to this activity through ViewModelProvider(this),
     * so the save action and getViewModel share one instance.
     */
    private val editViewModel : EditUserViewModel by lazy {
        ViewModelProvider(this).get(EditUserViewModel::class.java)
    }

    /**
     * Annotated for ARouter injection under the key "name"; it stays empty if nothing is injected.
     */
    @JvmField
    @Autowired(name = "name")
    var oldBio : String = ""

    /**
     * Shared between Content and TitleRightAction; holding it on the activity rather than inside
     * one composable is what lets the save button see edits.
     */
    var newBio = mutableStateOf("")

    val focusRequester = FocusRequester()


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
        // Remembering the activity's own state object makes this local delegate read and write the
        // shared newBio.
        var newBio by remember { this@BioActivity.newBio }
        // The counter recomposes only when the length changes.
        val newBioLength by remember {
            derivedStateOf {
                newBio.length
            }
        }
        var name by rememberSaveable {
            mutableStateOf("")
        }

        // The Unit key makes this run once per composition lifetime, copying the original
        // signature into the editor.
        LaunchedEffect(Unit) {
            newBio = oldBio
        }

        // 主内容区域
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(vertical = 8.dp, horizontal = 12.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Box(
                Modifier
                    .fillMaxWidth()
                    .height(250.dp)
                    .background(ColorUtils.commonBg, shape = RoundedCornerShape(9.dp))
                ,
                contentAlignment = Alignment.TopCenter
                ) {
                InputText1(
                    newBio,
                    { newBio = it.take(200) },
                    "请输入个性签名，让更多朋友认识你。", modifier = Modifier
                        .height(230.dp)
                        .focusRequester(focusRequester),
                    false,
                    background = MaterialTheme.colorScheme.secondaryBg
                )

                // Drawn in the same Box as the input and aligned to its bottom end, so the count
                // overlays the text field.
                Text(
                    "(${newBioLength}/200)",
                    modifier = Modifier
                        .align(Alignment.BottomEnd)
                        .padding(end = 12.dp, bottom = 16.dp),
                    color = lightInputTextColor,
                    style = MaterialTheme.typography.bodySmall
                )
            }
        }
    }


    override fun getTitleText(): String {
        return "个性签名"
    }

    @Composable
    override fun TitleRightAction() {
        val newBio by remember { this.newBio }
        Box(
            modifier = Modifier.padding(end = 12.dp),
            contentAlignment = Alignment.Center
        ) {
            // The click time is stored on every tap, even ignored ones. Taps at 5000, 5600 and
            // 6400 ms save only at 5000, because each gap is under 1000 ms; a later tap at 7500
            // saves again.
            val lastClickTime = remember { mutableLongStateOf(0L) }
            TextButton(
                stringResource(R.string.common_save),
                Modifier.size(52.dp, 30.dp),
                contentPadding = PaddingValues(0.dp),
                onClick = {
                    val currentTime = SystemClock.uptimeMillis()
                    if (currentTime - lastClickTime.longValue > 1000){
                        // Passes both the edited text and the value the screen opened with.
                        editViewModel.modifyBio(newBio, oldBio)
                    }
                    lastClickTime.longValue = currentTime
                }
            )

        }
    }

    /**
     * Returns the same lazily created editViewModel the save action uses.
     */
    override fun getViewModel(): BaseViewModel {
        return editViewModel
    }
}
