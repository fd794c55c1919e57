/*
 * Keeps a weak reference to the most recently set Activity and gives it back only while it is
 * neither finishing nor destroyed.
 */
package com.gallevo.copilot.bugreport

import android.app.Activity
import android.os.Build
import java.lang.ref.WeakReference

class ActivityReferenceManager {
    /**
     * A weak reference, so holding it here does not keep a closed Activity in memory.
     */
    private var wActivity: WeakReference<Activity>? = null

    fun setActivity(activity: Activity) {
        wActivity = WeakReference(activity)
    }

    fun getValidatedActivity(): Activity? {
        val activity = wActivity?.get()
        return if (isActivityValid(activity)) activity else null
    }

    private fun isActivityValid(activity: Activity?): Boolean {
        activity ?: return false
        // isDestroyed is only checked from API 17 onwards; older devices rely on isFinishing
        // alone.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            !activity.isFinishing && !activity.isDestroyed
        } else {
            !activity.isFinishing
        }
    }
}
