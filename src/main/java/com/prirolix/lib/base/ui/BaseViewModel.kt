package com.prirolix.lib.base.ui

import android.app.Application
import android.util.Log
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.prirolix.lib.base.R
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * ViewModel 基类
 *
 * Holds the coroutine scopes and the page state that the base activities read: loading, the empty
 * view, the title bar and the request to close the page.
 */
open class BaseViewModel(app: Application) : AndroidViewModel(app) {

    /**
     * 协程异常处理，子类可替换
     *
     * The scopes read it on every access, so a subclass's override is the one installed.
     */
    open var coroutineExceptionHandler: CoroutineExceptionHandler =
        CoroutineExceptionHandler { _, throwable ->
            Log.e("BaseViewModel", "coroutine failed", throwable)
            dismissLoading()
        }

    /**
     * 主线程作用域
     *
     * Shares viewModelScope's job, so its coroutines are cancelled when the ViewModel is cleared.
     */
    val vmScope: CoroutineScope
        get() = CoroutineScope(viewModelScope.coroutineContext + coroutineExceptionHandler)

    /**
     * IO 作用域，同样随 ViewModel 取消
     */
    val ioScope: CoroutineScope
        get() = CoroutineScope(viewModelScope.coroutineContext + Dispatchers.IO + coroutineExceptionHandler)

    // The same two scopes under the other spellings that subclasses use.
    @get:JvmName("VMScope")
    val VMScope: CoroutineScope
        get() = vmScope

    @get:JvmName("vMScope")
    val vMScope: CoroutineScope
        get() = vmScope

    @get:JvmName("iOScope")
    val iOScope: CoroutineScope
        get() = ioScope

    /** A string of the app's resources. */
    fun getStr(@StringRes id: Int): String = getApplication<Application>().getString(id)

    fun getVMScope(): CoroutineScope = vmScope

    fun getIOScope(): CoroutineScope = ioScope

    private val _loading = MutableStateFlow(false)

    /** 加载中 */
    val loading: StateFlow<Boolean> = _loading.asStateFlow()

    /** 显示加载框，可在任意线程调用 */
    fun showLoading() {
        _loading.value = true
    }

    /** 关闭加载框 */
    fun dismissLoading() {
        _loading.value = false
    }

    private val _showEmptyView = mutableStateOf(false)

    /** 是否显示空页面 */
    val showEmptyView: State<Boolean> = _showEmptyView

    fun showEmptyView() {
        _showEmptyView.value = true
    }

    fun hideEmptyView() {
        _showEmptyView.value = false
    }

    private val _isDestroyActivity = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    /**
     * 关闭页面事件，页面收到后 finish
     *
     * Not replayed: an activity only gets requests made while it collects.
     */
    val isDestroyActivity: SharedFlow<Unit> = _isDestroyActivity.asSharedFlow()

    /** 同 isDestroyActivity，供函数写法使用 */
    @JvmName("destroyActivityEvents")
    fun isDestroyActivity(): SharedFlow<Unit> = isDestroyActivity

    /** 关闭页面 */
    fun destroyActivity() {
        _isDestroyActivity.tryEmit(Unit)
    }

    private val _title = mutableStateOf("")

    /** 标题 */
    val title: State<String> = _title

    /** 标题文字，同 setTitleStr */
    var titleStr: String
        get() = _title.value
        set(value) {
            _title.value = value
        }

    @JvmName("updateTitleStr")
    fun setTitleStr(text: String) {
        _title.value = text
    }

    fun setTitleRes(@StringRes resId: Int) {
        _title.value = getApplication<Application>().getString(resId)
    }

    private val _number = mutableStateOf("")

    /** 标题旁的数量文字，如 "(3)" */
    val number: State<String> = _number

    fun setNumber(text: String) {
        _number.value = text
    }

    private val _backIcon = mutableStateOf(R.drawable.base_back)

    /** 返回按钮图标 */
    val backIcon: State<Int> = _backIcon

    fun setBackIcon(@DrawableRes resId: Int) {
        _backIcon.value = resId
    }

    /** 返回按钮着色，null 时用标题栏默认颜色 */
    val backIconTint: MutableState<Color?> = mutableStateOf(null)

    /**
     * 页面销毁时调用，子类在这里处理退出逻辑
     */
    open fun onExit() {
    }

    /**
     * Public so a screen that owns a ViewModel outside a ViewModelStore can release it by hand.
     */
    public override fun onCleared() {
        super.onCleared()
    }
}
