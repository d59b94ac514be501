package com.valrovel.cn.util

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import kotlin.jvm.JvmStatic

/**
 * Counts started activities app-wide and notifies callbacks only when that count crosses zero.
 */
object AppFrontBackManager {

    interface Callback {
        fun onFront()
        fun onBack()
        fun onExit()
    }

    private val callbacks = mutableListOf<Callback?>()

    private val lifecycleCallbacks: Application.ActivityLifecycleCallbacks =
        object : Application.ActivityLifecycleCallbacks {

            // number of activities currently started
            private var activityCount = 0

            // whether the last stopped activity is being recreated for a configuration change
            private var changingConfigurations = false

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityStarted(activity: Activity) {
                // Only the first started activity fires onFront. Activities started before the
                // first register are not counted, nor is the restart of a recreated activity.
                if (++activityCount == 1 && !changingConfigurations) {
                    callbacks.forEach { callback ->
                        callback?.onFront()
                    }
                }
            }

            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {
                changingConfigurations = activity.isChangingConfigurations
                if (--activityCount == 0 && !changingConfigurations) {
                    callbacks.forEach { callback ->
                        callback?.onBack()
                    }
                }
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {
                // Fires for each activity destroyed while none is started, so onExit can fire more
                // than once. An activity recreated for a configuration change is no exit.
                if (activityCount == 0 && !activity.isChangingConfigurations) {
                    callbacks.forEach { callback ->
                        callback?.onExit()
                    }
                }
            }

        }

    @JvmStatic
    fun register(ctx: Context, callback: Callback?) {
        if (ctx.applicationContext is Application) {
            (ctx.applicationContext as Application).also {
                // Removing first keeps repeated register calls from counting each start twice.
                it.unregisterActivityLifecycleCallbacks(lifecycleCallbacks)
                it.registerActivityLifecycleCallbacks(lifecycleCallbacks)
            }
        }
        // The callback is added even if no lifecycle hook was installed. Duplicates and nulls are
        // kept. Nulls are skipped when notifying.
        callbacks.add(callback)
    }

    @JvmStatic
    fun unRegister(callback: Callback?) {
        callbacks.remove(callback)
    }
}
