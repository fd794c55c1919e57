/*
 * Exposes Store data to the settings screen: LiveData for the display name and user id, visibility
 * ints for layout binding, unit label text, support email subject and body, and the SDK
 * configuration. The two LiveData fields are filled once at construction and are not refreshed
 * when the store changes later. Getters and functions re-read the store on every call.
 */
package com.gallevo.copilot.ui.settings

import android.content.Context
import android.os.Build
import android.view.View

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.gallevo.copilot.R
import com.gallevo.copilot.data.entities.MeasureUnits
import com.gallevo.copilot.data.store.Store
import com.gallevo.copilot.utils.DateUtils
import com.gallevo.sdk.GallevoConfiguration

import java.util.Calendar
import java.util.Locale

class SettingsViewModel(private val store: Store) : ViewModel() {

    val displayName: MutableLiveData<String> = MutableLiveData<String>().apply {
        // For example, first name "Ana" and last name "Ruiz" give "Ana Ruiz".
        value = buildDisplayName()
    }
    val userName: MutableLiveData<String> = MutableLiveData<String>().apply {
        value = store.userId
    }

    private fun buildDisplayName(): String {
        return "${store.firstName} ${store.lastName}"
    }

    // view visibility based on app configurations
    fun getDvpVisibility(): Int = if (store.isDvpEnabled()) View.VISIBLE else View.GONE
    fun getUnitVisibility(): Int = if (!store.blindModeEnabled) View.VISIBLE else View.GONE
    fun getDisplayNameVisibility(): Int = if (store.PIIFreeModeEnabled) View.GONE else View.VISIBLE

    /**
     * The when covers both enum values with no else branch, so adding a MeasureUnits value
     * requires a branch here.
     */
    fun getUnitSelectedText(context:Context): String = when(store.getMeasureUnitSelected()) {
        MeasureUnits.MILES -> context.getString(R.string.miles)
        MeasureUnits.KILOMETERS -> context.getString(R.string.kilometers)
    }

    fun updateUnitSelected(unit: MeasureUnits) = store.setMeasureUnitSelected(unit)

    val gallevoConfiguration: GallevoConfiguration
        get() = GallevoConfiguration(store.sdkKey, store.userId!!)

    fun getEmailComposerSubject(context: Context): String =
            context.getString(R.string.email_composer_subject_template,
                store.companyName, buildDisplayName(),
                store.userId, DateUtils.calendarToString(Calendar.getInstance()))

    fun getEmailComposerBodyText(context: Context): String =
            context.getString(R.string.email_composer_body_text_template,
                store.companyName, "", store.userId,
                buildDisplayName(), store.email,
                "3.12.0", Build.MODEL, Build.VERSION.RELEASE)

    fun getPIIFreeModeEnabled(): Boolean = store.PIIFreeModeEnabled

    // testing tools are shown only in beta builds
    val testingContainerVisibility = if ("release" == "beta")
        View.VISIBLE else View.GONE

    val companyName: String?
        get() = store.companyName

    val usernameInitial: String
        get() = buildDisplayName().first().toString().toUpperCase(Locale.US)

    val versionName: String
        get() = "3.12.0"
}
