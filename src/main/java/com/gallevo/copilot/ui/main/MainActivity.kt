/*
 * Builds the main screen by choosing a navigation graph and then keeping the toolbar title and the
 * filter chip in step with the current destination through a destination listener. In blind mode
 * that graph is the reduced fleet-map graph; otherwise it is the bottom-navigation graph.
 * Observers on the trips, profile and vehicle view models refresh the filter text and start
 * driver-score fetches. The cached vehicle list and the untagged flag decide what a tap on the
 * filter does. Each start checks location, overlay and Bluetooth requests, and permission and
 * activity results lead back into SDK setup and checkSdkErrorsAndWarnings, which either opens the
 * error screen or shows an inline expandable error list. The shouldStartErrorActivity flag,
 * cleared when the error screen returns "not now", chooses between those two paths.
 */
package com.gallevo.copilot.ui.main

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.View
import android.widget.ExpandableListView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.findNavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.navigateUp
import androidx.navigation.ui.setupActionBarWithNavController
import androidx.navigation.ui.setupWithNavController
import com.bumptech.glide.Glide
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.auth.FirebaseAuth
import com.gallevo.copilot.R
import com.gallevo.copilot.data.entities.TripUtility
import com.gallevo.copilot.data.entities.Vehicle
import com.gallevo.copilot.sdk.CopilotNotificationProvider
import com.gallevo.copilot.ui.fleetMap.ACCESS_OVERLAY_PERMISSION_REQUEST_CODE
import com.gallevo.copilot.ui.dialog.DialogHelper
import com.gallevo.copilot.ui.dialog.OverlayDialog
import com.gallevo.copilot.ui.profile.CarListBottomSheetDialogFragment
import com.gallevo.copilot.ui.profile.ExpandableListAdapter
import com.gallevo.copilot.ui.profile.ProfileFragment
import com.gallevo.copilot.ui.profile.ProfileViewModel
import com.gallevo.copilot.ui.sensor.RoundedBottomSheetDialogFragment
import com.gallevo.copilot.ui.settings.SettingsFragment
import com.gallevo.copilot.ui.trips.list.TripsFragment
import com.gallevo.copilot.ui.trips.list.TripsViewModel
import com.gallevo.copilot.ui.vehicletagging.AddYourCarDialogFragment
import com.gallevo.copilot.ui.vehicletagging.VehicleViewModel
import com.gallevo.copilot.utils.AppUtils
import com.gallevo.copilot.utils.MeasurementUtils
import com.gallevo.onboarding.ui.error.ErrorHandlingActivity
import com.gallevo.onboarding.ui.error.GallevoIssueTypeHelper
import com.gallevo.onboarding.utils.PermissionManager
import com.gallevo.sdk.Gallevo
import com.gallevo.sdk.GallevoIssueType
import com.gallevo.sdk.GallevoOperationResult
import com.gallevo.sdk.GallevoSettingError
import com.gallevo.sdk.GallevoSettingWarning
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

/**
 * Hosts the bottom-navigation screens and the shared toolbar filter, and routes Gallevo SDK
 * errors, permission prompts and the overlay dialog for them.
 */
class MainActivity : AppCompatActivity(), ExpandableListView.OnChildClickListener, SettingsFragment.SendOperationResultInterface {

    private val viewModel: MainViewModel by viewModel()
    private val vehicleViewModel: VehicleViewModel by viewModel()
    /**
     * Starts true and is set from the "not_now_pressed_key" extra when a RESULT_FIRST_USER result
     * arrives; while false, startErrorHandlingActivity shows errors inline instead of opening
     * ErrorHandlingActivity.
     */
    private var shouldStartErrorActivity: Boolean = true
    /**
     * Rebuilt in handleErrors with associateBy, so when two errors share a type the later one
     * wins; passed whole to PermissionManager on a child click.
     */
    private var errorLookup = mapOf<GallevoIssueType, GallevoSettingError>()
    /**
     * Assigned in setupNavigation, which onCreate runs, and read by onSupportNavigateUp, so it
     * must not be read before onCreate has run.
     */
    private lateinit var appBarConfiguration: AppBarConfiguration
    private val profileViewModel: ProfileViewModel by viewModel()
    private val tripsViewModel: TripsViewModel by viewModel()
    /**
     * Last valid trip count seen by the allTrips observer; null until the first emission, so that
     * first emission always acts.
     */
    private var totalTrips: Int? = null
    /**
     * Filled by the vehicle list observer and overwritten with the active vehicles fetched when
     * the profile filter is tapped; can still be null when the first score fetch or trip count
     * runs.
     */
    private var vehicleList: List<Vehicle>? = null
    /**
     * True only when at least one vehicle exists and none has a Bluetooth id; a null or empty list
     * gives false.
     */
    private var allUntaggedVehicles: Boolean = false

