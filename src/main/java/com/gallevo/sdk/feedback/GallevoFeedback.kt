package com.gallevo.sdk.feedback

import android.content.Context
import com.gallevo.sdk.diagnostics.BackgroundExecutor
import com.gallevo.sdk.diagnostics.SdkDataProvider
import com.gallevo.sdk.utilities.Clock

/** The user's word on what a drive was, kept against the drive and sent with the SDK's uploads. */
object GallevoFeedback {
    enum class DriveCategory {
        CAR_DRIVER,
        CAR_PASSENGER,
        BUS,
        MOTORCYCLE,
        NOT_CAR,
        TRAIN,
        FLIGHT,
        BICYCLE,
        OTHER
    }

    @JvmStatic
    fun addDriveCategory(context: Context, driveId: String, category: DriveCategory) {
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit()
            .putString(driveId, category.name).apply()
        // The drive's record keeps it too, for the SDK's uploads.
        SdkDataProvider.getDataProvider(context)?.let {
            BackgroundExecutor.execute {
                it.dataFiles.setTripFeedback(driveId, category.name)
                it.dataStore.add("drive_feedback", driveId, category.name, Clock.now())
            }
        }
    }

    private const val PREFERENCES = "gallevo_drive_feedback"
}
