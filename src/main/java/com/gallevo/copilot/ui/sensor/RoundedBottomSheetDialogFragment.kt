/*
 * Shows a bottom-sheet dialog naming the missing sensor or sensors, followed by a message. The
 * sensor text given to the secondary constructor is stored in the fragment arguments and read back
 * through missingSensor. onCreateView renders that text in bold and appends a singular or plural
 * message chosen by sensorMessage. The OK button only dismisses the dialog.
 */
package com.gallevo.copilot.ui.sensor

import android.graphics.Typeface
import android.os.Bundle
import android.text.Spanned
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.gallevo.copilot.R
import com.gallevo.copilot.databinding.MissingSensorFragmentDialogBinding

class RoundedBottomSheetDialogFragment() : BottomSheetDialogFragment() {

    // Kept in the arguments, so the fragment can be re-created after a configuration change.
    constructor(missingSensor: String) : this() { arguments = bundleOf("missing_sensor" to missingSensor) }

    /**
     * Falls back to an empty string when the key is absent. requireArguments throws if the
     * fragment was created through the no-argument constructor and never given arguments.
     */
    val missingSensor: String get() = requireArguments().getString("missing_sensor", "")

    override fun getTheme(): Int = R.style.BottomSheetDialogTheme

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val layout = DataBindingUtil.inflate<MissingSensorFragmentDialogBinding>(inflater, R.layout.missing_sensor_fragment_dialog, null, false)

        val tvDescription = layout.tvDescription
        val ssb = SpannableStringBuilder()
        val boldSpan = StyleSpan(Typeface.BOLD)
        val start = ssb.length
        ssb.append(missingSensor)
        // The span starts at 0 on the empty builder and ends after the sensor text. With
        // SPAN_INCLUSIVE_EXCLUSIVE, text appended at the end is not covered, so the message
        // appended next stays in regular weight.
        ssb.setSpan(boldSpan, start, ssb.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        tvDescription.text = ssb.append(sensorMessage)

        val okBtn = layout.btnOk
        okBtn.setOnClickListener { dismiss() }

        return layout.root
    }

    // a comma-separated list means more than one sensor is missing
    private val sensorMessage: String
        get() {
            // For example, "gyroscope" selects the singular message, while
            // "gyroscope,accelerometer" selects the plural one.
            if (missingSensor.isNotEmpty() && missingSensor.contains(",")) {
                return resources.getString(R.string.device_events_support_alert_message)
            }
            return resources.getString(R.string.device_event_support_alert_message)
        }
}
