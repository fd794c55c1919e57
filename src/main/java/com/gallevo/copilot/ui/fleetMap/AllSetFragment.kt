/*
 * Shows the "all set" screen: each resume starts the progress circle animation and, on Android M
 * and later, checks whether the app may draw over other apps. If it may not, a dialog offers an
 * Allow button that opens the system overlay settings for this package. The animation is cancelled
 * on pause. The toolbar is emptied through MainActivity, and the settings menu item navigates to
 * the settings destination.
 */
package com.gallevo.copilot.ui.fleetMap

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController

import com.gallevo.copilot.R
import com.gallevo.copilot.ui.custom.ProgressCircleView
import com.gallevo.copilot.ui.main.MainActivity
import com.gallevo.onboarding.ui.error.ErrorHandlingActivity
import com.gallevo.sdk.GallevoSettingError
import com.gallevo.sdk.GallevoSettingWarning

// Request code for the Manage overlay apps permission screen
const val ACCESS_OVERLAY_PERMISSION_REQUEST_CODE = 2

class AllSetFragment : Fragment() {

    private var overlayDialog: AlertDialog? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Without this, onCreateOptionsMenu is never called for this fragment and the settings
        // item does not appear.
        setHasOptionsMenu(true)
        // The cast throws if the fragment is hosted by any activity other than MainActivity.
        val activity = activity as MainActivity
        activity.setupEmptyToolbar()
        return inflater.inflate(R.layout.fragment_all_set, container, false)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back from the overlay settings screen restarts the
        // animation and checks the permission again.
        animateProgress()
        checkOverLayPermission()
    }

    override fun onPause() {
        super.onPause()
        // Stops the animation started in onResume so it does not keep running while the screen is
        // paused.
        requireView().findViewById<ProgressCircleView>(R.id.progressLayout).cancelAnimation()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_settings, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_settings -> findNavController().navigate(R.id.settings_action)
        }
        return super.onOptionsItemSelected(item)
    }

    private fun startErrorHandlingActivity(
        errors: List<GallevoSettingError>,
        warnings: List<GallevoSettingWarning>
    ) {
        val intent = Intent(context, ErrorHandlingActivity::class.java).apply {
            putExtra(
                "sdk_errors_extra_key",
                ArrayList(errors)
            )
            putExtra(
                "sdk_warnings_extra_key",
                ArrayList(warnings)
            )
        }
        activity!!.startActivityForResult(intent, 0)
    }

    private fun animateProgress() {
        val progressLayout = requireView().findViewById<ProgressCircleView>(R.id.progressLayout)
        progressLayout.animateProgress()
    }

    // Showing alert dialog to Turn on Manage overlay apps permission
    private fun showDrawOverOtherAppsDialog(
        positiveAction: (dialog: DialogInterface) -> Unit
    ) {
        // Repeated onResume calls would otherwise stack a new dialog on top of one still on
        // screen.
        if (overlayDialog?.isShowing == true) return
        val context = context!!
        overlayDialog = AlertDialog.Builder(context).apply {
            setTitle(R.string.draw_over_other_apps_dialog_title)
            setMessage(R.string.draw_over_other_apps_dialog_message)
            setPositiveButton(R.string.allow) { dialog, _ ->
                positiveAction(dialog)
            }
        }.create().also { it.show() }
    }

    private fun checkOverLayPermission() {
        // Settings.canDrawOverlays exists only from API 23; below that the overlay permission is
        // granted at install, so no check is made.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val context = context!!
            if (!Settings.canDrawOverlays(context)) {
                showDrawOverOtherAppsDialog() {
                    val intent = Intent(
                        android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:${this@AllSetFragment.context!!.packageName}")
                    )
                    startActivityForResult(intent, ACCESS_OVERLAY_PERMISSION_REQUEST_CODE)
                    // After settings is launched the dialog is dismissed; if the permission is
                    // still off on return, onResume shows it again.
                    it.dismiss()
                }
            }
        }
    }
}
