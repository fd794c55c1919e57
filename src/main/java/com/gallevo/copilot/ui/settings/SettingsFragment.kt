/*
 * Settings screen that binds SettingsViewModel to its layout and routes taps to web pages,
 * onboarding, navigation, the cars screen, licences and a support email. It also wires testing
 * tools: trip generation, mock accident, mock vehicle association, auth refresh and log upload.
 * Unit changes go through ChangeUnitDialogFragment, which calls back into onUnitSelected on this
 * fragment. Results from the cars screen come back in onActivityResult and are forwarded to the
 * hosting MainActivity, which is captured in onAttach and released in onDetach. Every click
 * handler and lifecycle step after onCreateView relies on binding having been set there.
 */
package com.gallevo.copilot.ui.settings

import android.app.Notification
import android.content.Context
import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.PopupMenu
import android.widget.Toast
import androidx.core.app.NotificationCompat
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity
import com.gallevo.copilot.R
import com.gallevo.copilot.background.worker.CopilotWorker
import com.gallevo.copilot.data.entities.CollisionAddress
import com.gallevo.copilot.data.entities.MeasureUnits
import com.gallevo.copilot.data.entities.UserTripType
import com.gallevo.copilot.data.testing.TestTripGenerator
import com.gallevo.copilot.databinding.FragmentSettingsBinding
import com.gallevo.copilot.sdk.CopilotNotificationProvider
import com.gallevo.copilot.ui.collision.react.CollisionSetupActivity
import com.gallevo.copilot.ui.custom.ChangeUnitDialogFragment
import com.gallevo.copilot.ui.custom.OnChangeUnitListener
import com.gallevo.copilot.ui.main.MainActivity
import com.gallevo.copilot.ui.vehicletagging.VehicleViewModel
import com.gallevo.copilot.ui.vehicletagging.YourCarsActivity
import com.gallevo.copilot.utils.AppUtils
import com.gallevo.copilot.utils.MeasurementUtils
import com.gallevo.copilot.utils.startEmail
import com.gallevo.onboarding.ui.DefaultAppTheme
import com.gallevo.onboarding.ui.walkthrough.WalkThroughActivity
import com.gallevo.onboarding.utils.CustomTabsHelper
import com.gallevo.sdk.Gallevo
import com.gallevo.sdk.GallevoNotificationContainer
import com.gallevo.sdk.debug.GallevoDebug
import kotlin.random.Random
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

/**
 * Fragment tag under which showChangeUnitDialog adds the unit dialog.
 */
const val CHANGE_UNIT_DIALOG_TAG = "change_unit"
const val REQUEST_CODE_SETTING_FRAGMENT = 7876
/**
 * Result code the cars screen must return for onActivityResult to forward its "vehicle_deleted"
 * value.
 */
const val SETTING_FRAGMENT_RESULT_OK = 111

class SettingsFragment : Fragment(), OnChangeUnitListener {

    /**
     * Assigned in onCreateView. Any access before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentSettingsBinding
    /**
     * Both view models are resolved lazily through Koin on first access and are scoped to this
     * fragment.
     */
    private val viewModel by viewModel<SettingsViewModel>()
    private val vehicleViewModel by viewModel<VehicleViewModel>()
    /**
     * Set by onAssociateMockVehicle and passed only to car-driver test trips. It lives in memory
     * only, so it is lost when the fragment is re-created.
     */
    private var mockedVehicleId: String? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentSettingsBinding.inflate(inflater, container, false)
        // Setting the lifecycle owner lets the LiveData fields used in the layout update the views
        // while the fragment is active.
        binding.viewModel = viewModel
        binding.lifecycleOwner = this

        // The unit text is not LiveData, so it is set by hand here and again in onUnitSelected
        // after each change.
        binding.unitValue.text = viewModel.getUnitSelectedText(context!!)

