/*
 * Renders a hold-to-talk voice recording panel: pressing the microphone image starts an
 * AudioRecorder, sliding up past a threshold arms cancel mode, and lifting the finger either
 * cancels or stops the recording. The recorder's stateFlow drives the whole UI (timer text, hint
 * text, Lottie ripple colour and microphone icon) and also reports a finished file path through
 * onRecordSuccess. The gesture code and the state effect share isCancelMode, while the recorder's
 * start, stop and cancel calls are launched in the composable's coroutine scope. The recorder is
 * released when the composable leaves composition.
 */
package com.prirolix.bis.chat.compose

import android.content.Context
import android.util.Log
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.input.pointer.changedToUpIgnoreConsumed
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.airbnb.lottie.compose.rememberLottieDynamicProperties
import com.airbnb.lottie.compose.rememberLottieDynamicProperty
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.prirolix.bis.chat.R
import com.prirolix.bis.chat.utils.AudioPlayer
import com.prirolix.bis.chat.utils.AudioRecorder
import com.prirolix.bis.chat.utils.RecordingState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.time.DurationUnit
import kotlin.time.toDuration

private const val TAG = "ChatVoiceBar"

/**
 * onRecordSuccess receives the path carried by a Stopped state; nothing is reported for cancelled,
 * too-short or failed recordings.
 */
