/*
 * Bottom sheet that inflates the driving event layout and dismisses itself when its button is
 * tapped. A companion flag shared by all instances is set true when the view is created and false
 * on destroy.
 */
package com.gallevo.copilot.ui.leaderboard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.gallevo.copilot.R
import com.gallevo.onboarding.ui.customviews.CustomSecondaryButton

class DrivingEventDialogFragment : BottomSheetDialogFragment() {

    companion object {
        /**
         * Process-wide state that any caller can read, written only by onCreateView and onDestroy.
         */
        var isDialogVisible = false
        fun newInstance() =
            DrivingEventDialogFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        isDialogVisible = true
        return inflater.inflate(R.layout.driving_event_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setClickListenerOnViews()
    }

    private fun setClickListenerOnViews() {
        requireView().findViewById<CustomSecondaryButton>(R.id.dismissDialog)
            .setOnClickListener {
                dismiss()
            }
    }

    /**
     * Styles the dialog that the base class builds with the bottom sheet theme.
     */
    override fun getTheme(): Int {
        return R.style.BottomSheetDialogTheme
    }

    override fun onDestroy() {
        isDialogVisible = false
        super.onDestroy()
    }
}
