/*
 * Posts user feedback to the server through KtHttpClient, using the same feedback URL whether or
 * not images are attached. Each call builds its request body and awaits the reply with suspendT,
 * expecting no payload.
 */
package com.prirolix.bis.settings.repo

import com.prirolix.lib.http.kt.KtHttpClient

object FeedbackRepo {

    /**
     * 用户联系我们反馈接口
     * @param content String
     * @param contact String
     */
    suspend fun contactFeedback(content: String, contact: String) {
        KtHttpClient.post()
            .url(Url.CONTACT_FEEDBACK_URL)
            .params(
                ContactFeedbackReq(
                    content, contact,
                )
            )
            .suspendT<Unit>()
    }
    /**
     * Uses the same endpoint as contactFeedback, but sends urls as feedbackImage in place of
     * contact details.
     */
    suspend fun contactImageFeedback(content: String, urls: String) {
        KtHttpClient.post()
            .url(Url.CONTACT_FEEDBACK_URL)
            .params(
                ContactFeedbackImageReq(
                    content, urls,

                )
            )
            .suspendT<Unit>()
    }
}
