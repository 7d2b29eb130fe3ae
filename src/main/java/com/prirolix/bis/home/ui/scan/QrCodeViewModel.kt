/*
 * Turns scanned QR content into navigation. A QR string, or the text decoded from an image file,
 * is sent to HomeRepo.qrQuery. processResult then branches on the returned SearchUser type to open
 * a user card, a group chat or group join request, or a web confirmation. Types 1 to 3 report
 * success through scanSuccess, type 0 reports failure, and any other type emits nothing. The init
 * block must inject accountService before type 1 results arrive, otherwise no user card opens.
 */
package com.prirolix.bis.home.ui.scan

import android.app.Application
import android.util.Log
import com.hjq.toast.Toaster
import com.prirolix.api.account.AccountService
import com.prirolix.api.login.toWebConfirmActivity
import com.prirolix.bis.common.utils.startChatActivity
import com.prirolix.bis.common.vm.BaseBisViewModel
import com.prirolix.bis.home.R
import com.prirolix.bis.home.model.SearchUser
import com.prirolix.bis.home.repo.HomeRepo
import com.prirolix.lib.base.BaseApp
import com.prirolix.lib.base.extension.getBitmapFromFile
import com.prirolix.lib.base.extension.router
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow


class QrCodeViewModel(
  application: Application
) : BaseBisViewModel(application) {

  // Filled in by QrCodeViewModel$$ARouter$$Autowired through router().inject(this)
  @JvmField
  var accountService : AccountService? = null

  init {
    router().inject(this)
  }

  /**
   * With the default replay of 0, a value emitted while nothing collects is lost.
   */
  private val _scanSuccess = MutableSharedFlow<Boolean>()

  val scanSuccess: SharedFlow<Boolean> = _scanSuccess.asSharedFlow()

  fun queryStringQrValue(path: String) {
    vmScope.launch {
      try {
        val result = HomeRepo.qrQuery(path)
        processResult(result)
        Log.e("zshh", result.toString())
      } catch (e: Throwable) {
        // Failure is reported to observers before rethrowing, so the UI still learns that the scan
        // ended when the query throws.
        setScanSuccess(false)
        throw e
      }
    }
  }

  fun queryFileQrValue(path: String) {
    ioScope.launch {
      getBitmapFromFile(path)?.let { bitmap ->
        val result = bitmap.decodeBarcode() ?: return@launch
        // Runs the query and processResult in vmScope's context instead of the IO scope.
        withContext(vmScope.coroutineContext) {
          val user = HomeRepo.qrQuery(result.text)
          processResult(user)
        }
      }
    }
  }


  private fun processResult(result: SearchUser) {
    when(result.type){
      1 -> {
        setScanSuccess(true)
        accountService?.toUserCard(result.userCardVo.wtId, 3)
      }
      0 -> {
        Toaster.show(BaseApp.baseApp.getString(R.string.account_scan_other))
        setScanSuccess(false)
      }
      2 -> {
        if (result.groupchatVo.isMember()){
          startChatActivity(result.groupchatVo.toJumpChatBean())
        }else{
          router().build("/chat/GroupRequestActivity")
            .withString("id",result.groupchatVo.groupNumber)
            .withInt("type",1)
            .navigation()
        }
        setScanSuccess(true)
      }
      3 -> {
        toWebConfirmActivity(result.qrCodeStr)
        setScanSuccess(true)
      }
    }
  }

  private fun setScanSuccess(isScan : Boolean) {
    vmScope.launch {
      _scanSuccess.emit(isScan)
    }
  }
}
