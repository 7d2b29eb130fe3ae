/*
 * Submits settings feedback: each method launches on VMScope, shows loading and sends through
 * FeedbackRepo, then toasts success, hides loading and closes the activity. The image path uploads
 * files through FileRepo first.
 */
package com.prirolix.bis.settings.ui.feedback

import android.app.Application
import com.hjq.toast.Toaster
import com.prirolix.bis.common.repo.FileRepo
import com.prirolix.bis.common.vm.BaseBisViewModel
import com.prirolix.bis.settings.R
import com.prirolix.bis.settings.repo.FeedbackRepo
import kotlinx.coroutines.launch

class FeedbackViewModel(app: Application) : BaseBisViewModel(app) {
    fun submitContactFeedback(feedbackContent: String, contactContent: String) {
        VMScope.launch {
            showLoading()
            FeedbackRepo.contactFeedback(feedbackContent, contactContent)
            Toaster.show(getStr(R.string.settings_feedback_submit_success))
            dismissLoading()
            destroyActivity()
        }
    }

    fun submitImageFeedback(feedbackContent: String, imageList: List<String>) {
        VMScope.launch {
            showLoading()
            // Upload each image and join the returned urls, each followed by a comma
            var urls: String = ""
            // Uploads run one after another in list order, since each suspend call finishes before
            // the next starts; with two images the result is "a,b,".
            imageList.map {
                urls = urls + FileRepo.uploadImage(it).url + ","
            }
            // An empty imageList sends an empty string as feedbackImage.
            FeedbackRepo.contactImageFeedback(feedbackContent, urls)
            Toaster.show(getStr(R.string.settings_feedback_submit_success))
            dismissLoading()
            destroyActivity()
        }
    }
}
