package com.gallevo.copilot.ui.onboarding.drivervspassenger

import android.os.Bundle
import androidx.navigation.NavArgs
import kotlin.Boolean
import kotlin.jvm.JvmStatic

// As Safe Args (navigation 2.3, Kotlin) generates it from the graphs' DriverVsPassengerFragment
// destinations (argument settings, false in the tutorial, true from Settings).
data class DriverVsPassengerFragmentArgs(
  val settings: Boolean = false
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putBoolean("settings", this.settings)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): DriverVsPassengerFragmentArgs {
      bundle.setClassLoader(DriverVsPassengerFragmentArgs::class.java.classLoader)
      val __settings : Boolean
      if (bundle.containsKey("settings")) {
        __settings = bundle.getBoolean("settings")
      } else {
        __settings = false
      }
      return DriverVsPassengerFragmentArgs(__settings)
    }
  }
}
