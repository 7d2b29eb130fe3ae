/*
 * ARouter provider contract for launching the home screen and checking whether an activity is it.
 */
package com.prirolix.api.home

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.alibaba.android.arouter.facade.template.IProvider

interface HomeService : IProvider {

    /**
     * 启动主页
     */
    fun startBootActivity(context: Context, bundle: Bundle)

    /**
     * 活动是否为主页
     */
    fun isHomeActivity(activity: Activity): Boolean

}
