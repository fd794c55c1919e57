/*
 * Gives app-wide helpers through a Koin-injected Application and Store: restarting at the splash
 * screen, hiding the keyboard, reading stored settings and checking the device language. Both
 * properties are resolved lazily by inject(), so Koin must be started before any member that reads
 * them is called.
 */
package com.gallevo.copilot.utils

import android.app.Application
import android.content.Context
import android.content.Intent
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatActivity
import com.gallevo.copilot.data.entities.MeasureUnits
import com.gallevo.copilot.data.store.Store
import com.gallevo.copilot.ui.SplashActivity
import java.util.Locale
import org.koin.core.KoinComponent
import org.koin.core.inject

object AppUtils: KoinComponent {
    private val application: Application by inject()
    private val store: Store by inject()

    fun restartApp() {
        val intent = Intent(application, SplashActivity::class.java).apply {
            // CLEAR_TASK together with NEW_TASK wipes the existing back stack, and NEW_TASK is
            // needed because an Application context starts the activity.
            flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        }
        application.startActivity(intent)
    }

    fun hideSoftKeyBoard(activity: AppCompatActivity?) {
        // A null activity makes the method do nothing.
        activity?.let {
            val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(activity.currentFocus?.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }

    fun getSelectedMeasureUnit(): MeasureUnits {
        return store.getMeasureUnitSelected()
    }

    fun getAppContext(): Context {
        return application.applicationContext
    }

    fun isMotorcycleModeEnabled(): Boolean {
        return store.isMotorcycleModeEnabled
    }

    fun isDeviceLanguageJapanese(): Boolean {
        val locale = Locale.getDefault()
        // Compares display names in the default locale; both constants share the Japanese language
        // code, so either test matches the same language.
        return locale.displayLanguage == Locale.JAPANESE.displayLanguage ||
                locale.displayLanguage == Locale.JAPAN.displayLanguage
    }
}
