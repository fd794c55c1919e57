/*
 * Offers two actions when the car's Bluetooth device is not listed, with the fragment handling its
 * own clicks. The myPhone button hands control to the ItemClickListener given through
 * setClickListener. The remindMeLater button opens RemindBluetoothPairLater on the host activity's
 * fragment manager and then dismisses this sheet.
 */
package com.gallevo.copilot.ui.vehicletagging

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.gallevo.copilot.R
import com.gallevo.onboarding.ui.customviews.CustomPrimaryButton
import com.gallevo.onboarding.ui.customviews.CustomSecondaryButton

class BluetoothNotHereFragment : BottomSheetDialogFragment(),  View.OnClickListener {

    /**
     * setClickListener must be called before the user taps myPhone, otherwise reading this
     * lateinit property throws.
     */
    private lateinit var clickListener: ItemClickListener

    companion object {
        fun newInstance() = BluetoothNotHereFragment();
    }

    fun setClickListener(listener: ItemClickListener) {
        this.clickListener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_bluetooth_not_here, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<CustomPrimaryButton>(R.id.myPhone).setOnClickListener(this)
        requireView().findViewById<CustomSecondaryButton>(R.id.remindMeLater).setOnClickListener ( this)
    }

    override fun onClick(v: View?) {
        // A null view, or any id other than the two buttons, is ignored.
        v?.let {
            when (v.id) {
                R.id.myPhone -> {
                    clickListener.onButtonClicked()
                }
                R.id.remindMeLater -> {
                    val remindLaterBluetoothDialogFragment = RemindBluetoothPairLater.newInstance()
                    // The cast needs the context to be an AppCompatActivity and throws otherwise.
                    // The new dialog is attached to the activity's fragment manager, so it stays
                    // up after this sheet is dismissed.
                    remindLaterBluetoothDialogFragment.show((context as AppCompatActivity).supportFragmentManager, "remind_bluetooth_pair_later_dialog")
                    dismiss()
                }
            }
        }
    }

    override fun getTheme(): Int {
        return R.style.BottomSheetDialogTheme
    }

    interface ItemClickListener {
        fun onButtonClicked()
    }
}