    /**
     * Only these four destinations change anything; any other destination leaves the previous
     * title, filter and click handler in place.
     */
    private val destinationChangeListener =
        NavController.OnDestinationChangedListener { _: NavController, destination: NavDestination, _: Bundle? ->
            when (destination.id) {
                R.id.trips_dest -> {
                    setToolbarTitle(R.string.trips)
                    selectCarLogic()
                    setupFilter(destination.id)
                }
                R.id.profile_dest -> {
                    setToolbarTitle(R.string.driving_profile)
                    setupFilter(destination.id)
                    selectCarLogic()
                }
                R.id.settings_dest -> {
                    setToolbarTitle(R.string.settings)
                    // Title display is turned off in onCreate, so the visible text is the
                    // toolbarTitle view set above; the action bar title is set as well.
                    supportActionBar?.setTitle(R.string.settings)
                    setupFilter(destination.id)
                }
                R.id.leader_board_dest -> {
                    setToolbarTitle(R.string.leader_board)
                    setupFilter(destination.id)
                }
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // The toolbar must be the support action bar before setupNavigation calls
        // setupActionBarWithNavController.
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayShowTitleEnabled(false)
        loadBrandLogo()
        setupNavigation()
        // The overlay dialog is initialised here so that it is ready before onStart's
        // checkOverlayPermission may show it.
        initOverlayDialog()
        setupGallevoSDK()
        val auth = FirebaseAuth.getInstance()
        authenticateFirebase(auth)
        // Runs after navigation setup, so this title stays until the next destination change; in
        // blind mode none of the four destinations match, so it stays.
        setToolbarTitle(R.string.driving_profile)
        addObservers()
    }

    private fun addObservers() {
        tripsViewModel.numberOfSelectedFilter.observe(
            this
        ) {
            tripsPageObserver()
        }

        profileViewModel.selectedVehicle.observe(this) {
            profilePageObserver()
        }

        // Counts trips that pass isValidDrive under the current motorcycle mode; with a vehicle
        // selected it also drops trips for which filterTripsUsingResolvedVehicleId returns true.
        // Example: 10 trips, 8 valid, 3 of those matched gives 5.
        profileViewModel.allTrips.observe(this) { result ->
            val validTripCount = profileViewModel.selectedVehicle.value?.vehicleId?.let { id ->
                result.filter { trip ->
                    TripUtility.isValidDrive(
                        trip,
                        AppUtils.isMotorcycleModeEnabled(),
                    )
                }.filterNot {
                    TripUtility.filterTripsUsingResolvedVehicleId(it, id, vehicleList)
                }.size
            } ?: result.filter { trip ->
                TripUtility.isValidDrive(
                    trip,
                    AppUtils.isMotorcycleModeEnabled(),
                )
            }.size

            // Acts only on the first emission or a changed count. For example, 5 then 5 again does
            // nothing the second time, and a later 0 clears the selected vehicle and stores 0.
            if (totalTrips == null || validTripCount != totalTrips) {
                if (validTripCount > 0) {
                    profilePageScoreObserver()
                } else {
                    profilePageFilterObserver()
                }
                totalTrips = validTripCount
            }
        }

        vehicleViewModel.vehicleList.observe(
            this
        ) { vehicleList ->
            this.vehicleList = vehicleList
            // Example: two vehicles with null and empty Bluetooth ids give true, and one tagged
            // vehicle among them gives false.
            allUntaggedVehicles =
                !vehicleList.isNullOrEmpty() && vehicleList.all { it.bluetoothId.isNullOrEmpty() }
        }
    }

    private fun profilePageFilterObserver() {
        // Clearing the selection fires the selectedVehicle observer, which refetches scores and
        // sets the filter label to "all cars".
        profileViewModel.selectedVehicle.value = null
    }

    private fun profilePageScoreObserver() {
        profileViewModel.fetchDriverScoreInfo(vehicleList)
    }

    /**
     * Runs on every selectedVehicle change, including a change to null.
     */
    private fun profilePageObserver() {
        profileViewModel.fetchDriverScoreInfo(vehicleList)
        setupProfilePageFilter()
    }

    private fun tripsPageObserver() {
        setupTripsPageFilter()
    }

    private fun loadBrandLogo() {
        // The view is sized before Glide loads into it; the bundled logo shows while the image
        // loads and again if the URL fails.
        setLogoDimension()
        Glide.with(this)
            .load(viewModel.getBrandLogoUrl())
            .placeholder(R.drawable.gallevo_logo)
            .error(R.drawable.gallevo_logo)
            .into(findViewById<ImageView>(R.id.brandLogo))
    }

    private fun setLogoDimension() {
        findViewById<ImageView>(R.id.brandLogo).apply {
            val dimensionPx: Int = viewModel.getLogoDimension(applicationContext)
            // Width and height take the same pixel value, so the logo is square; requestLayout
            // applies the changed params.
            layoutParams.width = dimensionPx
            layoutParams.height = dimensionPx
            requestLayout()
        }
    }

    private fun setToolbarTitle(@StringRes resource: Int) {
        // The safe call makes this do nothing when the layout has no toolbarTitle view.
        findViewById<TextView>(R.id.toolbarTitle)?.setText(resource)
    }

    private fun setupFilter(id: Int) {
        when (id) {
            R.id.settings_dest -> {
                hideFilter()
            }
            R.id.leader_board_dest -> {
                hideFilter()
            }
            R.id.profile_dest -> {
                showFilter()
                setupProfilePageFilter()
            }
            R.id.trips_dest -> {
                showFilter()
                setupTripsPageFilter()
            }
        }
    }

    private fun hideFilter() {
        val filterGroup = findViewById<RelativeLayout>(R.id.filterGroup)
        filterGroup.visibility = View.GONE
    }

    private fun showFilter() {
        val filterGroup = findViewById<RelativeLayout>(R.id.filterGroup)
        filterGroup.visibility = View.VISIBLE
    }

    private fun setupProfilePageFilter() {
        // Motorcycle mode hides the filter even when setupFilter has just shown it.
        if (AppUtils.isMotorcycleModeEnabled()) {
            hideFilter()
            return
        }
        val selectedVehicle = profileViewModel.selectedVehicle.value
        if (selectedVehicle != null) {
            // The label is the selected vehicle's nickname, or "all cars" with no selection,
            // always in B100 with the plain arrow.
            findViewById<TextView>(R.id.filterTitle).text = selectedVehicle.nickname
        } else {
            findViewById<TextView>(R.id.filterTitle).text = getString(R.string.all_cars)
        }
        findViewById<TextView>(R.id.filterTitle).setTextColor(
            ContextCompat.getColor(
                this,
                R.color.B100,
            ),
        )
        findViewById<AppCompatImageView>(R.id.filter).setImageResource(R.drawable.down_arrow_filter)
    }

    private fun setupTripsPageFilter() {
        val numberOfSelectedFilter = tripsViewModel.numberOfSelectedFilter.value
        // A null count shows "all types" with the plain arrow but keeps whatever text colour was
        // set last.
        if (numberOfSelectedFilter == null) {
            findViewById<TextView>(R.id.filterTitle).text = getString(R.string.all_types)
            findViewById<AppCompatImageView>(R.id.filter).setImageResource(
                R.drawable.down_arrow_filter,
            )
            return
        }
        // A non-zero count such as 2 is shown through number_of_filters in ZG400 with the green
        // arrow, and 0 resets to "all types" in B100.
        if (numberOfSelectedFilter != 0) {
            findViewById<TextView>(R.id.filterTitle).setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.ZG400,
                ),
            )
            findViewById<TextView>(R.id.filterTitle).text =
                getString(R.string.number_of_filters, numberOfSelectedFilter)
            findViewById<AppCompatImageView>(R.id.filter).setImageResource(
                R.drawable.ic_down_arrow_filter_green,
            )
        } else {
            findViewById<TextView>(R.id.filterTitle).text = getString(R.string.all_types)
            findViewById<TextView>(R.id.filterTitle).setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.B100,
                ),
            )
            findViewById<AppCompatImageView>(R.id.filter).setImageResource(
                R.drawable.down_arrow_filter,
            )
        }
    }
    private fun showAddCarDialog() {
        // The dialog is wanted when the launch intent asks for it or it was never marked shown; it
        // then appears only if the active vehicle list is null or empty, and only then is the
        // shown flag set.
        val launchDialogRequest =
            intent.getBooleanExtra("show_add_your_car_dialog", false) ||
                !viewModel.isAddYourCarPopUpShown()

        if (launchDialogRequest) {
            vehicleViewModel.getAllActiveVehicles { list ->
                if (list.isNullOrEmpty()) {
                    AddYourCarDialogFragment.newInstance()
                        .show(supportFragmentManager, "add_your_car")
                    viewModel.setAddYourCarPopUpShown(true)
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so coming back from a settings screen repeats these checks;
        // checkOverlayPermission also leads to the SDK error check.
        checkLocationPermission()
        checkOverlayPermission()
        checkBluetoothPermission()
    }

    private fun checkBluetoothPermission() {
        // Acts only when the launch intent carries "turn_bluetooth_on_request"; a device with no
        // default adapter skips the call.
        if (intent.getBooleanExtra("turn_bluetooth_on_request", false)) {
            BluetoothAdapter.getDefaultAdapter()?.run {
                enable()
            }
        }
    }

    private fun checkPhysicalActivity() {
        // Below Android Q the physical-activity notification is neither shown nor hidden.
        if (PermissionManager.isAndroidQOrGreater()) {
            if (!PermissionManager.hasPhysicalActivityPermission(this)) {
                viewModel.showPhysicalPermissionNotification(R.string.physical_permission_notification_message)
            } else {
                viewModel.hidePhysicalPermissionNotification()
            }
        }
    }
    override fun onPause() {
        super.onPause()
        OverlayDialog.hide()
    }

    override fun onStop() {
        super.onStop()
        viewModel.disableFreshInstall()
    }

    override fun onSupportNavigateUp(): Boolean {
        val navController = findNavController(R.id.nav_host_fragment)
        // The fallback listener returns false, so from a top-level destination in
        // appBarConfiguration the up action reports that it was not handled.
        return navController.navigateUp(appBarConfiguration)
    }

    private fun setupGallevoSDK() {
        // On success this cleans notifications and updates the drive timeout. On a fresh install
        // it also shows a compatibility sheet, but only for a non-empty result, and stores the
        // fresh-install timestamp. A failure only shows a long toast.
        viewModel.initGallevoSdk { result: GallevoOperationResult ->
            if (result.isSuccess) {
                viewModel.cleanNotifications(this)
                viewModel.updateDriveTimeout()
                if (viewModel.isFreshInstall()) {
                    val compatibility =
                        viewModel.showDeviceCompatibility(
                            Gallevo.getEventSupportForDevice(applicationContext),
                            this,
                        )
                    if (compatibility.isNotEmpty()) {
                        val bottomSheet = RoundedBottomSheetDialogFragment(compatibility)
                        bottomSheet.show(
                            supportFragmentManager,
                            bottomSheet.tag
                        )
                    }
                    viewModel.setFreshInstallTimestamp()
                }
            } else {
                Toast.makeText(
                    this,
                    getString(R.string.gallevo_sdk_could_not),
                    Toast.LENGTH_LONG
                ).show()
            }
        }
    }

    private fun authenticateFirebase(auth: FirebaseAuth) {
        // The outcome is only logged; a failed sign-in does not change the screen.
        viewModel.firebaseAuthentication(
            auth,
        ) { task ->
            if (task.isSuccessful) {
                Log.i("MainActivity", "Firebase Authentication Successful")
            } else {
                Log.e("MainActivity", "Firebase Authentication Failed")
                Timber.e("Firebase authentication failed")
            }
        }
    }

    private fun setupNavigation() {
        val navController = findNavController(R.id.nav_host_fragment)
        // This configuration marks the four bottom tabs as top level, and blind mode replaces it
        // with all_set_dest as the only top-level destination.
        appBarConfiguration = AppBarConfiguration
            .Builder(R.id.profile_dest, R.id.trips_dest, R.id.settings_dest, R.id.leader_board_dest)
            .setDrawerLayout(null)
            .setFallbackOnNavigateUpListener { false }
            .build()
        // Blind mode inflates the fleet-map graph through the NavHostFragment and then removes the
        // container padding and hides the bottom bar and filter.
        if (viewModel.isBlindModeEnabled()) {
            val host: NavHostFragment = supportFragmentManager
                .findFragmentById(R.id.nav_host_fragment) as NavHostFragment
            val hostNavController = host.navController
            val inflater = hostNavController.navInflater
            val graph = inflater.inflate(R.navigation.fleetmap_nav_graph)
            navController.setGraph(graph)
            appBarConfiguration = AppBarConfiguration
                .Builder(R.id.all_set_dest)
                .setDrawerLayout(null)
                .setFallbackOnNavigateUpListener { false }
                .build()

            findViewById<LinearLayout>(R.id.mainContainerLayout).setPadding(0, 0, 0, 0)
            findViewById<BottomNavigationView>(R.id.bottomNavigationView).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.filterGroup).visibility = View.GONE
        } else {
            // Outside blind mode, the add-your-car prompt is offered only when motorcycle mode is
            // off.
            navController.setGraph(R.navigation.navigation_graph)
            if (!AppUtils.isMotorcycleModeEnabled()) {
                showAddCarDialog()
            }
        }

        // The listener is attached after the graph is set, so it sees destinations of whichever
        // graph was chosen.
        navController.addOnDestinationChangedListener(destinationChangeListener)
        findViewById<BottomNavigationView>(R.id.bottomNavigationView).setupWithNavController(
            navController,
        )
        findViewById<BottomNavigationView>(R.id.bottomNavigationView)
            .setItemTextColor(
                viewModel.getTextColorStates(),
            )
        findViewById<BottomNavigationView>(R.id.bottomNavigationView).itemIconTintList =
            (
                viewModel.getIconsColorStates()
                )
        // The empty listener consumes reselection, so tapping the current tab does not navigate
        // again.
        findViewById<BottomNavigationView>(R.id.bottomNavigationView)
            .setOnNavigationItemReselectedListener {
            }
        setupActionBarWithNavController(navController, appBarConfiguration)
        // The leader board tab is removed from the menu after the bar is wired when that feature
        // is off.
        if (!viewModel.isLeaderBoardEnabled()) {
            findViewById<BottomNavigationView>(R.id.bottomNavigationView).menu
                .removeItem(R.id.leader_board_dest)
        }
    }

    /**
     * Replaces the filter group's click listener on each call. At click time the primary
     * navigation fragment is checked, so the action follows the page shown then. A trips page
     * opens its filter dialog, and a profile page opens the Bluetooth dialog when every vehicle is
     * untagged. Otherwise it fetches active vehicles: with none it shows the add-your-car dialog,
     * and with some it caches them and opens the car list. Any other fragment does nothing.
     */
    private fun selectCarLogic() {
        val hostFragment: NavHostFragment =
            supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        findViewById<RelativeLayout>(R.id.filterGroup).setOnClickListener {
            val fragment =
                hostFragment.childFragmentManager.primaryNavigationFragment
            when (fragment) {
                is TripsFragment -> {
                    fragment.showFilterDialog()
                }
                is ProfileFragment -> {
                    if (allUntaggedVehicles) {
                        DialogHelper.associateBluetoothDialog(this)
                    } else {
                        vehicleViewModel.getAllActiveVehicles { list ->
                            if (list.isNullOrEmpty()) {
                                AddYourCarDialogFragment.newInstance()
                                    .show(supportFragmentManager, "add_your_car")
                                viewModel.setAddYourCarPopUpShown(true)
                            } else {
                                vehicleList = list
                                CarListBottomSheetDialogFragment.newInstance().show(
                                    fragment.childFragmentManager,
                                    "car_list",
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    fun isBlindMode(): Boolean {
        // Exposes the view model's blind-mode flag.
        return viewModel.isBlindModeEnabled()
    }

    private fun checkSdkErrorsAndWarnings() {
        // The first callback dismisses active notifications and passes nulls, which
        // startErrorHandlingActivity sends to handleErrors to hide the error list; the second
        // passes both lists on.
        viewModel.checkGallevoSdkErrorsOrWarnings(
            this,
            {
                CopilotNotificationProvider.dismissActiveNotifications(this)

                startErrorHandlingActivity(null, null)
            },
            { errors, warnings ->
                startErrorHandlingActivity(errors, warnings)
            },
        )
    }

    private fun startErrorHandlingActivity(
        errors: List<GallevoSettingError>?,
        warnings: List<GallevoSettingWarning>?,
    ) {
        // The error screen opens only while the flag is set and errors are non-null. Errors go as
        // an ArrayList extra, and warnings as a parcelable list only when present. Otherwise
        // handleErrors shows or hides the inline list.
        if (shouldStartErrorActivity && errors != null) {
            val intent = Intent(this, ErrorHandlingActivity::class.java)
            intent.putExtra("sdk_errors_extra_key", ArrayList(errors))
            if (warnings != null) {
                intent.putParcelableArrayListExtra(
                    "sdk_warnings_extra_key",
                    ArrayList(warnings),
                )
            }
            // Its result comes back through onActivityResult, where RESULT_FIRST_USER can clear
            // shouldStartErrorActivity.
            startActivityForResult(
                intent,
                0,
            )
        } else {
            handleErrors(errors)
        }
    }

    private fun checkLocationPermission() {
        if (!PermissionManager.hasLocationPermission(
                this,
            )
        ) {
            // On a fresh install the permission is requested with code 0x1, which
            // onRequestPermissionsResult matches; otherwise only a notification is shown.
            if (viewModel.isFreshInstall()) {
                PermissionManager.requestLocationPermission(
                    this,
                    0x1,
                )
            } else {
                viewModel.showLocationPermissionNotification(R.string.location_permission_notification_message)
            }
        } else {
            viewModel.hideLocationPermissionNotification()
            // The physical-activity check runs only once location permission is held.
            checkPhysicalActivity()
        }
    }

    private fun checkOverlayPermission() {
        // On a fresh install the SDK check waits for the overlay dialog's callback; otherwise it
        // runs at once.
        if (viewModel.isFreshInstall()) {
            OverlayDialog.show(this) {
                checkSdkErrorsAndWarnings()
            }
        } else {
            checkSdkErrorsAndWarnings()
        }
    }

    private fun initOverlayDialog() {
        // The registered action opens the system overlay-permission screen for this package and
        // then dismisses the dialog.
        OverlayDialog.init(this) { dialog ->
            val intent = Intent(
                Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:$packageName"),
            )

            // The result is handled in onActivityResult.
            startActivityForResult(intent, ACCESS_OVERLAY_PERMISSION_REQUEST_CODE)

            dialog.dismiss()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Code 0x1 handles location and code 3 handles physical activity; each of these reruns SDK
        // setup, and any code ends with the SDK error check.
        if (requestCode == 0x1) {
            // An empty grantResults array counts as a denial.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                viewModel.hideLocationPermissionNotification()
                checkPhysicalActivity()
            } else {
                if (PermissionManager.isAndroidQOrGreater()) {
                    // On Android Q and later, "don't ask again" on either foreground or background
                    // location picks the general message, and any other denial picks the
                    // open-settings message. Older versions check only foreground.
                    if (PermissionManager.isForegroundPermissionDenyAndDoNotAskAgain(
                            this,
                        ) ||
                        PermissionManager.isBackgroundPermissionDenyAndDoNotAskAgain(
                            this,
                        )
                    ) {
                        viewModel.showLocationPermissionNotification(R.string.location_permission_notification_message)
                    } else {
                        viewModel.showLocationPermissionNotification(R.string.location_permission_open_settings_to_allow)
                    }
                } else {
                    if (PermissionManager.isForegroundPermissionDenyAndDoNotAskAgain(
                            this,
                        )
                    ) {
                        viewModel.showLocationPermissionNotification(R.string.location_permission_notification_message)
                    } else {
                        viewModel.showLocationPermissionNotification(R.string.location_permission_open_settings_to_allow)
                    }
                }
            }
            setupGallevoSDK()
        } else if (requestCode == 3) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                viewModel.hidePhysicalPermissionNotification()
            } else {
                // The same rule applies to physical activity: "don't ask again" gives the general
                // message, and any other denial gives the open-settings message.
                if (PermissionManager.isPhysicalActivityPermissionDenyAndDoNotAskAgain(this)) {
                    viewModel.showPhysicalPermissionNotification(R.string.physical_permission_notification_message)
                } else {
                    viewModel.showPhysicalPermissionNotification(R.string.physical_permission_open_settings_to_allow)
                }
            }
            setupGallevoSDK()
        }
        checkSdkErrorsAndWarnings()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Checks run in order: a permission success reruns the SDK check, then any other RESULT_OK
        // finishes this activity, then RESULT_FIRST_USER reads the "not now" extra. Other results
        // do nothing.
        if (PermissionManager.isPermissionRequestSuccess(
                resultCode,
                requestCode,
                this,
            )
        ) {
            checkSdkErrorsAndWarnings()
        } else if (resultCode == Activity.RESULT_OK) {
            finish()
        } else if (resultCode == Activity.RESULT_FIRST_USER) {
            // A null intent leaves the flag unchanged. For example, an extra of true sets the flag
            // to false, so the next errors appear inline.
            if (data != null) {
                shouldStartErrorActivity =
                    !data.getBooleanExtra("not_now_pressed_key", false)
            }
        }
    }

    fun setupEmptyToolbar() {
        // The !! throws if no action bar is set; the title is cleared and the up arrow hidden.
        supportActionBar!!.apply {
            title = ""
            setDisplayHomeAsUpEnabled(false)
        }
    }

    /**
     * Filled in handleErrors and indexed by childPosition in onChildClick, so its order must match
     * the children given to the adapter.
     */
    var childErrors = listOf<GallevoSettingError>()

    private fun handleErrors(errors: List<GallevoSettingError>?) {
        // A null or empty list hides the error list and leaves errorLookup and childErrors as they
        // were.
        if (errors.isNullOrEmpty()) {
            findViewById<ExpandableListView>(R.id.errorExpandableList).visibility = View.GONE
        } else {
            findViewById<ExpandableListView>(R.id.errorExpandableList).visibility = View.VISIBLE
            errorLookup = errors.associateBy {
                it.type
            }
            // The children are the errors the helper knows, so a child's position indexes this list.
            childErrors = errors.filter { GallevoIssueTypeHelper.getGallevoIssueTypeSDKError(it) != null }
            val titleText = getString(R.string.unable_to_record_trips_fix)
            val children = errors.mapNotNull {
                GallevoIssueTypeHelper.getGallevoIssueTypeSDKError(it)
            }

            findViewById<ExpandableListView>(R.id.errorExpandableList).setOnChildClickListener(this)

            val listAdapter = ExpandableListAdapter(this, titleText, children)
            findViewById<ExpandableListView>(R.id.errorExpandableList).setAdapter(listAdapter)
            // The indicator starts 34 dp in from the list's current right edge; for example, a 400
            // px list with 34 dp converting to 102 px gives a start of 298.
            findViewById<ExpandableListView>(R.id.errorExpandableList).setIndicatorBoundsRelative(
                findViewById<ExpandableListView>(R.id.errorExpandableList).width - MeasurementUtils.convertDpToPixels(
                    34,
                    this,
                ),
                MeasurementUtils.convertDpToPixels(0, this),
            )
        }
    }
    override fun onChildClick(
        parent: ExpandableListView,
        v: View,
        groupPosition: Int,
        childPosition: Int,
        id: Long,
    ): Boolean {
        // Only childPosition is used; the matching error's type and the full lookup go to
        // PermissionManager.
        PermissionManager.handlePermissionErrors(
            childErrors[childPosition].type,
            this,
            errorLookup,
        )
        // Returning true marks the click as handled.
        return true
    }
    override fun sendOperationResult(result: Int) {
        // Result DELETE_VEHICLE (2) resets the filters. Setting the count to 0 re-fires the trips observer, and the
        // vehicle selection is cleared.
        if (result == DELETE_VEHICLE) {
            // Resetting the state of filter
            TripsFragment.resetFilterListToDefault()
            tripsViewModel.numberOfSelectedFilter.value = 0
            profilePageFilterObserver()
        }
    }
}

/**
 * Compared in sendOperationResult, where any other result value is ignored.
 */
const val DELETE_VEHICLE = 2
