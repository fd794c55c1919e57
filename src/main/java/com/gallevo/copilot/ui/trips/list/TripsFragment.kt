/*
 * Shows the user's trips in a RecyclerView, keeps trip-type and vehicle filters applied when the
 * trip list refreshes, and records trip-type feedback both on the trip and in the repository.
 * onCreateView builds the adapter, attaches TripItemController as the row callback, and starts
 * observers on trips, sample mode and notifications from the activity-scoped TripsViewModel. The
 * current filter selections live in the companion object, so they outlive this fragment instance
 * and are shared by every instance until resetFilterListToDefault clears them. Filter choices come
 * back through onApplyFilterButtonClicked, which filters the cached trips and stores the
 * selections for later refreshes.
 */
package com.gallevo.copilot.ui.trips.list

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.navigation.ActivityNavigator
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import com.gallevo.copilot.R
import com.gallevo.copilot.core.SessionJob
import com.gallevo.copilot.data.entities.TransportMode
import com.gallevo.copilot.data.entities.Trip
import com.gallevo.copilot.data.entities.UserTripType
import com.gallevo.copilot.data.entities.Vehicle
import com.gallevo.copilot.data.repository.TripDetailRepository
import com.gallevo.copilot.databinding.FragmentTripsBinding
import com.gallevo.copilot.ui.custom.NotificationPanel
import com.gallevo.copilot.ui.custom.NotificationPanelActions
import com.gallevo.copilot.ui.dialog.DialogHelper
import com.gallevo.copilot.ui.trips.TripsAdapter
import com.gallevo.copilot.ui.trips.TripsFilterDialogFragment
import com.gallevo.copilot.ui.trips.detail.TripMapActivity
import com.gallevo.copilot.ui.vehicletagging.VehicleViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.KoinComponent
import org.koin.core.inject
import timber.log.Timber

private const val TRIPS_FILTER_DIALOG = "trips_filter_dialog"

/**
 * This is the key under which navigateToTripMapActivity puts the trip Parcelable; that method uses
 * the same literal.
 */
const val TRIP_KEY = "trip_key"
const val TRIP_START_TIMESTAMP = "start_time_stamp"
const val USER_TRIP_TYPE = "user_trip_type"

