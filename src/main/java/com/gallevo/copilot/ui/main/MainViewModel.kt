/*
 * Acts as the main screen's bridge to the Gallevo SDK, a persistent `Store` and a notification
 * repository. The SDK's settings and state queries are asynchronous, so their results reach the
 * caller through the lambdas passed in. Permission notifications are saved and deleted under fixed
 * keys on IO coroutines in `viewModelScope`. Those coroutines are cancelled once the ViewModel is
 * cleared. The class also derives UI values from `DefaultAppTheme` and the store: bottom-tab color
 * state lists, the brand logo URL and a logo size for the screen density.
 */
package com.gallevo.copilot.ui.main

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import androidx.annotation.StringRes
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.FirebaseAuth
import com.gallevo.copilot.R
import com.gallevo.copilot.data.entities.DrivingEventTypeEnum
import com.gallevo.copilot.data.entities.NotificationMessage
import com.gallevo.copilot.data.repository.NotificationMessageRepository
import com.gallevo.copilot.data.store.Store
import com.gallevo.copilot.sdk.GallevoController
import com.gallevo.onboarding.ui.DefaultAppTheme
import com.gallevo.onboarding.utils.StringUtils
import com.gallevo.sdk.Gallevo
import com.gallevo.sdk.GallevoEventType
import com.gallevo.sdk.GallevoOperationResult
import com.gallevo.sdk.GallevoSettingError
import com.gallevo.sdk.GallevoSettingWarning
import com.gallevo.sdk.GallevoSettings
import com.gallevo.sdk.GallevoSettingsCallback
import com.gallevo.sdk.GallevoState
import com.gallevo.sdk.GallevoStateCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Key for the location-permission notification; the show and hide methods must use the same key
 * for deletion to find the saved message.
 */
const val LOCATION_PERMISSION = "location_permission"

const val PHYSICAL_PERMISSION = "physical_permission"

