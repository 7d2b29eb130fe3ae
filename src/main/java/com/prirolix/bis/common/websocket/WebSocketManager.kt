/*
 * Keeps one app-wide OkHttp WebSocket open to a server URL, reopens it after a close or failure,
 * and turns incoming JSON messages into FlowBus events by their numeric type. connect installs a
 * new socket and cancels the previous one. The listener callbacks ignore sockets that are no
 * longer current, then call attemptReconnect, which waits five seconds on the app scope before
 * calling connect again. The init block listens for logout, which blanks the URL so reconnecting
 * stops, and for network changes, which reset the attempt counter. Each text frame is parsed once
 * as a generic envelope to read its type, then again into that type's model.
 */
package com.prirolix.bis.common.websocket

import android.util.Log
import com.hjq.toast.Toaster
import com.prirolix.api.event.model.GroupChangeInfo
import com.prirolix.api.event.model.GroupRevokeMessageInfo
import com.prirolix.api.utils.MoshiUtil
import com.prirolix.bis.common.datamodel.BaseWebSocketMsg
import com.prirolix.lib.base.BaseApp
import com.prirolix.lib.base.bus.FlowBus
import java.lang.reflect.ParameterizedType
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString

object WebSocketManager {
    private val TAG = "WebSocketManager"
    private const val reconnectInterval: Long = 5000 // 重连间隔5秒
    private const val maxReconnectAttempts = 10 // 最大重连次数
    private var reconnectAttempts = 0
    /**
     * Set while a delayed reconnect is pending so that a second close or failure callback does not
     * schedule another one.
     */
    private var isReconnecting = false

    // 声明WebSocket变量
    private var webSocket: WebSocket? = null
    private var isConnected = false
    /**
     * A blank url turns reconnection off; connect sets it and logout clears it.
     */
    private var url: String = ""

    /**
     * If a ping gets no pong, OkHttp fails the socket, which reaches onFailure and starts a
     * reconnect.
     */
    private val client: OkHttpClient = OkHttpClient.Builder()
        .pingInterval(10, TimeUnit.SECONDS)  // 设置心跳包间隔时间为10秒
        .build()