class TripsFragment : Fragment(), TripsListener, TripItemController.SwipeMenuListener,
    TripsFilterDialogFragment.OnApplyFilterButtonClickListener, KoinComponent {

    companion object {
        /**
         * An empty list means no vehicle selection has been stored yet.
         */
        private var vehicleFilterList: MutableList<Vehicle> = ArrayList()
        /**
         * An empty list means no filter is stored. observeTrips relies on this to decide whether a
         * refreshed list must be filtered.
         */
        private var tripTypeFilterList: MutableList<TransportMode> = ArrayList()
        /**
         * This flag is passed to the filter dialog. filterTripList sets it to false once a filter
         * is applied while trips are present, and resetFilterListToDefault sets it back to true.
         */
        var isFilterClickedFirstTime = true
        /**
         * On the first call this fills the list with all six trip types selected, which gives a
         * select-all default. Later calls return the stored list, which may be a caller's list set
         * through updateTripTypeFilterList. Calling it also makes tripTypeFilterList non-empty,
         * and from then on observeTrips sends filtered lists to the adapter.
         */
        fun getTripTypeList(): List<TransportMode> {
            if (tripTypeFilterList.isEmpty()) {
                tripTypeFilterList.add(
                    TransportMode(
                        R.drawable.car_driver_blue_bg,
                        R.string.driving_car,
                        UserTripType.DRIVER,
                        true
                    )
                )
                tripTypeFilterList.add(
                    TransportMode(
                        R.drawable.ic_car_passenger,
                        R.string.passenger_in_car,
                        UserTripType.PASSENGER,
                        true
                    )
                )
                tripTypeFilterList.add(
                    TransportMode(
                        R.drawable.ic_motorcycle,
                        R.string.driving_a_motorcycle,
                        UserTripType.MOTORCYCLE_DRIVER,
                        true
                    )
                )
                tripTypeFilterList.add(
                    TransportMode(
                        R.drawable.ic_helmet,
                        R.string.passenger_on_a,
                        UserTripType.MOTORCYCLE_PASSENGER,
                        true
                    )
                )
                tripTypeFilterList.add(
                    TransportMode(
                        R.drawable.ic_train,
                        R.string.travelling_in,
                        UserTripType.NONE,
                        true
                    )
                )
                tripTypeFilterList.add(
                    TransportMode(
                        R.drawable.ic_dont_remember,
                        R.string.don_t_remember,
                        UserTripType.DO_NOT_REMEMBER,
                        true
                    )
                )
                return tripTypeFilterList
            }
            return tripTypeFilterList
        }

        /**
         * The caller's list reference is stored, not a copy, so later changes to that list show up
         * here as well.
         */
        fun updateTripTypeFilterList(tripTypeList: MutableList<TransportMode>) {
            tripTypeFilterList = tripTypeList
        }

        fun updateVehicleFilterList(vehicleList: MutableList<Vehicle>) {
            vehicleFilterList = vehicleList
        }

        /**
         * Restores the first-run state with empty lists and the first-time flag set. The next
         * getTripTypeList call therefore rebuilds the all-selected defaults.
         */
        fun resetFilterListToDefault() {
            isFilterClickedFirstTime = true
            tripTypeFilterList = ArrayList<TransportMode>()
            vehicleFilterList = ArrayList<Vehicle>()
        }
    }

    private lateinit var adapter: TripsAdapter
    private lateinit var binding: FragmentTripsBinding
    internal lateinit var filterListDialog: TripsFilterDialogFragment
    private lateinit var tripItemTouchHelper: ItemTouchHelper

    private val vehicleViewModel: VehicleViewModel by viewModel()
    private val viewModel: TripsViewModel by activityViewModels()
    private val tripDetailRepository: TripDetailRepository by inject()
    private val ioScope = CoroutineScope(Dispatchers.IO + SessionJob())

    /**
     * Holds the last unfiltered list from the view model. filterTripList filters from this cache,
     * not from what the adapter currently shows.
     */
    private var trips: MutableList<Trip> = ArrayList()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The adapter starts empty, and observeTrips fills it when the trips LiveData emits.
        adapter = TripsAdapter(
            trips = arrayListOf(),
            vehicleViewModel = vehicleViewModel,
            unit = viewModel.getSelectedMeasureUnit(),
            tripsListener = this
        )

        binding = FragmentTripsBinding.inflate(inflater).apply {
            viewModel = this@TripsFragment.viewModel
            lifecycleOwner = viewLifecycleOwner
        }
        vehicleViewModel.getAllVehicles { }
        observeVehicles()

        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(activity)
            hasFixedSize()
            adapter = this@TripsFragment.adapter
        }
        // Building the controller also registers it as the adapter's feedback listener, and the
        // choices it collects come back to onDriverOptionClicked. context!! throws if the fragment
        // is not attached.
        tripItemTouchHelper = ItemTouchHelper(TripItemController(context!!, adapter, this))
        tripItemTouchHelper.attachToRecyclerView(binding.recyclerView)

        observeTrips()
        applySampleMode()

        setUpNotificationPanel()

        return binding.root
    }

    private fun observeVehicles() {
        vehicleViewModel.vehicleListWithUnknownVehicle
            .observe(this, Observer<List<Vehicle>> { })
    }

    fun showFilterDialog() {
        // Only one filter dialog is allowed at a time: a new one is created only when no fragment
        // is found under this tag.
        val isDialogShown =
            childFragmentManager.findFragmentByTag("trips_filter_dialog")
        if (isDialogShown == null) {
            filterListDialog = TripsFilterDialogFragment.newInstance(
                isFilterClickedFirstTime,
                vehicleFilterList
            )
            filterListDialog.show(childFragmentManager, "trips_filter_dialog")
            filterListDialog.setOnApplyFilterClickListener(this)
        }
    }

    private fun observeTrips() {
        // An empty emission clears both the cache and the adapter. A non-empty one replaces the
        // cache, and the adapter gets the filtered list if trip-type filters are stored, or every
        // trip if none are.
        viewModel.trips.observe(viewLifecycleOwner, Observer<List<Trip>> { it ->
            if (it.isNotEmpty()) {
                trips = it.toMutableList()
                // Keep an active filter applied to the refreshed trips
                if (tripTypeFilterList.isNotEmpty()) {
                    val tempList =
                        viewModel.getFilteredList(tripTypeFilterList, vehicleFilterList, trips)
                    adapter.updateData(tempList, vehicleViewModel)
                } else {
                    adapter.updateData(it, vehicleViewModel)
                }
            } else {
                trips = ArrayList()
                adapter.updateData(it, vehicleViewModel)
            }
        })
    }

    private fun applySampleMode() {
        viewModel.sampleModeLabelVisibility.observe(viewLifecycleOwner) { visible ->
            binding.sampleModeLabel.visibility = if (visible) View.VISIBLE else View.GONE
        }
    }

    private fun setUpNotificationPanel() {
        viewModel.notifications.observe(viewLifecycleOwner) {
            // Only notifications with the id driving_detected count. The first match is shown in
            // the panel, and when there is no match the panel is hidden.
            val notification =
                it.filter { it.id == "driving_detected" }
            if (notification.isNotEmpty()) {
                requireView().findViewById<NotificationPanel>(R.id.notification_panel)
                    .setNotificationMessage(notification.first())
            } else {
                requireView().findViewById<NotificationPanel>(R.id.notification_panel).hide()
            }
        }

        binding.notificationPanel.setOnClickListener {
            // Uses the id of the notification shown in the panel.
            val notificationId =
                viewModel.notifications.value?.firstOrNull { it.id == "driving_detected" }?.id
            NotificationPanelActions.execute(requireActivity(), notificationId)
        }
    }

    override fun onTripClicked(tripId: Long) {
        // Navigation happens only when getTrip returns a non-null trip.
        viewModel.getTrip(tripId) { trip -> trip?.let(::navigateToTripMapActivity) }
    }

    /**
     * Builds an ActivityNavigator destination with an explicit intent for TripMapActivity and
     * passes the trip as a Parcelable under the TRIP_KEY value.
     */
    private fun navigateToTripMapActivity(trip: Trip) {
        val activityNavigator = ActivityNavigator(requireContext())
        val destination = activityNavigator.createDestination()
        destination.intent = Intent(context, TripMapActivity::class.java)

        val bundle = Bundle()
        bundle.putParcelable("trip_key", trip)
        ActivityNavigator(requireContext()).navigate(destination, bundle, null, null)
    }

    override fun onDriverOptionClicked(
        userTripType: UserTripType,
        position: Int,
        feedbackVehicleId: String?
    ) {
        if (position >= 0) { //trip exist in list
            val trip = adapter.trips[position]
            // A null or empty id keeps the trip's current feedbackVehicleId, and that value is
            // what gets sent to the repository below.
            feedbackVehicleId?.let {
                if (feedbackVehicleId.isNotEmpty()) {
                    trip.feedbackVehicleId = feedbackVehicleId
                }
            }
            // The trip object held by the adapter is changed in place before updateTripType. That
            // is why the notifyItemChanged call in TripItemController afterwards shows the new
            // type.
            trip.userTripType = userTripType
            updateTripType(trip)

            // A score of zero or more picks the driving feedback dialog, and a negative score
            // picks the non-driving one. Either dialog appears only when
            // shouldShowTripTypeFeedbackDialog allows it.
            if (trip.score >= 0) {
                showFeedbackDialog()
            } else {
                showNonDrivingFeedbackDialog()
            }

            // The repository update runs on the IO scope and is not awaited, and its result is
            // only logged. The trip is identified by startTimestamp and the type is sent as its
            // enum name.
            ioScope.launch {
                val result = tripDetailRepository.updateFeedback(
                    trip.startTimestamp,
                    userTripType.name,
                    trip.feedbackVehicleId
                )
                Timber.d("trip feedback ${userTripType.name} updated: ${result.success}")
            }
        } else {
            // With a negative position no trip is changed or sent, and only the non-driving dialog
            // may appear.
            showNonDrivingFeedbackDialog()
        }
    }

    private fun updateTripType(trip: Trip) {
        // This is skipped while the fragment is detached, because context is null then.
        context?.let {
            viewModel.updateTripType(it, trip)
        }
    }

    private fun showFeedbackDialog() {
        if (viewModel.shouldShowTripTypeFeedbackDialog()) {
            context?.let {
                DialogHelper.showTripTypeFeedbackDialog(it)
            }
        }
    }

    private fun showNonDrivingFeedbackDialog() {
        if (viewModel.shouldShowTripTypeFeedbackDialog()) {
            context?.let {
                DialogHelper.showTripTypeFeedbackNonDrivingDialog(it)
            }
        }

    }

    override fun onApplyFilterButtonClicked(
        tripTypeList: List<TransportMode>,
        vehicleList: MutableList<Vehicle>,
        isAllFilterOptionSelected: Boolean
    ) {
        // Exceptions thrown while applying the filter are logged and not rethrown.
        try {
            // filterListDialog is assigned only in showFilterDialog, and without this check
            // dismiss would throw UninitializedPropertyAccessException.
            if (::filterListDialog.isInitialized) {
                filterListDialog.dismiss()
            }
            // Sets the badge count. It is zero when every option is selected; otherwise it is the
            // selected trip types plus the selected vehicles, so two types and one vehicle give 3.
            if (isAllFilterOptionSelected) {
                viewModel.numberOfSelectedFilter.value = 0
            } else {
                viewModel.numberOfSelectedFilter.value =
                    viewModel.getSelectedTripTypeFilter(tripTypeList).size + viewModel.getSelectedVehicleFilter(
                        vehicleList
                    ).size
            }
            filterTripList(isAllFilterOptionSelected, tripTypeList.toMutableList(), vehicleList)
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    private fun filterTripList(
        isAllFilterOptionSelected: Boolean, tripTypeList: MutableList<TransportMode>,
        vehicleList: MutableList<Vehicle>
    ) {
        // With no cached trips nothing is filtered or stored, and isFilterClickedFirstTime keeps
        // its value.
        if (trips.isNotEmpty()) {
            if (isAllFilterOptionSelected) {
                // When every option is selected, all cached trips are shown without calling
                // getFilteredList.
                adapter.updateData(trips, vehicleViewModel)
            } else {
                val tempList = viewModel.getFilteredList(tripTypeList, vehicleList, trips)
                adapter.updateData(tempList, vehicleViewModel)
            }

            isFilterClickedFirstTime = false

            // These stored selections are what observeTrips applies again when the trips LiveData
            // emits later.
            updateTripTypeFilterList(tripTypeList)
            updateVehicleFilterList(vehicleList)
        }
    }
}
