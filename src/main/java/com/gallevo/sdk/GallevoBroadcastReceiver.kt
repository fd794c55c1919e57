/*
 * Dispatches the SDK's broadcasts to typed abstract handlers. onReceive matches the intent's
 * action against the companion's action constants, casts the EXTRA_INFO serializable to that
 * event's info type and calls the matching handler. The settings-changed action carries two
 * boolean extras instead of an info object. Subclasses implement every handler, and intents with
 * any other action are ignored.
 */
package com.gallevo.sdk

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * The app's receiver of the SDK's news, given to Gallevo.setup as a class. The SDK sends it an
 * explicit broadcast per event: the action names the event and EXTRA_INFO carries its info.
 */
abstract class GallevoBroadcastReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        when (intent.action) {
            // A missing extra, or one of another type, makes the cast throw, so each action must
            // arrive with its own info class under EXTRA_INFO.
            ACTION_DRIVE_START -> onDriveStart(context, intent.getSerializableExtra(EXTRA_INFO) as DriveStartInfo)
            ACTION_DRIVE_RESUME -> onDriveResume(context, intent.getSerializableExtra(EXTRA_INFO) as DriveResumeInfo)
            ACTION_DRIVE_END -> onDriveEnd(context, intent.getSerializableExtra(EXTRA_INFO) as EstimatedDriveInfo)
            ACTION_DRIVE_ANALYZED -> onDriveAnalyzed(context, intent.getSerializableExtra(EXTRA_INFO) as AnalyzedDriveInfo)
            ACTION_ACCIDENT -> onAccident(context, intent.getSerializableExtra(EXTRA_INFO) as AccidentInfo)
            // Absent flags read as false, so a broadcast without them reports no errors and no
            // warnings.
            ACTION_SETTINGS_CHANGED -> onGallevoSettingsConfigChanged(context,
                intent.getBooleanExtra(EXTRA_ERRORS_FOUND, false), intent.getBooleanExtra(EXTRA_WARNINGS_FOUND, false))
        }
    }

    abstract fun onDriveStart(context: Context, startInfo: DriveStartInfo)
    abstract fun onDriveResume(context: Context, resumeInfo: DriveResumeInfo)
    abstract fun onDriveEnd(context: Context, estimatedDriveInfo: EstimatedDriveInfo)
    abstract fun onDriveAnalyzed(context: Context, analyzedDriveInfo: AnalyzedDriveInfo)
    abstract fun onAccident(context: Context, accidentInfo: AccidentInfo)
    abstract fun onGallevoSettingsConfigChanged(context: Context, errorsFound: Boolean, warningsFound: Boolean)

    companion object {
        // onReceive compares actions against these exact strings, so a sender must use the same
        // values for its broadcast to reach a handler.
        const val ACTION_DRIVE_START = "com.gallevo.sdk.action.DRIVE_START"
        const val ACTION_DRIVE_RESUME = "com.gallevo.sdk.action.DRIVE_RESUME"
        const val ACTION_DRIVE_END = "com.gallevo.sdk.action.DRIVE_END"
        const val ACTION_DRIVE_ANALYZED = "com.gallevo.sdk.action.DRIVE_ANALYZED"
        const val ACTION_ACCIDENT = "com.gallevo.sdk.action.ACCIDENT"
        const val ACTION_SETTINGS_CHANGED = "com.gallevo.sdk.action.SETTINGS_CHANGED"
        // One extra key serves every action that carries info; the action decides which type is
        // read from it.
        const val EXTRA_INFO = "com.gallevo.sdk.extra.INFO"
        const val EXTRA_ERRORS_FOUND = "com.gallevo.sdk.extra.ERRORS_FOUND"
        const val EXTRA_WARNINGS_FOUND = "com.gallevo.sdk.extra.WARNINGS_FOUND"
    }
}