    // WebSocket监听器
    private val listener = object : WebSocketListener() {
        override fun onOpen(webSocket: WebSocket, response: Response) {
            isConnected = true
            isReconnecting = false
            reconnectAttempts = 0
            Log.i(TAG, "WebSocket connected")
        }

        override fun onMessage(webSocket: WebSocket, text: String) {
            Log.i(TAG, "Received message: $text")
            // A parse error gives null, and handleMessage then does nothing.
            val msg = fromJson<BaseWebSocketMsg<Any>>(text)
            handleMessage(msg, text)
        }

        override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
            Log.i(TAG, "Received bytes: ${bytes.hex()}")
        }

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            isConnected = false
            Log.i(TAG, "WebSocket closing: $code / $reason")
            // Replies to the server's close with the normal code 1000 so that the close finishes
            // and onClosed runs.
            webSocket.close(1000, null)
        }

        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
            // A socket replaced by connect still reports its own close here, and without this
            // check it would start extra reconnects.
            if (webSocket !== this@WebSocketManager.webSocket) return
            isConnected = false
            Log.i(TAG, "WebSocket closed: $code / $reason")
            attemptReconnect()
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            if (webSocket !== this@WebSocketManager.webSocket) return
            isConnected = false
            Log.i(TAG, "WebSocket error: ${t.message}")
            attemptReconnect()
        }
    }

    // 初始化WebSocket连接
    fun connect(url: String) {
        this.url = url
        val request = Request.Builder()
            .url(url)
            .build()
        // The new socket is stored before the old one is cancelled, so the old socket's failure
        // callback already fails the identity check.
        val previous = webSocket
        webSocket = client.newWebSocket(request, listener)
        previous?.cancel()
    }

    // 发送消息
    fun sendMessage(message: String) {
        // isConnected is true only between onOpen and a close or failure, and messages sent at
        // other times are dropped, not queued.
        if (isConnected) {
            webSocket?.send(message)
        } else {
            Log.i(TAG, "WebSocket is not connected")
        }
    }

    // 主动关闭WebSocket连接
    private fun disconnect() {
        // The socket reference is kept, so its onClosed passes the identity check, but logout has
        // already blanked url, so attemptReconnect does nothing.
        webSocket?.close(1000, "Goodbye!")
        isConnected = false
    }

    // 尝试重连
    private fun attemptReconnect() {
        // Reconnects only when a url is set, no attempt is pending and fewer than 10 attempts were
        // made. reconnectAttempts resets in onOpen and when the network comes back.
        if (url.isNotBlank() && !isReconnecting && reconnectAttempts < maxReconnectAttempts) {
            isReconnecting = true
            // For example, after ten failures in a row with no onOpen the counter reaches 10, and
            // attempts stop until NET_CHANGE reports true.
            reconnectAttempts++
            BaseApp.baseApp.appScope.launch {
                Log.i(TAG, "Attempting to reconnect... (#${reconnectAttempts})")
                Log.i(TAG, "${url}")
                delay(reconnectInterval)
                // The url is checked again because a logout during the five-second wait blanks it.
                if (url.isNotBlank()) connect(url)
                // Cleared once connect returns, before the socket opens, so a later failure of
                // this attempt can schedule the next one.
                isReconnecting = false
            }
        }
    }

    init {
        BaseApp.baseApp.appScope.launch {
            launch {
                FlowBus.autoRemoveCollect<Unit>("logout_success")
                    .collectLatest {
                        url = ""
                        disconnect()
                    }
            }
            launch {
                FlowBus.autoRemoveCollect<Boolean>("NET_CHANGE")
                    .collectLatest {
                        Log.i(TAG, "net Change===$it")
                        // Only a network that comes back while disconnected starts a new round
                        // of attempts.
                        if (it && !isConnected) {
                            reconnectAttempts = 0
                            attemptReconnect()
                        }
                    }
            }
        }
    }

    // 解析JSON，失败时返回null
    private inline fun <reified T> fromJson(json: String): T? {
        return try {
            // The anonymous subclass keeps the reified T, such as BaseWebSocketMsg<Any>, as its
            // superclass's type argument, so Moshi gets the full generic type and not the erased
            // class.
            val superclass = object : MoshiUtil.MoshiTypeReference<T>() {}.javaClass.genericSuperclass as ParameterizedType
            val type = superclass.actualTypeArguments.first()
            MoshiUtil.moshi.adapter<T>(type).fromJson(json)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    private fun handleMessage(message: BaseWebSocketMsg<Any>?, text: String) {
        message?.run {
            runCatching {
                BaseApp.baseApp.appScope.launch {
                    // Both -2 and -1 emit logout_success, and -1 also shows a toast. Each other
                    // known type re-parses the text into its own model and emits its data under a
                    // named FlowBus key. Unknown types are ignored.
                    when(type) {
                        -2->{
                            FlowBus.emit("logout_success", Unit)
                        }
                        -1->{
                            FlowBus.emit("logout_success",Unit)
                            Toaster.show("该账号已在其他设备登录")
                        }
                        2->{
                            fromJson<MessageCount>(text)?.run {
                                FlowBus.emit("Dynamic-UpdateNotificationCount", data)
                            }

                        }
                        3->{
                            fromJson<CommonStringText>(text)?.run {
                                // Nothing is emitted when the text parses but data is null.
                                data?.run {
                                    FlowBus.emit("Chat-singleChatTopMessageChanged", this)
                                }
                            }


                        }
                        4->{
                            fromJson<GroupNotifyCount>(text)?.run {
                                FlowBus.emit("Group-GROUP_NOTIFICATION_COUNT", data.copy())
                            }

                        }
                        5->{
                            fromJson<CommonStringText>(text)?.run {
                                FlowBus.emit("Group-refreshGroupInfo", GroupChangeInfo(data))
                            }

                        }
                        7->{
                            fromJson<BaseWebSocketMsg<GroupRevokeMessageInfo>>(text)?.run {
                                FlowBus.emit("Group-GroupAdminRevokeMemberAllMsg", data.copy())
                            }

                        }
                        else->{}

                    }
                }
            }
        }
    }

}