class MainViewModel(
    private val notificationRepository: NotificationMessageRepository,
    private val store: Store) : ViewModel() {

    /**
     * A null settings result is treated as success. `onFailure` gets both lists whenever either
     * one is non-empty, so it may receive an empty error list alongside warnings.
     */
    fun checkGallevoSdkErrorsOrWarnings(context: Context, onSuccess: () -> Unit, onFailure: (List<GallevoSettingError>, List<GallevoSettingWarning>) -> Unit) {
        Gallevo.getGallevoSettings(context, object : GallevoSettingsCallback {
            override fun onComplete(result: GallevoSettings?) {
                val gallevoSettings = result ?: run {
                    onSuccess()
                    // Returns from `onComplete` only, so the empty/non-empty check below is
                    // skipped.
                    return
                }
                if (gallevoSettings.errors.isEmpty() && gallevoSettings.warnings.isEmpty()) {
                    onSuccess()
                } else {
                    val errors = gallevoSettings.errors
                    val warnings = gallevoSettings.warnings
                    onFailure(errors, warnings)
                }
            }
        })
    }

    /**
     * Reads the persisted fresh-install flag; `disableFreshInstall` clears it, and the timestamp
     * is stored separately in epoch milliseconds.
     */
    fun isFreshInstall(): Boolean {
        return store.isFreshInstall()
    }

    fun disableFreshInstall() {
        store.setFreshInstall(false)
    }

    fun setFreshInstallTimestamp() {
        store.freshInstallTimestamp = System.currentTimeMillis()
    }

    fun showLocationPermissionNotification(@StringRes errorText: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            notificationRepository.saveMessage(NotificationMessage(LOCATION_PERMISSION, errorText, R.drawable.ic_warning, R.color.H400))
        }
    }

    fun hideLocationPermissionNotification() {
        viewModelScope.launch(Dispatchers.IO) {
            notificationRepository.deleteMessage(LOCATION_PERMISSION)
        }
    }

    /**
     * Removes the "driving_detected" notification only when no drive is running or the state could
     * not be obtained (null).
     */
    fun cleanNotifications(context: Context) {
        Gallevo.getGallevoState(context, object : GallevoStateCallback {
            override fun onComplete(gallevoState: GallevoState?) {
                if (gallevoState == null || !gallevoState.isDriveInProgress) {
                    viewModelScope.launch(Dispatchers.IO) {
                        notificationRepository.deleteMessage("driving_detected")
                    }
                }
            }
        })
    }

    fun initGallevoSdk(operationCallback: (GallevoOperationResult) -> Unit) {
        GallevoController.initSdk(operationCallback)
    }

    fun updateDriveTimeout() {
        GallevoController.refreshDriveTimeout()
    }

    fun isBlindModeEnabled(): Boolean {
        return store.blindModeEnabled
    }

    /**
     * Lists names of event types the map marks `false`. Types absent from the map give null, which
     * is not `false`, so they are skipped. Types whose name resolves to empty are also dropped.
     */
    fun showDeviceCompatibility(eventCompatibilityMap: Map<GallevoEventType, Boolean>, context: Context): String {
        val builder = StringBuilder()
        GallevoEventType.values()
            .filter { eventCompatibilityMap[it] == false }
            .map(
                {
                    DrivingEventTypeEnum.getDrivingEventTypeName(
                        DrivingEventTypeEnum.fromGallevoEventType(it), context)
                })
            .filter { it.isNotEmpty() }
            .forEach { builder.append(it).append(", ") }
        // `lastIndexOf` finds the comma of the final ", " separator. For names "A" and "B" the
        // builder holds "A, B, " and becomes "A, B ", keeping the final space. With no names the
        // guard skips this and "" is returned.
        if (builder.isNotEmpty()) builder.deleteCharAt(builder.lastIndexOf(","))
        return builder.toString()
    }

    /**
     * If the stored token is empty, no sign-in starts and `operationCallback` is never invoked.
     * Otherwise the token goes through `StringUtils.decodeBase64` before reaching Firebase.
     */
    fun firebaseAuthentication(auth: FirebaseAuth, operationCallback: (Task<AuthResult>) -> Unit) {
        store.firebaseToken.takeIf { it.isNotEmpty() }
            ?.let {
                auth.signInWithCustomToken(StringUtils.decodeBase64(it))
                    .addOnCompleteListener(object : OnCompleteListener<AuthResult> {
                        override fun onComplete(task: Task<AuthResult>) {
                            operationCallback(task)
                        }
                    })
            }
    }

    fun showPhysicalPermissionNotification(@StringRes errorText: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            notificationRepository.saveMessage(NotificationMessage(PHYSICAL_PERMISSION, errorText, R.drawable.ic_warning, R.color.H400))
        }
    }

    fun hidePhysicalPermissionNotification() {
        viewModelScope.launch(Dispatchers.IO) {
            notificationRepository.deleteMessage(PHYSICAL_PERMISSION)
        }
    }

    /**
     * A negative attribute means "state absent", so the first spec matches unchecked items and the
     * second matches checked ones. `ColorStateList` uses the first matching spec, and each color
     * index lines up with the state at the same index.
     */
    fun getIconsColorStates(): ColorStateList {
        val states = arrayOf(
            intArrayOf(-android.R.attr.state_checked),
            intArrayOf(android.R.attr.state_checked)
        )

        val colors = intArrayOf(
            Color.parseColor(DefaultAppTheme.bottomTabUnselectedColor),
            Color.parseColor(DefaultAppTheme.primaryColor)
        )

        val iconsColorStates = ColorStateList(states, colors)
        return iconsColorStates
    }

    /**
     * Uses the same states and colors as the icon list, so tab text and icons change color
     * together.
     */
    fun getTextColorStates(): ColorStateList {
        val states = arrayOf(
            intArrayOf(-android.R.attr.state_checked),
            intArrayOf(android.R.attr.state_checked)
        )

        val colors = intArrayOf(
            Color.parseColor(DefaultAppTheme.bottomTabUnselectedColor),
            Color.parseColor(DefaultAppTheme.primaryColor)
        )

        val textColorStates = ColorStateList(states, colors)
        return textColorStates
    }

    /**
     * Appends "/logo.png" directly to the stored base, so the base must not end with a slash.
     */
    fun getBrandLogoUrl():String{
        return store.brandLogoUrl+"/logo.png"
    }

    // Logo size picked by screen density bucket
    fun getLogoDimension(context:Context):Int{
        // The density ranges share endpoints, and the first matching branch wins: 160 dpi gives
        // 32, 240 gives 54, 320 gives 72. Densities below 120 or above 640 keep the default of 72.
        var dimension = 72
        val displayMetrics = context.resources.displayMetrics.densityDpi
        if (120 <= displayMetrics && 160 >= displayMetrics) {
            dimension = 32
        } else if (160 <= displayMetrics && 240 >= displayMetrics) {
            dimension = 54
        } else if (240 <= displayMetrics && 320 >= displayMetrics) {
            dimension = 72
        } else if (320 <= displayMetrics && 480 >= displayMetrics) {
            dimension = 108
        } else if (480 <= displayMetrics && 640 >= displayMetrics) {
            dimension = 144
        }
        return dimension;
    }

    fun isAddYourCarPopUpShown():Boolean{
        return store.isAddYourCarPopUpShown
    }

    /**
     * The flag is persisted in the store, so it survives across ViewModel instances.
     */
    fun setAddYourCarPopUpShown(value:Boolean){
        store.isAddYourCarPopUpShown = value
    }

    fun isLeaderBoardEnabled() = store.isLeaderBoardEnabled
}
