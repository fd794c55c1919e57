/*
 * Builds a support email and attaches a screenshot when one can be made. The current screen is
 * drawn into a bitmap, written as a JPEG to the app cache, turned into a content URI and passed to
 * the email helpers. On the trip map screen, the map's own snapshot is fetched asynchronously and
 * drawn beneath the screen capture first. Each path falls back to an email without a screenshot
 * when capture, saving or URI lookup fails.
 */
package com.gallevo.copilot.bugreport

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.net.Uri
import android.view.ViewGroup
import androidx.core.content.FileProvider
import com.google.android.gms.maps.GoogleMap
import com.gallevo.copilot.ui.settings.SettingsViewModel
import com.gallevo.copilot.ui.trips.detail.TripMapActivity
import com.gallevo.copilot.ui.trips.detail.TripMapViewModel
import com.gallevo.copilot.utils.sendEmailWithScreenshot
import com.gallevo.copilot.utils.sendEmailWithoutScreenshot
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.core.KoinComponent
import org.koin.core.inject
import timber.log.Timber

/**
 * saveImgToCache and getImageUri share this single file name, so each capture overwrites the
 * previous one.
 */
private const val SCREENSHOT_FILE_NAME = "screen-shot.jpg"
private const val TAG = "ContactSupportUtils"

/**
 * Email API manager class to help user submit feedback with given information
 */

object ContactSupportUtils: KoinComponent {

    /**
     * Supplies subject and body text for non-map feedback. Koin resolves it lazily on first
     * access.
     */
    internal val settingViewModel: SettingsViewModel by inject()

    /**
     * Precondition: activity must be a TripMapActivity. Otherwise the cast throws
     * ClassCastException before any coroutine starts.
     */
    fun sendTripFeedback(activity: Activity) {
        sendMapScreenFeedback(activity, (activity as TripMapActivity)
            .getTripMapViewModel())
    }

    fun sendFeedback(activity: Activity) {
        CoroutineScope(Dispatchers.Main).launch {
            // The capture and the email run on Main; only the save runs on a background
            // dispatcher.
            val bitmap = getBitmapFromView(activity)
            // saveImgToCache returns the cache directory, not the file. It returns null only when
            // the JPEG write threw IOException, and then the email goes out with no attachment.
            val savedLocation = withContext(Dispatchers.IO) { saveImgToCache(bitmap, activity) }
            if (savedLocation != null) {
                // getImageUri rebuilds the file path from this directory plus
                // SCREENSHOT_FILE_NAME.
                val uri = getImageUri(savedLocation, activity)
                if (uri == null) {
                    Timber.e("$TAG getImageUri returns null sendNonMapActivityFeedback")
                } else {
                    sendEmailWithScreenshot(uri, settingViewModel.getEmailComposerSubject(activity),
                        settingViewModel.getEmailComposerBodyText(activity), activity)
                }
            } else {
                Timber.e("$TAG savedLocation is null sendNonMapActivityFeedback")
                sendEmailWithoutScreenshot(settingViewModel.getEmailComposerSubject(activity),
                    settingViewModel.getEmailComposerBodyText(activity), activity)
            }
        }
    }

    /**
     * Any exception from the capture or from mergeBitmaps' setup is caught here and falls back to
     * a text-only email. For example, createBitmap rejects a zero width before layout.
     */
    private fun sendMapScreenFeedback(activity: Activity, viewModel: TripMapViewModel) {
        CoroutineScope(Dispatchers.Main).launch {
            try {
                val backBitmap = getBitmapFromView(activity)
                mergeBitmaps(backBitmap, viewModel, activity)
            } catch (ex: Exception) {
                sendEmailWithoutScreenshot(viewModel.emailComposerSubject,
                    viewModel.emailComposerBodyText, activity)
                Timber.e(ex)
            }
        }
    }


    /**
     * When a map exists, the email is sent from inside the snapshot callback, so this method
     * returns before the email is composed.
     */
    internal fun mergeBitmaps(backBitmap: Bitmap, tripMapViewModel: TripMapViewModel, activity: Activity) {
        val callback = GoogleMap.SnapshotReadyCallback { bitmap ->
            try {
                // The overlay takes the screen capture's size and config. The map snapshot is
                // drawn first, at the origin with an identity matrix and no scaling. The screen
                // capture is then painted over it, so the map shows only where the capture's
                // pixels are transparent.
                val overlay = Bitmap.createBitmap(backBitmap.width, backBitmap.height, backBitmap
                    .config)
                val canvas = Canvas(overlay)
                val matrix = Matrix()
                canvas.drawBitmap(bitmap, matrix, null)
                canvas.drawBitmap(backBitmap, 0f, 0f, null)
                val savedLocation = saveImgToCache(overlay, activity)

                val uri = savedLocation?.let { getImageUri(it, activity) }
                if (uri != null) {
                    sendEmailWithScreenshot(uri, tripMapViewModel.emailComposerSubject,
                        tripMapViewModel.emailComposerBodyText, activity)
                } else {
                    sendEmailWithoutScreenshot(tripMapViewModel.emailComposerSubject,
                        tripMapViewModel.emailComposerBodyText, activity)
                }
            } catch (ex: Exception) {
                sendEmailWithoutScreenshot(tripMapViewModel.emailComposerSubject,
                    tripMapViewModel.emailComposerBodyText, activity)
                Timber.e("$TAG mergeBitmaps $ex")
            }
        }
        val map = tripMapViewModel.tripMapController.map
        if (map != null) {
            map.snapshot(callback)
        } else {
            sendEmailWithoutScreenshot(tripMapViewModel.emailComposerSubject,
                tripMapViewModel.emailComposerBodyText, activity)
        }
    }

    /**
     * Writes at JPEG quality 90 and returns the containing directory. Only IOException is caught;
     * any other exception propagates to the caller.
     */
    internal fun saveImgToCache(bitmap: Bitmap, activity: Activity): File? {
        try {
            val screenshotDir = File(activity.cacheDir, "")
            screenshotDir.mkdirs()
            val out = FileOutputStream("$screenshotDir/$SCREENSHOT_FILE_NAME")
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)
            out.close()
            return screenshotDir
        } catch (e: IOException) {
            Timber.e("$TAG saveImgToCache error: $e")
            return null
        }
    }

    /**
     * Draws the content view into a new ARGB_8888 bitmap of the same size. Before layout the size
     * is 0, and createBitmap throws.
     */
    internal fun getBitmapFromView(activity: Activity):Bitmap {
        val rootView = activity.window.decorView.findViewById<ViewGroup>(android.R.id.content)
        val bitmap = Bitmap.createBitmap(rootView.width, rootView.height, Bitmap.Config
            .ARGB_8888)
        val canvas = Canvas(bitmap)
        rootView.draw(canvas)
        return bitmap
    }

    /**
     * The authority is the package name plus ".provider". FileProvider throws
     * IllegalArgumentException if no provider with that authority covers the file's path.
     */
    internal fun getImageUri(fileDir: File, activity: Activity): Uri {
        val imgFile = File(fileDir,  SCREENSHOT_FILE_NAME)
        return FileProvider.getUriForFile(
            activity, activity.packageName + ".provider",
            imgFile
        )
    }


}
