/*
 * Builds the navigation action from settings to the driver-versus-passenger screen. The action
 * carries a settings flag that defaults to true.
 */
package com.gallevo.copilot.ui.settings

import android.os.Bundle
import androidx.navigation.NavDirections
import com.gallevo.copilot.R
import kotlin.Boolean
import kotlin.Int

// As Safe Args (navigation 2.3, Kotlin) generates it from navigation_graph's settings_dest.
class SettingsFragmentDirections private constructor() {
  private data class ActionSettingsDestToSettingsDriverVsPassengerDest(
    val settings: Boolean = true
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_settings_dest_to_settings_driver_vs_passenger_dest

    override fun getArguments(): Bundle {
      val result = Bundle()
      // The key must match the argument name that the destination reads back.
      result.putBoolean("settings", this.settings)
      return result
    }
  }

  companion object {
    /**
     * Callers get a plain NavDirections, while the data class stays private.
     */
    fun actionSettingsDestToSettingsDriverVsPassengerDest(settings: Boolean = true): NavDirections =
        ActionSettingsDestToSettingsDriverVsPassengerDest(settings)
  }
}
