/*
 * Uploads the snapshot and the file of a video message at the same time, then saves the video as a
 * collected item whose two URLs point to those uploads.
 */
package com.prirolix.bis.tuichat.classicui.viewmodel

import com.prirolix.bis.common.repo.FileRepo
import com.prirolix.bis.common.repo.req.AddCollectMessageReq
import com.prirolix.bis.tuichat.bean.message.VideoMessageBean
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

suspend fun TuiChatViewModel.runCollectVideo(
    viedoInfo: VideoMessageBean,
    videoSnapshotCollectId: String,
    videoCollectId: String,
    videoSnapshotPath: String,
    videoPath: String
) {
    // coroutineScope waits for both uploads and cancels the other if one fails, so collectMessage
    // runs only when both succeed.
    coroutineScope {
        val videshotRes = async {
            FileRepo.uploadImage(videoSnapshotPath)
        }
        val videoRes = async {
            FileRepo.uploadImage(videoPath)
        }
        val imageMsg = AddCollectMessageReq(
            contentSender = viedoInfo.sender,
            videoSnapshotId = videoSnapshotCollectId,
            videoId = videoCollectId,
            videoSnapshotUrl = videshotRes.await().url,
            videoUrl = videoRes.await().url,
            // video message
            contentType = 3,
        )
        collectMessage(imageMsg)
    }
}
