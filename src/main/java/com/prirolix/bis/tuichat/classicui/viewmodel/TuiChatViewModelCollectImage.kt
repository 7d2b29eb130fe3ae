/*
 * Uploads the local file of an image message, then saves it as a collected item by passing a
 * request to collectMessage.
 */
package com.prirolix.bis.tuichat.classicui.viewmodel

import com.prirolix.bis.common.repo.FileRepo
import com.prirolix.bis.common.repo.req.AddCollectMessageReq
import com.prirolix.bis.tuichat.bean.message.ImageMessageBean

suspend fun TuiChatViewModel.runCollectImage(
    imagePath: String,
    imageInfo: ImageMessageBean,
    imageCollectId: String
) {
    val imageRes = FileRepo.uploadImage(imagePath)
    val imageMsg = AddCollectMessageReq(
        contentSender = imageInfo.sender,
        imageId = imageCollectId,
        videoSnapshotUrl = imageRes.url,
        // image message
        contentType = 2,
    )
    collectMessage(imageMsg)
}