@Composable
fun ChatVoiceBar(
    modifier: Modifier = Modifier,
    onRecordSuccess: (String) -> Unit,
) {

    val context = LocalContext.current
    // The composition is loaded from the app's assets and looped forever by the progress below,
    // but it is only drawn while the recorder is in the Recording state.
    val composition by
        rememberLottieComposition(
            LottieCompositionSpec.Asset("chat_lottie_animation_voice_recording.json")
        )

    val progress by animateLottieCompositionAsState(
        composition,
        iterations = LottieConstants.IterateForever,
    )

    // 状态管理
    var isCancelMode by remember { mutableStateOf(false) }
    // Holds the pointer's y position at press time, in pixels local to the microphone image, so
    // that later moves can be measured against it.
    var initialY by remember { mutableFloatStateOf(0f) }

    // 协程作用域
    val coroutineScope = rememberCoroutineScope()

    // 录音器实例
    val audioRecorder = remember { AudioRecorder() }

    // 录音状态
    val state by audioRecorder.stateFlow.collectAsState()

    // 响应状态变化
    LaunchedEffect(state) {
        // The effect restarts whenever the collected state changes. Every branch except Recording
        // resets cancel mode, so the next press always starts in normal mode.
        when (state) {
            is RecordingState.Recording -> {
                Log.d(TAG, "录音中，当前时长: ${(state as RecordingState.Recording).duration} 秒")
            }

            is RecordingState.Stopped -> {
                isCancelMode = false
                // This is the only place where a recorded file is handed back to the caller.
                onRecordSuccess((state as RecordingState.Stopped).filePath)
                Log.d(TAG, "录音已停止并保存到: ${(state as RecordingState.Stopped).filePath}")
            }

            is RecordingState.Canceled -> {
                isCancelMode = false
                Log.d(TAG, "录音已取消，文件已删除")
            }

            is RecordingState.Error -> {
                isCancelMode = false
                Log.d(TAG, "错误: ${(state as RecordingState.Error).message}")
            }

            is RecordingState.DurationTooShort -> {
                isCancelMode = false
                Log.d(TAG, "录音时长过短")
            }

            RecordingState.Idle -> {
                isCancelMode = false
            }
        }
    }

    // 动态属性
    val dynamicProperties = rememberLottieDynamicProperties(
        // 形状图层 1 -> 椭圆 1 -> 填充 1
        rememberLottieDynamicProperty(
            LottieProperty.COLOR,
            if (state is RecordingState.Recording && isCancelMode) Color(0xFFF5E3E3).toArgb()
            else if (state is RecordingState.Recording) Color(0xFFE3E8F8).toArgb()
            else Color.Transparent.toArgb(),
            "形状图层 1",
            "椭圆 1",
            "填充 1",
        ),
    )

    Column(
        modifier = modifier
            .fillMaxWidth()
            .height(210.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Spacer(modifier = Modifier.height(23.dp))
        // For example, a Recording duration of 75 seconds becomes 1 minute and 15 seconds, which
        // is shown as "01:15".
        Text(
            text =
            if (state is RecordingState.Recording) {
                (state as RecordingState.Recording).duration
                    .toDuration(DurationUnit.SECONDS)
                    .toComponents { minutes, seconds, _ ->
                        "%02d:%02d".format(minutes, seconds)
                    }
            } else {
                stringResource(R.string.chat_record_hold_say)
            },
            color = Color.Black,
            style = MaterialTheme.typography.bodyLarge,
        )
        // The hint depends on isCancelMode and is left empty outside recording, so the row keeps
        // its place in the layout.
        Text(
            modifier = Modifier.padding(top = 8.dp),
            text =
            if (state is RecordingState.Recording) {
                if (isCancelMode)
                    stringResource(R.string.chat_record_release_cancel)
                else
                    stringResource(R.string.chat_record_release_end)
            } else {
                ""
            },
            color = Color(0xFF999999),
            style = MaterialTheme.typography.bodyMedium,
        )
        Box(contentAlignment = Alignment.Center) {
            // Lottie 动画
            if (state is RecordingState.Recording) {
                // The 142 dp spacer in the else branch matches the animation's size, so the
                // microphone does not shift when recording starts or ends.
                LottieAnimation(
                    composition = composition,
                    progress = { progress },
                    modifier = Modifier.size(142.dp),
                    dynamicProperties = dynamicProperties,
                )
            } else {
                Spacer(modifier = Modifier.size(142.dp))
            }

            // 麦克风图标
            Image(
                modifier = Modifier
                    .size(112.dp)
                    .pointerInput(Unit) {
                        // Each gesture is handled once from the first press to the last release.
                        // The coroutine restarts for every new gesture.
                        awaitEachGesture {
                            val pressEvent =
                                awaitPointerEvent() // 等待第一次 ACTION_DOWN
                            // Stops handling this gesture if the first event carries no pointer
                            // changes or its first change is not a press.
                            if (pressEvent.changes.isEmpty()) return@awaitEachGesture

                            val downChange =
                                pressEvent.changes.first()
                            if (!downChange.pressed) return@awaitEachGesture

                            // 启动录音
                            startRecording(coroutineScope, audioRecorder, context)
                            // initialY is taken from the down event after recording has been
                            // launched. The launch is asynchronous, so the recorder may not yet be
                            // in Recording when moves begin.
                            initialY = downChange.position.y

                            if (!downChange.pressed) return@awaitEachGesture

                            // 录音中：监听 Move/Up 事件，判断移动/松手
                            do {
                                // Events are read until no pointer is pressed. A release on any
                                // pointer ends the gesture at once.
                                val currentEvent = awaitPointerEvent()
                                for (change in
                                currentEvent.changes) {
                                    if (change.changedToUpIgnoreConsumed()) {
                                        // 松手时处理停止/取消
                                        if (change.position.y - initialY < -50.dp.toPx()) {
                                            cancelRecording(coroutineScope, audioRecorder)
                                        } else {
                                            stopRecording(coroutineScope, audioRecorder)
                                        }
                                        return@awaitEachGesture // 录音结束，退出
                                    }

                                    // 上滑超过阈值时进入取消模式
                                    if (audioRecorder.stateFlow.value is RecordingState.Recording) {
                                        // Cancel mode only follows the finger while the recorder
                                        // reports Recording. Moves made before recording has
                                        // started, or after permission was refused, change
                                        // nothing.
                                        isCancelMode = change.position.y - initialY < -50.dp.toPx()
                                    }
                                }
                            } while (
                                currentEvent.changes.any { it.pressed }
                            ) // 手指按下时循环
                        }
                    },
                painter = painterResource(
                    id = when (state) {
                        is RecordingState.Recording -> {
                            // The icon reflects both the recorder state and cancel mode, using the
                            // same rule as the Lottie fill colour.
                            if (isCancelMode) R.drawable.chat_ic_input_voice_cancel else R.drawable.chat_ic_input_voice_recording
                        }

                        else -> R.drawable.chat_ic_input_voice_idle
                    }
                ),
                contentDescription = "voice",
            )
        }
    }

    // 页面销毁时释放资源
    DisposableEffect(Unit) {
        // release runs when ChatVoiceBar leaves composition, which also cancels coroutine scope
        // jobs still pending from the gesture handlers.
        onDispose {
            audioRecorder.release()
        }
    }
}

// 录音操作
private fun startRecording(
    scope: CoroutineScope,
    recorder: AudioRecorder,
    context: Context,
) {

    // When permission is missing, this press only triggers the permission request and no recording
    // starts, so the user has to press again after granting it.
    if (XXPermissions.isGranted(
            context,
            Permission.RECORD_AUDIO
        )
    ) {
        scope.launch {
            // Playback is stopped before recording starts, so the two audio operations do not
            // overlap.
            AudioPlayer.stop()
            recorder.startRecording()
        }
    } else {
        XXPermissions.with(context)
            .permission(Permission.RECORD_AUDIO)
            .request { _, _ ->
                // 权限申请结果无需额外处理
            }
    }

}

private fun stopRecording(
    scope: CoroutineScope,
    recorder: AudioRecorder,
) {
    // Both stop and cancel run in the composition's scope. The resulting Stopped or Canceled state
    // is then handled by the LaunchedEffect above.
    scope.launch {
        recorder.stopRecording()
    }
}

private fun cancelRecording(scope: CoroutineScope, recorder: AudioRecorder) {
    scope.launch {
        recorder.cancelRecording()
    }
}

/**
 * Shows the idle panel on a light translucent background, with a no-op callback.
 */
@Preview
@Composable
private fun PreviewChatVoiceBar() {
    ChatVoiceBar(
        modifier = Modifier
            .background(Color(0xDBF5F5F5)),
        onRecordSuccess = {}
    )
}
