/*
 * Dispatches a tap on a notification panel by its id string. For the location and
 * physical-activity ids it reads the panel's message text from the activity. If the text is the
 * open-settings message it opens the app settings; otherwise it requests the permission again,
 * with request codes 1 and 3. Any other id, including null, does nothing.
 */
package com.gallevo.copilot.ui.custom

import android.app.Activity
import android.widget.TextView
import com.gallevo.copilot.R
import com.gallevo.onboarding.utils.PermissionManager

class NotificationPanelActions {

  companion object {
    fun execute(activity: Activity, notificationId: String?) {
      when (notificationId) {
        "location_permission" -> {
          locationPermissionAction(activity)
        }
        "physical_permission" -> {
          physicalPermissionAction(activity)
        }
      }
    }

    private fun locationPermissionAction(activity: Activity) {
      val textView = activity.findViewById<TextView>(R.id.notification_message)
      // Compares against the localized string, so the action depends on the text the panel
      // currently shows.
      if (textView.text.toString() ==
          activity.getString(R.string.location_permission_open_settings_to_allow)) {
        PermissionManager.openAppSetting(activity)
      } else {
        PermissionManager.requestLocationPermission(activity, 1)
      }
    }

    private fun physicalPermissionAction(activity: Activity) {
      val textView = activity.findViewById<TextView>(R.id.notification_message)
      if (textView.text.toString() ==
          activity.getString(R.string.physical_permission_open_settings_to_allow)) {
        PermissionManager.openAppSetting(activity)
      } else {
        PermissionManager.requestPermissions(
            activity,
            3,
            "android.permission.ACTIVITY_RECOGNITION")
      }
    }
  }
}
