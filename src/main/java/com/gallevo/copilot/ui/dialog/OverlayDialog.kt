/*
 * Holds one shared overlay permission dialog. init builds it and wires the caller's action to the
 * allow button. show displays it only while drawing over other apps is not granted, and otherwise
 * calls onPermissionGranted at once. show and hide do nothing until init has run.
 */
package com.gallevo.copilot.ui.dialog

import android.content.Context
import android.content.DialogInterface
import android.os.Build
import android.provider.Settings
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.gallevo.copilot.R

object OverlayDialog {
  /** Dialog set to be shown for asking for overlay permission. */
  private var dialog: AlertDialog? = null

  public fun init(context: Context, positiveAction: (DialogInterface) -> Unit) {
    val created = AlertDialog.Builder(context)
        .setTitle(R.string.draw_over_other_apps_dialog_title)
        .setMessage(R.string.draw_over_other_apps_dialog_message)
        .setPositiveButton(R.string.allow) { dialog, _ ->
      positiveAction.invoke(dialog)
    }
        .setCancelable(false)
        .create()
    dialog = created
    (context as? LifecycleOwner)?.lifecycle?.addObserver(LifecycleEventObserver { _, event ->
      if (event == Lifecycle.Event.ON_DESTROY && dialog === created) dialog = null
    })
  }

  public fun show(context: Context, onPermissionGranted: () -> Unit): Unit? {
    return if (shouldAskForOverlayPermission(context)) {
      dialog?.show()
    } else {
      onPermissionGranted.invoke()
    }
  }

  public fun hide(): Unit? {
    return dialog?.dismiss()
  }

  /** Return whether the app should ask for permission to draw over other apps. */
  private fun shouldAskForOverlayPermission(context: Context): Boolean {
    // Below API 23 the permission is granted at install, so this returns false and show goes
    // straight to the callback.
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
        !Settings.canDrawOverlays(context)
  }
}
