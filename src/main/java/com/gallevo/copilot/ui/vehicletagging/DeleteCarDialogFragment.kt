/*
 * Bottom sheet that asks the user to confirm removing a vehicle. newInstance puts a row id and the
 * vehicle into the fragment arguments, and onViewCreated reads them back before wiring the two
 * buttons. Delete first asks the view model to dissociate the vehicle when it has a non-empty id.
 * It then saves a copy flagged as deleted, and only that save's callback dismisses the sheet and
 * tells the listener.
 */
package com.gallevo.copilot.ui.vehicletagging

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.gallevo.copilot.R
import com.gallevo.copilot.data.entities.Vehicle
import com.gallevo.onboarding.ui.customviews.CustomPrimaryButton
import com.gallevo.onboarding.ui.customviews.CustomSecondaryButton

import org.koin.androidx.viewmodel.ext.android.getViewModel

import timber.log.Timber

private const val ROW_ID = "row_id"

/**
 * [BottomSheetDialogFragment] to confirm vehicle deletion.
 */
class DeleteCarDialogFragment: BottomSheetDialogFragment() {

    /**
     * Must be set through initialiseClickListener before the delete save completes, or reading it
     * in the callback throws.
     */
    private lateinit var clickListener: DeleteClickListener
    private var vehicle: Vehicle? = null
    private val vehicleViewModel by lazy { getViewModel<VehicleViewModel>() }
    private var rowId: Long = -1

    interface DeleteClickListener {
        fun onItemDeleted(veh: Vehicle?)
    }

    fun initialiseClickListener(listener: DeleteClickListener) {
        this.clickListener = listener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_delete_car_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getDataFromPreviousScreen()
        requireView().findViewById<CustomPrimaryButton>(R.id.delete).setOnClickListener {
            deleteCarLogic()
        }

        requireView().findViewById<CustomSecondaryButton>(R.id.cancel).setOnClickListener {
            dismiss()
        }
    }

    companion object {
        fun newInstance(rowId: Long, vehicle: Vehicle): DeleteCarDialogFragment {
            val args = Bundle()
            args.putLong(ROW_ID, rowId)
            args.putParcelable("vehicle",vehicle)
            val fragment = DeleteCarDialogFragment()
            fragment.arguments = args
            return fragment
        }
    }

    private fun getDataFromPreviousScreen() {
        if (arguments != null) {
            // A missing key gives 0 rather than the -1 default, since getLong falls back to 0.
            rowId = arguments?.getLong(ROW_ID)!!
            vehicle = arguments?.getParcelable("vehicle")
        }
    }

    private fun deleteCarLogic() {
        if (context != null) {
            // A vehicle with a null or empty id skips dissociation but is still marked deleted
            // below.
            if (vehicle != null && vehicle?.vehicleId != null && vehicle!!.vehicleId!!.isNotEmpty()){
                // Called synchronously. A non-null message is shown as a toast. Otherwise only a
                // log line records it.
                val result =
                    vehicleViewModel.dissociateVehicle(requireContext(), vehicle?.vehicleId!!)
                if (result != null && result.message != null) {
                    Toast.makeText(
                        context,
                        result.message,
                        Toast.LENGTH_SHORT
                    ).show()
                    Timber.d("Vehicle dissociated successfully")
                } else if(result== null) {
                    Timber.e("GallevoVehicleTaggingOperationResult is Null, when Dissociating Vehicle")
                }else{
                    Timber.e("Null message from SDK, when Dissociating Vehicle")
                }
            }
        }
        // Runs whatever the dissociation result was. With no vehicle argument this stays null, so
        // nothing is saved and the sheet stays open.
        vehicle = vehicle?.copy(isDeleted = true)
        vehicle?.let { vehicleViewModel.updateVehicle(it) { _, _ ->
            dismiss()
            // Passes the deleted-flagged copy, not the original argument.
            clickListener.onItemDeleted(vehicle)
            }
        }
    }

    override fun getTheme(): Int = R.style.BottomSheetDialogTheme

}
