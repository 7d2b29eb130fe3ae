package com.prirolix.bis.tuichat

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri
import com.tencent.qcloud.tuicore.TUIConfig
import com.tencent.qcloud.tuicore.TUICore
import com.tencent.qcloud.tuicore.interfaces.ITUIService
import com.prirolix.bis.chat.utils.ChatConfig
import com.prirolix.bis.tuichat.util.TUIChatLog
import com.prirolix.lib.base.BaseApp

/**
 * 聊天模块服务
 *
 * Declared in the manifest as a provider, so it starts with the app and registers itself with
 * TUICore under "TUIChatService"; the chat page calls [init] as well, which is a no-op once done.
 * TUICore.callService("TUIChatService", "updateDatastoreChatUri", {chatId, chatBackgroundUri})
 * stores the chat background and tells an open chat page to redraw it.
 */
class TUIChatService : ContentProvider(), ITUIService {

    override fun onCreate(): Boolean {
        context?.let { register(it, this) }
        return true
    }

    override fun onCall(method: String?, param: Map<String, Any>?): Any? {
        when (method) {
            TUIChatConstants.METHOD_UPDATE_DATASTORE_CHAT_URI -> {
                val chatId = param?.get(TUIChatConstants.CHAT_ID) as? String ?: return null
                val uri = param[TUIChatConstants.CHAT_BACKGROUND_URI] as? String ?: ""
                ChatConfig.setChatBackground(chatId, uri)
                TUICore.notifyEvent(
                    TUIChatConstants.EVENT_KEY_CHAT,
                    TUIChatConstants.EVENT_SUB_KEY_CHAT_BACKGROUND_CHANGED,
                    hashMapOf<String, Any>(
                        TUIChatConstants.CHAT_ID to chatId,
                        TUIChatConstants.CHAT_BACKGROUND_URI to uri
                    )
                )
            }
            else -> TUIChatLog.w(TAG, "onCall: unknown method $method")
        }
        return null
    }

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor? = null

    override fun getType(uri: Uri): String? = null

    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int = 0

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int = 0

    companion object {
        private const val TAG = "TUIChatService"

        @Volatile
        private var appContext: Context? = null

        @Volatile
        private var instance: TUIChatService? = null

        /**
         * Registers the service once; later calls only fill a missing context.
         */
        @JvmStatic
        fun init(context: Context) {
            register(context, null)
        }

        private fun register(context: Context, provider: TUIChatService?) {
            if (appContext == null) {
                appContext = context.applicationContext ?: context
            }
            synchronized(this) {
                if (instance == null) {
                    val service = provider ?: TUIChatService()
                    instance = service
                    TUICore.registerService(TUIChatConstants.SERVICE_NAME, service)
                }
            }
        }

        /**
         * The context given to [init], else the TUI context, else the application.
         */
        @JvmStatic
        fun getAppContext(): Context {
            return appContext ?: TUIConfig.getAppContext() ?: BaseApp.application
        }
    }
}
