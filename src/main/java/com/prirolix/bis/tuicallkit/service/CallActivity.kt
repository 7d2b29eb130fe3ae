// A plain stand-in for the call UI (TUICallKit over TRTC: camera, microphone and video renderer are
// not rebuilt): it shows the call type and the call's members, and hangs up.
package com.prirolix.bis.tuicallkit.service

import android.app.Application
import android.content.Context
import android.content.Intent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import com.prirolix.api.account.AccountService
import com.prirolix.bis.common.base.BaseComposeActivity
import com.prirolix.bis.common.vm.BaseBisViewModel
import com.prirolix.bis.tuicallkit.R
import com.prirolix.lib.base.extension.router
import com.prirolix.lib.base.ui.BaseViewModel
import kotlinx.coroutines.launch

/**
 * 通话页（替身）：显示语音/视频通话、群 ID 与通话成员，自己标“（你）”；点“挂断”结束通话并关闭页面。
 */
class CallActivity : BaseComposeActivity() {

    companion object {
        /**
         * Intent extra keys: start writes them, and onInitData and Content read them back.
         */
        const val KEY_GROUP_ID = "groupId"
        const val KEY_USER_ID_LIST = "userIdList"
        const val KEY_IS_VIDEO = "isVideo"

        /** 打开通话页；context 可为 Application，故以新任务启动 */
        fun start(context: Context, groupId: String, userIdList: ArrayList<String>, isVideo: Boolean) {
            val intent = Intent(context, CallActivity::class.java)
                .putExtra(KEY_GROUP_ID, groupId)
                .putStringArrayListExtra(KEY_USER_ID_LIST, userIdList)
                .putExtra(KEY_IS_VIDEO, isVideo)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    /**
     * The view model is created lazily, on first use, once the activity is attached. getViewModel
     * hands the base class this same instance.
     */
    private val callViewModel: CallViewModel by lazy {
        ViewModelProvider(this)[CallViewModel::class.java]
    }

    override fun getViewModel(): BaseViewModel = callViewModel

    /**
     * A missing extra means an audio call.
     */
    private val isVideo by lazy { intent.getBooleanExtra(KEY_IS_VIDEO, false) }

    override fun onInitData(intent: Intent) {
        super.onInitData(intent)
        // The title text follows isVideo: the video-call string or the audio-call string.
        callViewModel.titleStr = getString(if (isVideo) R.string.tuicallkit_video_call else R.string.tuicallkit_audio_call)
        // Names load asynchronously. Until they arrive, members is empty and Content shows only
        // the group ID, the waiting text and the hang-up button.
        callViewModel.loadMembers(intent.getStringArrayListExtra(KEY_USER_ID_LIST) ?: emptyList())
    }

    @Composable
    override fun BoxScope.Content() {
        Column(
            modifier = Modifier.fillMaxSize().padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // An empty or blank group ID hides this line, which is what happens for the one-to-one
            // call started with "".
            val groupId = intent.getStringExtra(KEY_GROUP_ID) ?: ""
            if (groupId.isNotBlank()) {
                Text(text = groupId, style = MaterialTheme.typography.bodySmall)
            }
            // members is snapshot state, so when loadMembers refills it this list recomposes.
            callViewModel.members.forEach { Text(text = it, style = MaterialTheme.typography.titleMedium) }
            Text(text = stringResource(R.string.tuicallkit_waiting_accept))
            // Hanging up simply finishes this activity.
            Button(onClick = { finish() }) {
                Text(text = stringResource(R.string.tuicallkit_text_hangup))
            }
        }
    }
}

/**
 * 通话成员的显示名：自己用本地资料加“（你）”，其他人用服务器的好友资料（备注优先），取不到时显示 ID。
 */
class CallViewModel(app: Application) : BaseBisViewModel(app) {

    /**
     * Display names, in the same order as the ID list passed to loadMembers.
     */
    val members = mutableStateListOf<String>()

    fun loadMembers(userIdList: List<String>) {
        // If the account service is absent, me is null. No entry then gets the "you" suffix, and
        // every ID falls back to itself.
        val accountService = router().navigation(AccountService::class.java)
        val me = accountService?.user
        vmScope.launch {
            // IDs are resolved one at a time inside the coroutine. A failed lookup, whether it
            // throws or returns no name, shows the raw ID and moves on to the next.
            val names = userIdList.map { id ->
                if (id == me?.wtId) {
                    // Your own entry uses the local profile name followed by the suffix string.
                    me.showName + getStr(R.string.tuicallkit_group_hint_you)
                } else {
                    runCatching { accountService?.getFriedUser(id)?.showName }.getOrNull() ?: id
                }
            }
            // The list is cleared and refilled in one step, only after every name is resolved, so
            // readers never see a partly built list from this call.
            members.clear()
            members.addAll(names)
        }
    }
}
