/*
 * Shows a report-bug dialog over the current activity and, on confirmation, starts the matching
 * feedback email. Each resume refreshes the stored activity reference. Both resume and stop
 * dismiss any open dialog, so a dialog is not left on a screen the user has moved away from.
 */
package com.gallevo.copilot.bugreport

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import com.gallevo.copilot.ui.dialog.DialogHelper
import com.gallevo.copilot.ui.trips.detail.TripMapActivity

class FeedbackEmailFlowManager(
    private val activityReferenceManager: ActivityReferenceManager
) {

    private var alertDialog: Dialog? = null

    /**
     * Trip map screens get the map-merged screenshot, and every other activity gets the plain
     * screen capture. Nothing happens if no validated activity is available.
     */
    private val reportBugClickListener = DialogInterface.OnClickListener { _, _ ->
        activityReferenceManager.getValidatedActivity()?.let {
            if (it is TripMapActivity){
                ContactSupportUtils.sendTripFeedback(it)
            }else{
                ContactSupportUtils.sendFeedback(it)
            }
        }
    }


    fun onActivityResumed(activity: Activity) {
        dismissDialog()
        this.activityReferenceManager.setActivity(activity)
    }

    fun onActivityStopped() {
        dismissDialog()
    }

    fun startFlowIfNeeded() {
        // Avoids stacking a second dialog while one is already showing.
        if (alertDialog != null && alertDialog!!.isShowing) {
            return
        }
        showDialog()
    }

    private fun showDialog() {
        val activity = activityReferenceManager.getValidatedActivity()
        activity?.let {
            alertDialog =
                DialogHelper.getAlertDialog(it, reportBugClickListener)
            alertDialog?.show()
        }
    }

    /**
     * Dismisses only when the dialog has an owner activity that is not finishing. Otherwise the
     * reference is kept.
     */
    private fun dismissDialog() {
        alertDialog?.let { dialog ->
            dialog.ownerActivity?.let {
                if (!it.isFinishing) {
                    dialog.dismiss()
                    alertDialog = null
                }
            }
        }
    }

}
