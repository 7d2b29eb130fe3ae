/*
 * Implements the home module's HomeService. It launches SplashActivity with extras supplied by the
 * caller and reports whether a given activity is the HomeActivity. Its init does nothing.
 */
package com.prirolix.bis.home.service

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.prirolix.api.home.HomeService
import com.prirolix.bis.home.ui.boot.SplashActivity
import com.prirolix.bis.home.ui.home.HomeActivity

class HomeServiceImpl : HomeService {

    override fun init(context: Context?) {
    }

    override fun startBootActivity(context: Context, bundle: Bundle) {
        /**
          * 运行时设置该value在新的栈中启动Activity
         */
        val intent = Intent(context, SplashActivity::class.java)
        //把必要的参数放到bundle中
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // The caller's bundle becomes the splash screen's extras. NEW_TASK, added above, lets a
        // non-Activity context start it.
        intent.putExtras(bundle)
        context.startActivity(intent)
    }

    override fun isHomeActivity(activity: Activity): Boolean {
        return activity is HomeActivity
    }
}
