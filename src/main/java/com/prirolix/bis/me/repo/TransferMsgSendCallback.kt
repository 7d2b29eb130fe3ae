/*
 * Bridges the SDK send callback to a suspended coroutine: success resumes with true, error with
 * false, and progress reports are ignored.
 */
package com.prirolix.bis.me.repo

import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMSendCallback

import kotlin.coroutines.resume

import kotlinx.coroutines.CancellableContinuation

class TransferMsgSendCallback(private val coroutine: CancellableContinuation<Boolean>) :
    V2TIMSendCallback<V2TIMMessage> {
    override fun onProgress(progress: Int) {
    }

    override fun onSuccess(t: V2TIMMessage?) {
        coroutine.resume(true)
    }

    override fun onError(code: Int, desc: String) {
        coroutine.resume(false)
    }

}
