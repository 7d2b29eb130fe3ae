/*
 * Shows a profile card screen built with Compose, and copies the card's ID to the clipboard on
 * request. When the activity is created, router injection fills userId and from from the intent,
 * and then the content is set. The content reads the view model's userData state. Nothing shows
 * inside the card area until that state holds a UserInfo. After that the card and the settings
 * section appear, and they redraw whenever the view model replaces the value.
 */
package com.prirolix.bis.account.ui.cardme

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.facade.annotation.Route
import com.hjq.toast.Toaster
import com.prirolix.bis.account.R
import com.prirolix.bis.account.compose.BGTranslation
import com.prirolix.bis.account.compose.UserCard
import com.prirolix.bis.account.compose.UserSettingDy
import com.prirolix.bis.common.base.BaseBisActivity
import com.prirolix.lib.base.extension.router
import com.prirolix.lib.base.ui.theme.WiseWorldsTheme
import com.prirolix.lib.base.ui.theme.getLightBg

@Route(path = "/account/ui/UserCardMEActivity")
class UserCardMEActivity : BaseBisActivity() {

    /**
     * Set by router injection from the "userId" extra, and left null when the intent has no
     * extras.
     */
    @JvmField
    var userId: String? = null

    @JvmField
    var from: Int? = 0

    /**
     * Created on first use, so the view model, and its fetch, starts when Content first reads it
     * during setContent.
     */
    private val userViewModel: UserCardMEViewModel by lazy {
        ViewModelProvider(this).get(UserCardMEViewModel::class.java)
    }

    /**
     * Renders UserCard with fixed literal values and a copy callback that does nothing, so it does
     * not depend on the view model.
     */
    @Composable
    fun UserCardInfo() {
        WiseWorldsTheme {
            UserCard(
                "https://dummyimage.com/120x120/00ffff/000000.png&text=SampleUser",
                "SampleUser",
                "SampleUser",
                true,
                4,
                "1.0.0",
                "SU0000001",
            ) { }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs after super.onCreate so the intent fields are filled before any content is built.
        router().inject(this)
        enableEdgeToEdge()
        setContent {
            val loading = userViewModel.loading.collectAsState()
            WiseWorldsTheme {
                Content()
            }
        }
    }

    @Composable
    private fun Content() {
        // Reading the State during composition makes this content redraw when the view model
        // assigns a fetched user.
        val userData = userViewModel.userData
        BGTranslation(
            containerBgColor = getLightBg(MaterialTheme.colorScheme),
            titleBg = R.drawable.account_bg,
            modifier = Modifier.padding(start = 20.dp, top = 8.dp, end = 20.dp),
            content = {
                userData.value?.let { user ->
                    UserCard(
                        avatar = user.avatar ?: "",
                        userName = user.showName,
                        nickName = user.nickname,
                        isVip = user.vipLevel > 0,
                        vipLevel = user.vipLevel,
                        bio = user.bio ?: "",
                        wtid = user.wtId,
                        copy = { sysCopy(it) }
                    )
                    //个人设置
                    Me()
                }
            },
            boxContent = { },
            finish = {
                finish()
            },
        )
    }

    @Composable
    private fun Me() {
        UserSettingDy()
    }

    /**
     * Puts the given text on the system clipboard as plain text and then shows a toast confirming
     * the copy.
     */
    private fun sysCopy(str: String) {
        // 获取剪贴板管理器
        val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // 创建一个 ClipData，对于纯文本内容
        val clip = ClipData.newPlainText("label", str)
        // 将 ClipData 内容放到系统剪贴板里
        clipboard.setPrimaryClip(clip)
        Toaster.show("ID复制成功")
    }

}
