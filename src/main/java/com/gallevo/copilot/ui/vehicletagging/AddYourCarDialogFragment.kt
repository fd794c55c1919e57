/*
 * Shows a bottom sheet that asks the user to add a car, with two choices. The addYourCar button
 * starts AddYourCarActivity and then closes the sheet. The remindMeLater button only closes it.
 * The sheet uses BottomSheetDialogTheme, and DialogHelper.expandDialog receives the dialog once
 * the view exists.
 */
package com.gallevo.copilot.ui.vehicletagging

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.gallevo.copilot.R
import com.gallevo.copilot.ui.dialog.DialogHelper
import com.gallevo.onboarding.ui.customviews.CustomPrimaryButton
import com.gallevo.onboarding.ui.customviews.CustomTextButton

/**
 * Dialog fragment to show the "Add your car" section for screens where the user can navigate
 * to Vehicle tagging screens.
 * */
class AddYourCarDialogFragment : BottomSheetDialogFragment() {

    companion object {
        fun newInstance(): AddYourCarDialogFragment {
            return AddYourCarDialogFragment()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.add_your_car_fragment_dialog, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        DialogHelper.expandDialog(dialog)
        setUpClickListener()
    }

    private fun setUpClickListener() {
        // requireView() only works because this is called from onViewCreated, after onCreateView
        // has returned the inflated layout; calling it any earlier would throw.
        requireView().findViewById<CustomPrimaryButton>(R.id.addYourCar).setOnClickListener {
            val intent = Intent(context, AddYourCarActivity::class.java)
            startActivity(intent)
            // The sheet is dismissed after the activity is launched, so it is not still showing
            // when the user comes back.
            dismiss()
        }
        requireView().findViewById<CustomTextButton>(R.id.remindMeLater).setOnClickListener { dismiss() }
    }

    /**
     * BottomSheetDialogFragment builds its dialog with the style returned here.
     */
    override fun getTheme(): Int {
        return R.style.BottomSheetDialogTheme
    }
}
