package com.inmobi.cmp.di

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.lang.ref.WeakReference

object ApplicationLifecycleHelper {

    /**
     * Starts true, so the first activity start never reports onApplicationStarted. Only a start
     * after a reported stop does.
     */
    var isApplicationStarted: Boolean = true

    fun start(application: Application, applicationLifecycleCallback: ApplicationLifecycleCallback) {
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {

            private var activityRef: WeakReference<Activity>? = null

            override fun onActivityStarted(activity: Activity) {
                activityRef.let {
                    if (it == null || it.get() != activity) {
                        if (!isApplicationStarted) {
                            applicationLifecycleCallback.onApplicationStarted()
                            isApplicationStarted = true
                        }
                        activityRef = WeakReference(activity)
                    }
                }
            }

            override fun onActivityStopped(activity: Activity) {
                activityRef.let {
                    // Only the stop of the most recently started or resumed activity counts, so in a
                    // switch where B starts before A stops, A's stop is ignored, and so is a
                    // translucent activity's when the one under it resumes without a start.
                    if (it?.get() == activity) {
                        if (isApplicationStarted) {
                            applicationLifecycleCallback.onApplicationStopped()
                            isApplicationStarted = false
                        }
                        // Clearing lets the next start of any activity, even this one, count as a
                        // return.
                        activityRef = null
                    }
                }
            }

            override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
            }

            override fun onActivityDestroyed(activity: Activity) {
            }

            override fun onActivityPaused(activity: Activity) {
            }

            override fun onActivityResumed(activity: Activity) {
                activityRef = WeakReference(activity)
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
            }
        })
    }
}
