package com.gallevo.copilot.ui.settings

import android.content.Context
import android.widget.Toast
import com.gallevo.copilot.R
import com.gallevo.sdk.GallevoOperationCallback
import com.gallevo.sdk.GallevoOperationResult
import timber.log.Timber

/**
 * Reports the end of the debug-data upload that Settings starts (GallevoDebug.uploadAllGallevoData).
 * Holds the application context, since the upload can outlive the screen.
 */
class UploadLogsCallback(private val context: Context) : GallevoOperationCallback {

    override fun onCompletion(result: GallevoOperationResult) {
        val message = if (result.isSuccess) {
            context.getString(R.string.upload_logs_succeeded)
        } else {
            Timber.e("Upload logs failed: $result")
            context.getString(R.string.upload_logs_failed, result.errorMessage)
        }
        Toast.makeText(context, message, Toast.LENGTH_LONG).show()
    }
}
