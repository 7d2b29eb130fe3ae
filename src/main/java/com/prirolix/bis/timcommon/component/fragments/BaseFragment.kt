/*
 * Lets a fragment open another fragment through the parent fragment manager and go back by popping
 * that manager's back stack.
 */
package com.prirolix.bis.timcommon.component.fragments

import androidx.fragment.app.Fragment

/**
 * @desc fragment 基类
 */

open class BaseFragment : Fragment() {

    // 压入一帧新的 Fragment ，并把当前 Fragment 入栈
    fun forward(fragment: Fragment?, hide: Boolean) {
        forward(id, fragment, null, hide)
    }

    open fun forward(viewId: Int, fragment: Fragment?, name: String?, hide: Boolean) {
        parentFragmentManager.beginTransaction().run {
            // Hiding keeps this fragment under the new one, otherwise replace removes it, and
            // since both are added to the back stack, backward undoes either.
            if (hide) {
                hide(this@BaseFragment)
                add(viewId, fragment!!)
            } else {
                replace(viewId, fragment!!)
            }
            addToBackStack(name)
            commitAllowingStateLoss()
        }
    }

    fun backward() = parentFragmentManager.popBackStack()
}
