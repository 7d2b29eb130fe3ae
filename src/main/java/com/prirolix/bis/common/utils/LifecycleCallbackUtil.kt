/*
 * Tracks Activities through application lifecycle callbacks. Each created Activity is added to a
 * list as a weak reference and becomes current; resuming makes an Activity current again;
 * destruction removes it along with references already cleared. getCurrentActivity and
 * hasHomeActivity read this state, so only Activities created after registerLifecycleCallback are
 * seen.
 */
package com.prirolix.bis.common.utils

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.lang.ref.WeakReference

/**
 * 记录 Activity 栈：当前显示的 Activity，以及首页是否还在栈中
 *
 * Registered once from the Application. Only weak references are kept, so a finished Activity is
 * never held.
 */
object LifecycleCallbackUtil {

    /** 首页 Activity 的类名 */
    private const val HOME_ACTIVITY = "com.prirolix.bis.home.ui.home.HomeActivity"

    private var currentActivity: WeakReference<Activity>? = null

    private val activities = mutableListOf<WeakReference<Activity>>()

    private val callbacks = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            activities.add(WeakReference(activity))
            currentActivity = WeakReference(activity)
        }

        override fun onActivityStarted(activity: Activity) {
        }

        override fun onActivityResumed(activity: Activity) {
            currentActivity = WeakReference(activity)
        }

        override fun onActivityPaused(activity: Activity) {
        }

        override fun onActivityStopped(activity: Activity) {
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        }

        override fun onActivityDestroyed(activity: Activity) {
            // Cleared references are dropped here as well, so entries whose Activity was collected
            // do not pile up.
            activities.removeAll { it.get() == null || it.get() === activity }
            if (currentActivity?.get() === activity) {
                // Falls back to the last remaining entry, the most recently created survivor; it
                // may not be the Activity on screen until the next onActivityResumed corrects it.
                currentActivity = activities.lastOrNull()?.let { WeakReference(it.get()) }
            }
        }
    }

    /**
     * 注册生命周期监听，重复调用只注册一次
     */
    fun registerLifecycleCallback(application: Application) {
        // The same callbacks object is unregistered first, so repeated calls leave it registered
        // only once.
        application.unregisterActivityLifecycleCallbacks(callbacks)
        application.registerActivityLifecycleCallbacks(callbacks)
    }

    /**
     * 当前显示（或最近创建）的 Activity，没有时为 null
     */
    fun getCurrentActivity(): WeakReference<Activity>? = currentActivity

    /**
     * 首页是否还在栈中
     */
    fun hasHomeActivity(): Boolean {
        // Matches the exact class-name string, so a subclass or renamed home Activity is not
        // found; Activities that are finishing do not count.
        return activities.any { ref ->
            val activity = ref.get()
            activity != null && !activity.isFinishing && activity.javaClass.name == HOME_ACTIVITY
        }
    }
}
