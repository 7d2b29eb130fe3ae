/*
 * View model whose only state is an observable Compose flag, false by default, that drives a
 * dialog.
 */
package com.prirolix.bis.common.base

import android.app.Application
import androidx.compose.runtime.mutableStateOf
import com.prirolix.bis.common.vm.BaseBisViewModel

class BaseDialogViewModel(app: Application) : BaseBisViewModel(app){
    // 开会员弹窗显示
    var showCanJumpVip = mutableStateOf(false)
}