        // Listeners are attached before the view is returned. This includes the PII-free-mode
        // changes to the user name row.
        setUpOnClickListeners()

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // set border for initial letter
        val initialLetterContainerDrawable = binding.usernameInitial.background as? GradientDrawable
        context?.let {
            // Draws a stroke 2 dp wide, converted to pixels for this device, in the theme's
            // primary color.
            initialLetterContainerDrawable?.setStroke(
                MeasurementUtils.convertDpToPixels(2, it),
                DefaultAppTheme.primaryColorInt
            )
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        context?.let {
            try {
                // The cast throws if the host is not MainActivity. The catch below logs it and
                // leaves both groups as the layout declares them. Blind mode or motorcycle mode
                // hides trip tagging together with mock vehicle association.
                if ((it as MainActivity).isBlindMode() || AppUtils.isMotorcycleModeEnabled()) {
                    binding.tagTripGroup.visibility = View.GONE
                    hideMockAssociateVehicle()
                } else {
                    binding.tagTripGroup.visibility = View.VISIBLE
                    showMockAssociateVehicle()
                }
            } catch (e: Exception) {
                Timber.e(e)
            }
        }
    }

    private fun showMockAssociateVehicle() {
        binding.mockAssociateVehicle.visibility = View.VISIBLE
        binding.mockAssociateVehicleGape.visibility = View.VISIBLE
    }

    private fun hideMockAssociateVehicle() {
        binding.mockAssociateVehicle.visibility = View.GONE
        binding.mockAssociateVehicleGape.visibility = View.GONE
    }

    private fun setUpOnClickListeners() {
        binding.privacyPolicy.setOnClickListener {
            context?.let { CustomTabsHelper.openGallevoPrivacyPolicyWebPage(it) }
        }

        binding.termsOfUse.setOnClickListener {
            context?.let { CustomTabsHelper.openGallevoTermsOfUseWebPage(it) }
        }

        binding.unitContainer.setOnClickListener {
            showChangeUnitDialog()
        }

        binding.debugContainer.setOnClickListener {
            onUploadLogs()
        }

        binding.onBoarding.setOnClickListener {
            goToOnBoardingActivity()
        }

        binding.driverVsPassenger.setOnClickListener {
            findNavController().navigate(
                SettingsFragmentDirections.actionSettingsDestToSettingsDriverVsPassengerDest()
            )
        }

        binding.contactSupportContainer.setOnClickListener {
            onContactSupport()
        }

        binding.softwareLicenceContainer.setOnClickListener {
            onOpenSourceLicence()
        }

        binding.forceAuthRefresh.setOnClickListener {
            onForceAuthRefresh()
        }

        binding.testingSingleTripGeneration.setOnClickListener {
            onSingleTripGenerate()
        }

        binding.testingFiveWeeksTripGeneration.setOnClickListener {
            onGenerateFiveWeeksTrip()
        }

        binding.triggerMockAccident.setOnClickListener {
            onTriggerMockAccident()
        }
        binding.mockAssociateVehicle.setOnClickListener {
            onAssociateMockVehicle()
        }
        // The listener receives this fragment itself rather than a lambda.
        binding.demoCollision.setOnClickListener(
            DemoCollisionClickListener(this)
        )
        binding.yourCars.setOnClickListener {
            goToYourCars()
        }
        if (viewModel.getPIIFreeModeEnabled()) {
            // In PII free mode the profile navigation is hidden and tapping the user name shares the user id
            binding.userProfileNavigation.visibility = View.GONE
            // The four arguments are start, top, end and bottom, so the share icon appears after
            // the user name.
            binding.settingUsername.setCompoundDrawablesRelativeWithIntrinsicBounds(
                0, 0, R.drawable.share, 0
            )
            // This listener exists only in PII-free mode. Otherwise the name row has no click
            // action.
            binding.userNameContainer.setOnClickListener {
                sharePIIModeUserId()
            }
        }
    }

    private fun goToYourCars() {
        // The request code must stay equal to the one checked in onActivityResult, or
        // deletions made on the cars screen are never reported.
        startActivityForResult(Intent(context, YourCarsActivity::class.java), REQUEST_CODE_SETTING_FRAGMENT)
    }

