/*
 * Links device shake detection to the feedback email flow. The caller must call assemble() before
 * start(), because a shake or lifecycle event before assemble() finds a null flow manager and does
 * nothing. start() registers activity lifecycle callbacks that report resumed and stopped
 * activities to the flow manager. It then starts the shake detector, whose hearShake() callback
 * asks the manager to begin the flow if needed.
 */
package com.gallevo.copilot.bugreport

import android.app.Activity
import android.app.Application
import android.content.Context
import android.hardware.SensorManager
import com.squareup.seismic.ShakeDetector
import timber.log.Timber

class BugShaker(val application: Application) : ShakeDetector.Listener {
    private var feedbackEmailFlowManager: FeedbackEmailFlowManager? = null

    /**
     * Returns this so construction, assembly and start can be chained.
     */
    fun assemble(): BugShaker {
        feedbackEmailFlowManager = FeedbackEmailFlowManager(
            activityReferenceManager = ActivityReferenceManager()
        )
        return this
    }

    fun start() {
        application.registerActivityLifecycleCallbacks(simpleActivityLifecycleCallback)
        val sensorManager = application.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        val shakeDetector = ShakeDetector(this)
        // A false result is only logged, and the lifecycle callbacks registered above stay
        // registered.
        if (shakeDetector.start(sensorManager)) {
            Timber.d("Shake detection successfully started!")
        } else {
            Timber.d("Error starting shake detection: hardware does not support detection.")
        }
    }

    override fun hearShake() {
        Timber.d("Shake detected!")
        feedbackEmailFlowManager?.startFlowIfNeeded()
    }

    /**
     * Created when BugShaker is constructed, so it already exists when start() registers it.
     */
    private val simpleActivityLifecycleCallback = object : SimpleActivityLifecycleCallback() {
        override fun onActivityResumed(activity: Activity) {
            feedbackEmailFlowManager?.onActivityResumed(activity)
        }

        override fun onActivityStopped(activity: Activity) {
            feedbackEmailFlowManager?.onActivityStopped()
        }
    }
}
