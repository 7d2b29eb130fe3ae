/*
 * Lays out a file message bubble with a fixed icon, the file name, the formatted size and a status
 * line. Clicks and long clicks are forwarded to onItemClickListener.
 */
package com.prirolix.bis.tuichat.classicui.widget.message.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.prirolix.bis.chat.R
import com.prirolix.bis.timcommon.bean.TUIMessageBean
import com.prirolix.bis.timcommon.classicui.widget.message.MessageContentHolder
import com.prirolix.bis.tuichat.bean.message.FileMessageBean
import com.prirolix.bis.tuichat.presenter.ChatFileDownloadPresenter
import com.prirolix.lib.base.utils.FileUtil

/**
 * 文件消息：文件名、大小与下载状态；点击由聊天界面下载或打开
 */
class FileMessageHolder(itemView: View) : MessageContentHolder<TUIMessageBean>(itemView) {
    private val fileIcon: ImageView = itemView.findViewById(R.id.file_icon_iv)
    private val fileName: TextView = itemView.findViewById(R.id.file_name_tv)
    private val fileSize: TextView = itemView.findViewById(R.id.file_size_tv)
    private val fileStatus: TextView = itemView.findViewById(R.id.file_status_tv)

    override fun getVariableLayout(): Int = R.layout.message_adapter_content_file

    override fun layoutVariableViews(msg: TUIMessageBean, position: Int) {
        // A bean that is not a file message leaves the views and listeners as they were.
        val file = msg as? FileMessageBean ?: return
        fileIcon.setImageResource(R.drawable.chat_ic_message_history_category_file)
        fileName.text = file.fileName ?: ""
        fileSize.text = FileUtil.formatFileSize(file.fileSize)
        val path = ChatFileDownloadPresenter.getFilePath(file)
        // The first true case wins: an own message whose local dataPath exists reads as sent, then
        // a downloaded copy, then an active download. Anything else reads as not downloaded.
        fileStatus.setText(
            when {
                file.isSelf && FileUtil.isFileExists(file.dataPath) -> R.string.sended
                FileUtil.isFileExists(path) -> R.string.downloaded
                ChatFileDownloadPresenter.isDownloading(path) -> R.string.downloading
                else -> R.string.un_download
            }
        )
        msgContentFrame.setOnClickListener {
            onItemClickListener?.onMessageClick(it, position, msg)
        }
        msgContentFrame.setOnLongClickListener {
            // Passes msgArea as the anchor view, and returns true so the long press is consumed
            // and no click follows.
            onItemClickListener?.onMessageLongClick(msgArea, position, msg)
            true
        }
    }
}
