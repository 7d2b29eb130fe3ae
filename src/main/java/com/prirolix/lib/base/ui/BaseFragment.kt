package com.prirolix.lib.base.ui

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment

/**
 * Fragment 基类
 *
 * initData and then initView run in onViewCreated, so a view binding made in onCreateView is
 * ready for them.
 */
open class BaseFragment : Fragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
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
