/*
 * ARouter helpers: router() gets the singleton and initialises it with the app when getting it
 * fails. The Postcard helpers resolve a route to its destination class, then build or start a
 * plain Intent that carries the postcard's extras.
 */
package com.prirolix.lib.base.extension

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent

import androidx.fragment.app.Fragment

import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.launcher.ARouter
import com.prirolix.lib.base.BaseApp

/**
 * When getInstance throws, for example before ARouter has been initialised, the error is printed,
 * ARouter is initialised with the app and the instance is fetched again.
 */
fun router(): ARouter {
    try {
        return ARouter.getInstance()
    } catch (e: Exception) {
        e.printStackTrace()
        ARouter.init(BaseApp.baseApp as Application)
        return ARouter.getInstance()
    }
}

fun Postcard.toIntent(fragment: Fragment): Intent {
    // Completion fills in destination from the route tables, so destination must only be read
    // after this call.
    LogisticsCenter.completion(this)
    return Intent(fragment.activity, destination).apply {
        putExtras(this@toIntent.extras)
    }
}

fun Postcard.toIntent(activity: Activity): Intent {
    LogisticsCenter.completion(this)
    return Intent(activity, destination).apply {
        putExtras(this@toIntent.extras)
    }
}

fun Postcard.fragmentNavigation(fragment: Fragment, requestCode: Int) {
    LogisticsCenter.completion(this)
    val activity = fragment.activity as Context?
    val intent = Intent(activity, this.destination)
    intent.putExtras(this.extras)
    // The activity is started from the fragment, so the result comes back to the fragment's
    // onActivityResult with this requestCode.
    fragment.startActivityForResult(intent, requestCode)
}

/**
 * A row of a hand-kept route table: the group is the path's first segment, as ARouter's own
 * tables have it.
 */
fun routeMeta(type: RouteType, destination: Class<*>, path: String): RouteMeta =
    RouteMeta.build(type, destination, path, path.split("/")[1], null, -1, Int.MIN_VALUE)
