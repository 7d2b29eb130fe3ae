package com.prirolix.lib.base.ui

import android.os.Bundle
import android.util.Log
import androidx.fragment.app.FragmentActivity
import com.prirolix.lib.base.extension.router

/**
 * Activity 基类
 *
 * onCreate fills the @Autowired fields from the intent, then runs initData and initView, so
 * initData can read those fields and initView can use what initData prepared. All of it runs
 * inside super.onCreate of a subclass.
 */
open class BaseActivity : FragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            router().inject(this)
        } catch (e: Exception) {
            // The router could not start (as in a unit test); the page opens without injection.
            Log.e("BaseActivity", "router inject failed", e)
        }
        initData()
        initView()
    }

    /**
     * 初始化数据
     */
    open fun initData() {
    }

    /**
     * 初始化界面
     */
    open fun initView() {
    }
}