    /**
     * Holds the host activity so cars-screen results can be reported. It stays null when the host
     * is not MainActivity, and in that case results are dropped.
     */
    private var operationCallBack: SendOperationResultInterface? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // A failed cast is caught and logged at debug level instead of crashing the attach.
            operationCallBack = context as MainActivity
        } catch (e: Exception) {
            Timber.d(e)
        }
    }

    override fun onDetach() {
        // Cleared before detaching so the fragment does not keep a reference to an activity it is
        // no longer attached to.
        operationCallBack = null
        super.onDetach()
    }

    /**
     * Implemented by MainActivity, which receives the "vehicle_deleted" value from the cars
     * screen.
     */
    interface SendOperationResultInterface {
        fun sendOperationResult(operation: Int)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only results from the cars screen (REQUEST_CODE_SETTING_FRAGMENT, launched in goToYourCars)
        // with SETTING_FRAGMENT_RESULT_OK are forwarded. A null intent sends nothing, and a missing
        // "vehicle_deleted" extra forwards -1.
        if (requestCode == REQUEST_CODE_SETTING_FRAGMENT && resultCode == SETTING_FRAGMENT_RESULT_OK) {
            val operationId = data?.getIntExtra("vehicle_deleted", -1)
            operationId?.let {
                operationCallBack?.sendOperationResult(it)
            }
        }
    }

    /**
     * Launches the collision form with the address text under "location" and the country code
     * under "isoCountryCode". It does nothing when the fragment is detached.
     */
    fun startCollisionSetup(collisionAddress: CollisionAddress) {
        context?.let {
            Timber.d("Start Collision Set up")
            val collisionFormIntent = Intent(it, CollisionSetupActivity::class.java)
            collisionFormIntent.putExtra("location", collisionAddress.addressWithLocationLink)
            collisionFormIntent.putExtra("isoCountryCode", collisionAddress.countryCode)
            startActivity(collisionFormIntent)
        }
    }

    /**
     * Shows a toast and then schedules a one-time CopilotWorker job. Both steps are skipped when
     * the fragment is detached.
     */
    private fun onForceAuthRefresh() {
       context?.let {
           Toast.makeText(context, getString(R.string.scheduling_auth_refresh), Toast.LENGTH_SHORT).show()
           CopilotWorker.scheduleOneTimeJob(it)
       }
    }

    private fun sharePIIModeUserId() {
        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.type = "text/plain"
        // userName holds the store's user id, so the shared text carries the id rather than a
        // display name.
        val shareBody = getString(R.string.share_body, viewModel.userName.value)
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody)
        // Wrapping the intent in a chooser lets the user pick the sharing app each time.
        startActivity(Intent.createChooser(shareIntent, getString(R.string.share_title)))
    }

    private fun goToOnBoardingActivity() {
        val onBoardingActivityIntent = Intent(context, WalkThroughActivity::class.java)
        // Tells WalkThroughActivity that it was opened from settings.
        onBoardingActivityIntent.putExtra("comes_from_settings", true)
        startActivity(onBoardingActivityIntent)
    }

    private fun onUploadLogs() {
        val applicationContext = context!!.applicationContext
        // Two uploads start here: the SDK's general debug data and a GallevoDebug upload. The
        // second upload uses the view model's configuration, a notification container and
        // UploadLogsCallback. Only the application context is handed on, so neither upload holds
        // the activity. Building the configuration throws if the store has no user id.
        Gallevo.uploadAllDebugDataAndLogs(applicationContext)
        GallevoDebug.uploadAllGallevoData(
            applicationContext,
            viewModel.gallevoConfiguration,
            GallevoNotificationContainer(
                2,
                getNotificationForDebugUpload()
            ),
            UploadLogsCallback(applicationContext)
        )
        // The toast only confirms that the upload started. Completion is reported through the
        // callback.
        Toast.makeText(
            context!!,
            R.string.Upload_initiated,
            Toast.LENGTH_SHORT
        ).show()
    }

    private fun getNotificationForDebugUpload(): Notification {
        // The channel is created before building, because on Android 8 and later a notification
        // posted to a channel that does not exist is not shown.
        CopilotNotificationProvider.createGallevoNotificationChannel(context!!)
        return NotificationCompat.Builder(context!!, "gallevo_notification_channel")
            .setSmallIcon(R.drawable.gallevo)
            .setContentTitle(activity?.getString(R.string.uploading_debug_logs))
            .setContentText(activity?.getString(R.string.upload_in_progress))
            .setPriority(NotificationCompat.PRIORITY_LOW)
            .build()
    }

    private fun showChangeUnitDialog() {
        val changeUnitDialogFragment = ChangeUnitDialogFragment()
        // The selected unit comes back through onUnitSelected on this fragment.
        changeUnitDialogFragment.listener = this
        changeUnitDialogFragment.show(fragmentManager!!, CHANGE_UNIT_DIALOG_TAG)
    }

    override fun onUnitSelected(unit: MeasureUnits) {
        // The unit is saved to the store first, and then the label is re-read from it.
        viewModel.updateUnitSelected(unit)
        binding.unitValue.text = viewModel.getUnitSelectedText(context!!)
    }

    private fun onContactSupport() {
        val context = context!!
        // The subject and body are built by the view model from store data, including the user id
        // and device details.
        startEmail(
            context,
            viewModel.getEmailComposerSubject(context),
            viewModel.getEmailComposerBodyText(context)
        )
    }

    private fun onOpenSourceLicence() {
        context?.let {
            it.startActivity(Intent(context, OssLicensesMenuActivity::class.java))
        }
        // This runs even when context is null, in which case no activity is started.
        OssLicensesMenuActivity.setActivityTitle(getString(R.string.software_licences))
    }

    private fun onAssociateMockVehicle() {
        vehicleViewModel.getAllActiveVehicles { vehicles ->
            var toastMessage: String = getString(R.string.no_car_added_to_associate)
            if (vehicles.isNullOrEmpty()) {
                mockedVehicleId = null
            } else {
                // an index equal to the list size means no vehicle gets associated
                val selectedIndex = Random.nextInt(0, vehicles.size + 1)
                if (selectedIndex < vehicles.size) {
                    mockedVehicleId = vehicles[selectedIndex].vehicleId
                    toastMessage = getString(R.string.next_triP_will_be, vehicles[selectedIndex].makeAndModel)
                } else {
                    toastMessage = getString(R.string.no_vehicle_will_be_associated)
                }
            }
            Toast.makeText(context, toastMessage, Toast.LENGTH_SHORT).show()
        }
    }

    private fun onSingleTripGenerate() {
        if (context != null) {
            // The menu is anchored to the trigger button with Gravity.TOP. The whole method does
            // nothing when the fragment is detached.
            val popupMenu = PopupMenu(context!!, binding.testingSingleTripGeneration, Gravity.TOP)
            popupMenu.inflate(R.menu.user_trip_type_list)
            popupMenu.setOnMenuItemClickListener { item: MenuItem ->
                when (item.itemId) {
                    R.id.car_driver ->
                        TestTripGenerator.generateLatestSingleTrip(
                            context!!, UserTripType.DRIVER, mockedVehicleId
                        )
                    R.id.car_passenger ->
                        TestTripGenerator.generateLatestSingleTrip(
                            context!!, UserTripType.PASSENGER
                        )
                    R.id.motorcycle_driver ->
                        TestTripGenerator.generateLatestSingleTrip(
                            context!!, UserTripType.MOTORCYCLE_DRIVER
                        )
                    R.id.motorcycle_passenger ->
                        TestTripGenerator.generateLatestSingleTrip(
                            context!!, UserTripType.MOTORCYCLE_PASSENGER
                        )
                    R.id.bicycle ->
                        TestTripGenerator.generateLatestSingleTrip(context!!, UserTripType.BICYCLE)
                    R.id.flight ->
                        TestTripGenerator.generateLatestSingleTrip(context!!, UserTripType.FLIGHT)
                    R.id.train ->
                        TestTripGenerator.generateLatestSingleTrip(context!!, UserTripType.TRAIN)
                    R.id.other ->
                        TestTripGenerator.generateLatestSingleTrip(context!!, UserTripType.OTHER)
                    else ->
                        TestTripGenerator.generateLatestSingleTrip(
                            context!!, UserTripType.DRIVER
                        )
                }
            }
            popupMenu.show()
        }
    }

    private fun onGenerateFiveWeeksTrip() {
        // Generation is called before the toast. context!! throws if the fragment is detached.
        TestTripGenerator.generateFiveWeeksTripHistory(context!!)
        Toast.makeText(
            context!!.applicationContext,
            context!!.applicationContext.getString(R.string.trips_generated_for),
            Toast.LENGTH_SHORT
        ).show()
    }

    private fun onTriggerMockAccident() {
        // Simulates a collision through the test generator and then confirms it with a toast built
        // from the application context.
        TestTripGenerator.simulateMockAccident(context!!)
        Toast.makeText(
            context!!.applicationContext,
            context!!.applicationContext.getString(R.string.mock_collision),
            Toast.LENGTH_SHORT
        ).show()
    }
}
