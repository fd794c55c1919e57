/*
 * Runs one screen that either adds a new vehicle or edits an existing one, and picks the mode from
 * its navigation arguments. onViewCreated reads the arguments and fills the fields, then attaches
 * listeners and starts caching the active vehicle count. One shared text watcher keeps the trimmed
 * make-model and nickname strings in step with the fields and gates the Continue button. Continue
 * updates, inserts or refuses depending on the edit flag and the cached count. A saved vehicle
 * moves on to Bluetooth selection or closes the screen, and a confirmed delete returns the vehicle
 * to the calling activity as a result.
 */
package com.gallevo.copilot.ui.vehicletagging

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.Group
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import com.google.android.material.button.MaterialButton
import com.gallevo.copilot.R
import com.gallevo.copilot.data.entities.Vehicle
import com.gallevo.copilot.utils.AppUtils
import com.gallevo.onboarding.ui.DefaultAppTheme
import com.gallevo.onboarding.ui.customviews.CustomPrimaryButton
import com.gallevo.onboarding.ui.customviews.CustomSecondaryButton
import java.util.Locale
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

/**
 * Continue is enabled only when the trimmed make-model is longer than this, so "A" keeps it
 * disabled and "AB" enables it.
 */
const val MAKE_MODEL_CHARACTER_LENGTH = 1

@Suppress("DEPRECATION")
class AddCarInfoFragment : Fragment(), DeleteCarDialogFragment.DeleteClickListener {

    private val vehicleViewModel: VehicleViewModel by viewModel()
    private var vehicle: Vehicle? = null

