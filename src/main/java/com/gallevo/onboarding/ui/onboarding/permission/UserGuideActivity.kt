/*
 * Shows device-specific steps for keeping the app running in the background, chosen by the
 * "device_manufacturer" extra of the launching intent. onCreate inflates the layout, wires the
 * toolbar, then reveals one manufacturer section and binds the shared primary and Done buttons.
 * For Samsung and Xiaomi the primary button opens this app's system details screen, and Done
 * reports through the activity result whether battery optimization is disabled. For Huawei it
 * tries two system-manager screens in turn. Any other or missing manufacturer reveals no section
 * and binds no listeners.
 */
package com.gallevo.onboarding.ui.onboarding.permission

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import com.gallevo.onboarding.R
import com.gallevo.onboarding.ui.customviews.CustomPrimaryButton
import com.gallevo.onboarding.ui.customviews.CustomSecondaryButton
import com.gallevo.onboarding.utils.PermissionManager

class UserGuideActivity : AppCompatActivity() {
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_user_guid)
    toolbarSetup()
    // The extra is compared by exact, case-sensitive string equality, and null falls into the
    // empty else branch.
    setupUserGuidPageByDeviceType(intent.getStringExtra("device_manufacturer"))
  }

  private fun toolbarSetup() {
    val toolbar = findViewById<Toolbar>(R.id.toolbar)
    // The toolbar lookup tolerates a null result; the back arrow only finishes the activity,
    // leaving whatever result was already set.
    toolbar?.let {
      toolbar.setTitleTextAppearance(this, R.style.toolbartTitleStyle)
      toolbar.setNavigationIcon(R.drawable.ic_back_arrow)
      toolbar.setNavigationOnClickListener(object : View.OnClickListener {
        override fun onClick(view: View) {
          finish()
        }
      })
    }
  }

  private fun setupUserGuidPageByDeviceType(deviceType: String?) {
    when (deviceType) {

      "samsung" -> {
        val deviceSamsung = findViewById<LinearLayout>(R.id.deviceSamsung)
        deviceSamsung.visibility = View.VISIBLE

        val goToSettingsButton = findViewById<CustomPrimaryButton>(R.id.goToSettings)
        goToSettingsButton.text = getString(R.string.go_to_settings)

        // Below Android 10 the allow-background step is hidden, so the battery step is labelled
        // with one_dot instead of two_dot.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
          val allowBackgroundImage = findViewById<AppCompatImageView>(R.id.allowBackgroundImage)
          allowBackgroundImage.visibility = View.GONE

          val allowBackgroundLabel = findViewById<TextView>(R.id.allowBackgroundLabel)
          allowBackgroundLabel.visibility = View.GONE
          val changeOptimizeBatteryUsage = findViewById<TextView>(R.id.changeOptimizeBattery)
          changeOptimizeBatteryUsage.text = getString(R.string.change_optimize_battery_usage, getString(R.string.one_dot))
        } else {
          val changeOptimizeBatteryUsage = findViewById<TextView>(R.id.changeOptimizeBattery)
          changeOptimizeBatteryUsage.text = getString(R.string.change_optimize_battery_usage, getString(R.string.two_dot))
        }

        // Samsung and Xiaomi share the same button behaviour; only the primary button text
        // differs.
        setClickListenerForSamsungAndXiaomi()
      }

      "xiaomi" -> {
        val deviceXiaomi = findViewById<LinearLayout>(R.id.deviceXiomi)
        deviceXiaomi.visibility = View.VISIBLE

        val goToSettingsButton = findViewById<CustomPrimaryButton>(R.id.goToSettings)
        goToSettingsButton.text = getString(R.string.go_to_copilot_settings)
        setClickListenerForSamsungAndXiaomi()
      }

      "huawei" -> {
        val deviceHuawei = findViewById<LinearLayout>(R.id.deviceHuawei)
        deviceHuawei.visibility = View.VISIBLE
        val goToSettingsButton = findViewById<CustomPrimaryButton>(R.id.goToSettings)
        goToSettingsButton.text = getString(R.string.go_to_app_launch)
        setClickListenerForHuawei()
      }

      else -> {
      }
    }
  }

  /**
   * The primary button opens the app-details settings page for this package. Done finishes with
   * RESULT_OK only when PermissionManager.disabledBatteryOptimization returns true, otherwise with
   * RESULT_CANCELED.
   */
  private fun setClickListenerForSamsungAndXiaomi() {
    findViewById<CustomPrimaryButton>(R.id.goToSettings)
        .setOnClickListener(object : View.OnClickListener {
          override fun onClick(view: View) {
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            val packageName = baseContext?.packageName
            val uri = Uri.fromParts("package", packageName, null)
            intent.data = uri
            // Starting is skipped when no activity handles the intent, which would otherwise throw
            // ActivityNotFoundException.
            if (isActivityIntentResolvable(baseContext, intent)) {
              startActivity(intent)
            }
          }
        })
    findViewById<CustomSecondaryButton>(R.id.done).setOnClickListener(object : View.OnClickListener {
      override fun onClick(view: View) {
        if (PermissionManager.disabledBatteryOptimization(this@UserGuideActivity)) {
          setResult(RESULT_OK)
        } else {
          setResult(RESULT_CANCELED)
        }
        finish()
      }
    })
  }

  private fun setClickListenerForHuawei() {
    findViewById<CustomPrimaryButton>(R.id.goToSettings)
        .setOnClickListener(object : View.OnClickListener {
          override fun onClick(view: View) {
            // The startup manager list is tried first, and the protect screen is tried only if
            // that component cannot be resolved; if neither resolves, nothing opens.
            val goSettings = startIntent(
                baseContext,
                "com.huawei.systemmanager",
                "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity"
            )
            if (!goSettings) {
              startIntent(
                  baseContext,
                  "com.huawei.systemmanager",
                  "com.huawei.systemmanager.optimize.process.ProtectActivity"
              )
            }
            // RESULT_OK is set whether or not a screen opened, and the activity stays open. Done
            // later returns that result, or the default canceled result if this button was never
            // pressed.
            setResult(RESULT_OK)
          }
        })
    findViewById<CustomSecondaryButton>(R.id.done).setOnClickListener(object : View.OnClickListener {
      override fun onClick(view: View) {
        finish()
      }
    })
  }

  /**
   * Builds an explicit intent for the given component, with this app's package as a package: URI,
   * and starts it only if it resolves; returns whether it was started.
   */
  private fun startIntent(
    context: Context,
    packageName: String,
    componentName: String
  ): Boolean {
    val intent = Intent()
    intent.component = ComponentName(packageName, componentName)
    intent.data = Uri.parse("package:${context.packageName}")
    // REORDER_TO_FRONT brings an existing instance of that activity forward instead of stacking a
    // new one.
    intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
    return if (isActivityIntentResolvable(context, intent)) {
      startActivity(intent); true
    } else false
  }

  /**
   * Flags 0 applies no extra match filtering; a null result means no installed activity matches
   * the intent.
   */
  private fun isActivityIntentResolvable(context: Context, intent: Intent): Boolean {
    return context.packageManager.resolveActivity(intent, 0) != null
  }
}
