/*
 * Groups dialog helpers in a companion object, so callers use them without an instance.
 * getAlertDialog and createProgressDialog only build a dialog and return it, leaving showing and
 * dismissing to the caller. The basic, trip type and Bluetooth helpers build a dialog and show it
 * at once. expandDialog shows nothing; it only registers a show listener, so it must be called
 * before the dialog is shown.
 */
package com.gallevo.copilot.ui.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.gallevo.copilot.R
import com.gallevo.onboarding.ui.customviews.CustomTextView
import timber.log.Timber

class DialogHelper {
    companion object {
        fun getAlertDialog(
                activity: Activity,
                reportBugClickListener: DialogInterface.OnClickListener
        ): Dialog {
            return AlertDialog.Builder(activity)
                    .setTitle(activity.getString(R.string.shake_detected))
                    .setMessage(activity.getString(R.string.would_you))
                    .setPositiveButton(
                            activity.getString(R.string.report),
                            reportBugClickListener
                    )
                    .setNegativeButton(activity.getString(R.string.CANCEL), null)
                    .setCancelable(false)
                    .create()
        }

        /**
         * All three arguments are string resource ids; the positive button dismisses the dialog,
         * and the dialog stays cancelable by default.
         */
        private fun showBasicDialog(context: Context, titleRes: Int, messageRes: Int, allowResId: Int) {
            AlertDialog.Builder(context)
                .setTitle(titleRes)
                .setMessage(messageRes)
                .setPositiveButton(allowResId) { dialog: DialogInterface, _: Int ->
                    dialog.dismiss()
                }
                .create()
                .show()

        }

        /** Basic dialog with the trip type feedback message. */
        fun showTripTypeFeedbackDialog(context: Context) {
            showBasicDialog(
                    context = context,
                    titleRes = R.string.trip_type_feedback_dialog_title,
                    messageRes = R.string.trip_type_feedback_dialog_message,
                    allowResId = R.string.OK
            )
        }

        /** Basic dialog with the trip type feedback message for non-driving trips. */
        fun showTripTypeFeedbackNonDrivingDialog(context: Context) {
            showBasicDialog(
                    context = context,
                    titleRes = R.string.trip_type_feedback_dialog_title,
                    messageRes = R.string.trip_type_feedback_dialog_message_non_driving,
                    allowResId = R.string.OK
            )
        }

        /**
         * title and message are string resource ids, and getText keeps any styling in those
         * strings. The user cannot cancel this dialog, so the caller must dismiss it when the work
         * ends.
         */
        fun createProgressDialog(context: Context, title: Int, message: Int): Dialog {
            val progressDialogContentView: View =
                    View.inflate(context, R.layout.progress_dialog, null)

            progressDialogContentView.findViewById<TextView>(R.id.progress_dialog_title).text =
                    context.getText(title)
            progressDialogContentView.findViewById<TextView>(R.id.progress_dialog_message).text =
                    context.getText(message)

            return AlertDialog.Builder(context)
                    .setView(progressDialogContentView)
                    .setCancelable(false)
                    .create()
        }

        fun expandDialog(dialog: Dialog?) {
            if (dialog == null) return
            dialog.apply {
                try {
                    // Runs only once the dialog is shown; it expects a BottomSheetDialog that
                    // holds a view with id design_bottom_sheet, and sets that sheet to the
                    // expanded state.
                    setOnShowListener { dialog ->
                        val d = dialog as BottomSheetDialog
                        val bottomSheet =
                                d.findViewById<View>(R.id.design_bottom_sheet)!!
                        BottomSheetBehavior.from<View>(bottomSheet).state =
                                BottomSheetBehavior.STATE_EXPANDED
                    }
                } catch (e: Exception) {
                    Timber.e(e)
                }
            }
        }

        /** Shows the associate Bluetooth dialog at 85% of the screen width. */
        fun associateBluetoothDialog(context: Context) {
            val displayMetrics = context.resources.displayMetrics
            // For example, a screen 1080 pixels wide gives a dialog 918 pixels wide.
            val dialogWidth = (displayMetrics.widthPixels * 0.85).toInt()

            val view = LayoutInflater.from(context).inflate(R.layout.associate_bluetooth_dialog, null)
            val dialog =
                    android.app.AlertDialog.Builder(context, R.style.CustomAlertDialog)
                            .setView(view)
                            .show()

            // The width is set after show() on the shown window, and the height follows the
            // content; if the window is null, the style's size stays.
            val win = dialog.window
            win?.setLayout(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
            // The ok view in the inflated layout is the only close action this helper wires up.
            view.findViewById<CustomTextView>(R.id.ok).setOnClickListener {
                dialog.dismiss()
            }
        }
    }
}