    private var nickNameString: String = ""
    private var makeModelString: String = ""
    private var nickname: String = ""
    /**
     * Set from the "came_from_your_cars_add_bluetooth" argument, and it makes Continue update the
     * existing vehicle instead of inserting one.
     */
    private var cameFromYourCarActivity = false
    /**
     * Stays 0 until the LiveData first emits, so an insert is allowed before the real count
     * arrives.
     */
    private var activeVehiclesCount = 0

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_add_car_info, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs before the watchers are attached, so filling the fields here does not trigger
        // afterTextChanged; the strings and button state are set directly instead.
        getDataFromPreviousScreen()
        setUpOnClickListener()
        observeVehiclesCount()
        // Outside English, the make and model field falls back to a plain text keyboard
        if (Locale.getDefault().displayLanguage != Locale.ENGLISH.displayLanguage) {
            requireView().findViewById<EditText>(R.id.makeModel).inputType =
                    InputType.TYPE_CLASS_TEXT
        }
    }

    private fun observeVehiclesCount() {
        vehicleViewModel.vehiclesCount.observe(this, Observer {
            activeVehiclesCount = it
        })
    }

    private fun setUpOnClickListener() {
        requireView().findViewById<EditText>(R.id.makeModel).addTextChangedListener(textWatcher)
        requireView().findViewById<EditText>(R.id.nickName).addTextChangedListener(textWatcher)
        requireView().findViewById<CustomPrimaryButton>(R.id.btnContinue).setOnClickListener {
            // Edit mode always updates; otherwise a new vehicle is allowed only while fewer than
            // two are active, so a count of 2 shows the limit message and closes the activity.
            if (cameFromYourCarActivity) {
                editVehicleInfo()
            } else if (activeVehiclesCount < 2) {
                insertVehicle()
            } else {
                Toast.makeText(activity, getString(R.string.you_can_add), Toast.LENGTH_SHORT).show()
                activity?.finish()
            }
        }

        requireView().findViewById<CustomSecondaryButton>(R.id.cancel).setOnClickListener {
            exitScreen()
        }

        requireView().findViewById<ImageView>(R.id.arrowBack).setOnClickListener {
            exitScreen()
        }

        requireView().findViewById<MaterialButton>(R.id.delete).setOnClickListener {
            deleteCarConfirmationLogic()
        }
    }

    private fun exitScreen() {
        (context as? AppCompatActivity)?.finish()
    }

    private fun editVehicleInfo() {
        // An empty nickname falls back to the make-model text, the same rule insertVehicle
        // applies.
        if (nickNameString.isEmpty()) {
            nickNameString = makeModelString
        }
        // Without a vehicle from the arguments, nothing is saved and the screen stays open.
        vehicle?.let { vehicleInfo ->
            val vehicleUpdated =  Vehicle(vehicleInfo.id,
                    makeModelString,
                    nickNameString,
                    vehicleInfo.bluetoothId,
            vehicleInfo.vehicleId,
            vehicleInfo.bluetoothName)
            // The first callback value is ignored; only the updated vehicle is used.
            vehicleViewModel.updateVehicle(vehicleUpdated){ _, vehicleUpdated ->
                updateResult(vehicleUpdated)
            }
        }
    }

    private fun updateResult(vehicleUpdated: Vehicle){
        // The mode is read from the button label: it becomes the save string only when the vehicle
        // already has a Bluetooth id, so a vehicle without one still continues to Bluetooth
        // selection while a paired one shows a toast and closes.
        if (requireView().findViewById<CustomPrimaryButton>(R.id.btnContinue).text == context?.getString(R.string.Continue)){
            goToNextFragment(vehicleUpdated)
        } else {
            Toast.makeText(context, getString(R.string.car_updated_successfully), Toast.LENGTH_SHORT).show()
            exitScreen()
        }

    }

    private fun deleteCarConfirmationLogic() {
        // The dialog reports a confirmed delete back through onItemDeleted on this fragment.
        vehicle?.let { vehicle ->
            val dialog = DeleteCarDialogFragment.newInstance(vehicle.id, vehicle)
            dialog.initialiseClickListener(this)
            (context as? AppCompatActivity)?.supportFragmentManager?.let {
                dialog.show(it, "delete_your_car")
            }
        }
    }

    private fun getDataFromPreviousScreen() {
        // With no arguments at all, only the add-mode step styling runs; arguments without a
        // vehicle skip both the styling and the edit setup.
        arguments?.let {
            it.getParcelable<Vehicle>("vehicle")?.let { vehicleInfo ->
                vehicle = vehicleInfo
            }
            cameFromYourCarActivity = it.getBoolean("came_from_your_cars_add_bluetooth", false)
            vehicle?.let { vehicleInfo ->
                nickNameString = vehicleInfo.nickname ?: ""
                makeModelString = vehicleInfo.makeAndModel ?: ""
                setEditText(vehicleInfo.makeAndModel, requireView().findViewById<EditText>(R.id.makeModel))
                setEditText(vehicleInfo.nickname, requireView().findViewById<EditText>(R.id.nickName))
                refreshUI()
                updatePageTitleAndHideViews(vehicleInfo.bluetoothId)
            }
        } ?: run {
            Timber.d("Bundle data is null")
            setCardViewBackgroundColor()
        }
    }

    /**
     * Switches the header texts to the edit wording, and swaps the add-only views for the
     * edit-only views, including the delete button group.
     */
    private fun updatePageTitleAndHideViews(bluetoothId: String?) {
        context?.let {
            requireView().findViewById<TextView>(R.id.addYourCar).text = it.getString(R.string.edit_your_c)
            requireView().findViewById<TextView>(R.id.soThatYour).text = it.getString(R.string.your_trips_)
            if (!bluetoothId.isNullOrEmpty()) {
                requireView().findViewById<CustomPrimaryButton>(R.id.btnContinue).text = it.getString(R.string.save)
            }
        }
        requireView().findViewById<Group>(R.id.editVehicleGroup).visibility = View.VISIBLE
        requireView().findViewById<Group>(R.id.addVehicleGroup).visibility = View.GONE
    }

    private fun setEditText(makeAndModel: String?, editText: EditText) {
        makeAndModel?.let {
            editText.setText(makeAndModel)
            // Puts the cursor after the restored text; a null value leaves the field untouched.
            editText.setSelection(editText.text.length)
        }
    }

    private fun setCardViewBackgroundColor() {
        requireView().findViewById<CardView>(R.id.currentSelection).setCardBackgroundColor(DefaultAppTheme.primaryColorStateList)
        requireView().findViewById<CardView>(R.id.nextSelection).setCardBackgroundColor(DefaultAppTheme.primaryColorStateList)
        // The second step card is dimmed so the first one reads as the current step.
        requireView().findViewById<CardView>(R.id.nextSelection).alpha = 0.3f
    }

    private fun goToNextFragment(vehicle: Vehicle) {
        // The vehicle travels under the same "vehicle" key that getDataFromPreviousScreen reads.
        AppUtils.hideSoftKeyBoard(context as? AppCompatActivity)
        val action = bundleOf("vehicle" to vehicle)
        findNavController().navigate(R.id.action_start_dest_to_selectBluetoothFragment, action)
    }

    private fun insertVehicle() {
        // Reads the field directly instead of nickNameString, trimmed, and falls back to the
        // make-model when blank.
        nickname = requireView().findViewById<EditText>(R.id.nickName).text.toString().trim()
        if (nickname.isEmpty()) nickname = makeModelString
        // Bluetooth and remote ids start empty; the local id comes from the insert result.
        val vehicle = Vehicle(makeAndModel = makeModelString, nickname = nickname,
                bluetoothId = "", vehicleId = "", bluetoothName = "")
        vehicleViewModel.insertVehicle(vehicle) {
            // A positive result is taken as the new row id and stored before navigating, so the
            // next screen receives a saved vehicle; anything else is only logged.
            if (it > 0) {
                vehicle.id = it
                goToNextFragment(vehicle)
            } else {
                Timber.e("Fail to insert")
            }
        }
    }

    private fun refreshUI() {
        requireView().findViewById<CustomPrimaryButton>(R.id.btnContinue).isEnabled = makeModelString.length > MAKE_MODEL_CHARACTER_LENGTH
        requireView().findViewById<CustomPrimaryButton>(R.id.btnContinue).refreshButtonState()
    }

    // Shared by both fields; the edited field is told apart by the identity of its text buffer
    private val textWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable?) {
            // Reference equality against each field's Editable tells which field changed; only the
            // make-model edit re-evaluates the button.
            if (s != null && s === requireView().findViewById<EditText>(R.id.makeModel).text) {
                makeModelString = s.toString().trim()
                refreshUI()
            } else if (s != null && s === requireView().findViewById<EditText>(R.id.nickName).text) {
                nickNameString = s.toString().trim()
            }
        }
    }

    /**
     * Called by the delete dialog after deletion; the remote update runs only when the vehicle has
     * a non-empty vehicleId, and the result is returned even when it has none.
     */
    override fun onItemDeleted(veh: Vehicle?) {
        Toast.makeText(context, getString(R.string.car_deleted_successfully), Toast.LENGTH_SHORT).show()
        vehicle = veh
        vehicle?.let { vehicleDeleted ->
            vehicleDeleted.vehicleId?.let { vehicleId ->
                if (vehicleId.isNotEmpty()) {
                    vehicleViewModel.updateVehicleToFireStore(vehicleId)
                }
            }
            updateVehicleList(vehicleDeleted)
        }
    }

    private fun updateVehicleList(vehicleUpdated: Vehicle) {
        (context as? AppCompatActivity)?.let { activity ->
            val intent = Intent()
            val bundle = Bundle()
            // The caller receives the deleted vehicle together with the "vehicle_deleted" extra
            // under RESULT_OK, and then the activity closes.
            bundle.putParcelable("vehicle", vehicleUpdated)
            bundle.putInt("vehicle_deleted", 2)
            intent.putExtras(bundle)
            activity.setResult(Activity.RESULT_OK, intent)
            activity.finish()

        }
    }
}
