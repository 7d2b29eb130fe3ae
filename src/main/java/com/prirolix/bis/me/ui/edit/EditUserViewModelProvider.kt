package com.prirolix.bis.me.ui.edit

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

// 自定义 Lambda 类（() -> ViewModel）
class EditUserViewModelProvider(
    private val owner: ViewModelStoreOwner
) : () -> ViewModel { // 继承函数类型：无参数，返回ViewModel
    /**
     * ViewModelProvider returns the instance held by owner, so repeated calls give the same
     * EditUserViewModel.
     */
    override fun invoke(): ViewModel {
        // 通过 owner 获取 EditUserViewModel
        return ViewModelProvider(owner)[EditUserViewModel::class.java]
    }
}
