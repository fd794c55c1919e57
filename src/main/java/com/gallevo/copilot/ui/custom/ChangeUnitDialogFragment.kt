/*
 * Shows an untitled dialog at the bottom of the screen that offers miles or kilometers. A choice
 * goes to the listener, if one is set, and closes the dialog, while cancel only closes it.
 */
package com.gallevo.copilot.ui.custom

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.gallevo.copilot.R
import com.gallevo.copilot.data.entities.MeasureUnits

class ChangeUnitDialogFragment : DialogFragment() {

    /**
     * The host sets this after creating the fragment. A recreated fragment starts with null here,
     * so choices are dropped until the listener is set again.
     */
    var listener: OnChangeUnitListener? = null

    /**
     * What should view contains
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val builder = inflater.inflate(R.layout.unit_setting_dialog, container, false)

        builder.findViewById<TextView>(R.id.miles_option).setOnClickListener {
            onOptionSelected(MeasureUnits.MILES)
        }

        builder.findViewById<TextView>(R.id.kilometers_option).setOnClickListener {
            onOptionSelected(MeasureUnits.KILOMETERS)
        }

        builder.findViewById<TextView>(R.id.cancel_action).setOnClickListener {
            this.dismiss()
        }

        return builder
    }

    private fun onOptionSelected(unit: MeasureUnits) {
        // With no listener, the choice is discarded and the dialog still closes.
        this.listener?.onUnitSelected(unit)
        this.dismiss()
    }

    /**
     * How it will be shown
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle only takes effect if it runs before the dialog is built, which is why it is
        // called in onCreate.
        setStyle(STYLE_NO_TITLE, R.style.ChangeUnitDialogStyle)
    }

    override fun onStart() {
        super.onStart()
        // Gravity is set on the dialog's window, which exists only after the dialog has been
        // created.
        dialog?.window?.setGravity(Gravity.BOTTOM)
    }
}
