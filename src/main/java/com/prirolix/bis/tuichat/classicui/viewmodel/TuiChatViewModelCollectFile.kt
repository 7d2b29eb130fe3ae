/*
 * Uploads the local file of a file message, then saves it as a collected item whose URL points to
 * the upload, by building a request and passing it to collectMessage.
 */
package com.prirolix.bis.tuichat.classicui.viewmodel

import com.prirolix.bis.common.repo.FileRepo
import com.prirolix.bis.common.repo.req.AddCollectMessageReq
import com.prirolix.bis.tuichat.bean.message.FileMessageBean

suspend fun TuiChatViewModel.runCollectFile(
    filePath: String,
    fileInfo: FileMessageBean,
    fileName: String,
    fileType: String,
    fileCollectId: String
) {
    // The upload must finish before the request is built, because contentUrl needs its returned
    // url.
    val fileRes = FileRepo.uploadImage(filePath)
    val fileMsg = AddCollectMessageReq(
        contentSender = fileInfo.sender,
        fileId = fileCollectId,
        contentName = fileName,
        contentUrl =fileRes.url,
        contentSize = fileInfo.fileSize.toString(),
        fileType =  fileType,
        // file message
        contentType = 4,
    )
    collectMessage(fileMsg)
}
