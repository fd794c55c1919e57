/*
 * Backs the trips list screen. It exposes notifications and a trip list that comes either from
 * stored trips or from sample trips, depending on the store's sample-mode flag. It also loads
 * single trips and saves trip-type edits. When sample mode is off, those edits go to the SDK, then
 * to the database and the weekly stats. The list can be filtered by selected transport modes and
 * vehicles, and filtered results are sorted newest first.
 */
package com.gallevo.copilot.ui.trips.list

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.gallevo.copilot.R
import com.gallevo.copilot.data.entities.NotificationMessage
import com.gallevo.copilot.data.entities.TransportMode
import com.gallevo.copilot.data.entities.Trip
import com.gallevo.copilot.data.entities.TripUtility
import com.gallevo.copilot.data.entities.UserTripType
import com.gallevo.copilot.data.entities.Vehicle
import com.gallevo.copilot.data.repository.NotificationMessageRepository
import com.gallevo.copilot.data.repository.TripRepository
import com.gallevo.copilot.data.repository.WeeklyStatsRepository
import com.gallevo.copilot.data.store.Store
import com.gallevo.copilot.utils.GallevoSdkUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

class TripsViewModel(
    private val tripRepository: TripRepository,
    notificationMessageRepository: NotificationMessageRepository,
    private val store: Store,
    private val weeklyStatsRepository: WeeklyStatsRepository
) : ViewModel() {

    val notifications: LiveData<List<NotificationMessage>> =
        notificationMessageRepository.getMessages()

    /**
     * Both sources are fetched once when the object is built, and the mediator below chooses
     * between them.
     */
    private val dbTrips: LiveData<List<Trip>> = tripRepository.getTrips()
    private val sampleTrips: LiveData<List<Trip>> = tripRepository.getTripSamples()
    val trips: LiveData<List<Trip>> = MediatorLiveData<List<Trip>>().apply {
        addSource(dbTrips) { value ->
            if (store.shouldShowTripSampleData().not()) {
                this.value = value
            }
            // Once a non-empty stored list arrives outside sample mode, the label is hidden.
            // Nothing in this class sets it back to true.
            if (value.isNotEmpty() && store.shouldShowTripSampleData().not()) {
                sampleModeLabelVisibility.value = false
            }
        }
        // Stored trips are forwarded only while sample mode is off, and samples only while it
        // is on, so the sample-mode flag decides which source feeds the list.
        addSource(sampleTrips) { value ->
            if (store.shouldShowTripSampleData()) {
                this.value = value
            }
        }
    }
    val sampleModeLabelVisibility: MutableLiveData<Boolean> = MutableLiveData(true)
    val numberOfSelectedFilter = MutableLiveData<Int>()

    /**
     * The sample-mode flag decides whether the id is looked up among the examples or among stored
     * trips. The lookup runs on the IO dispatcher, and the callback is switched to Main so it can
     * touch views directly.
     */
    fun getTrip(id: Long, callback: (Trip?) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {

            val trip = if (store.shouldShowTripSampleData()) {
                tripRepository.getTripExample(id)
            } else {
                tripRepository.getTrip(id)
            }
            withContext(Dispatchers.Main) {
                callback(trip)
            }
        }
    }

    fun getSelectedMeasureUnit() = store.getMeasureUnitSelected()

    /**
     * GlobalScope is not cancelled with viewModelScope, so the update keeps running after this
     * ViewModel is cleared. In sample mode only the sample copy is changed and nothing is sent to
     * the SDK.
     */
    fun updateTripType(context: Context, trip: Trip) {
        GlobalScope.launch(Dispatchers.IO) {
            if (store.shouldShowTripSampleData()) {
                tripRepository.updateTripSample(trip)
            } else {
                GallevoSdkUtils.sendFeedback(
                    context,
                    trip.driveId,
                    trip.userTripType
                )
                // The stored trip is matched by its start timestamp. The weekly stat for that same
                // timestamp is synced only after the new type and vehicle are written.
                tripRepository.updateTripTypeAndVehicleDetail(
                    trip.startTimestamp,
                    trip.userTripType,
                    trip.feedbackVehicleId
                )
                weeklyStatsRepository.syncWeeklyStat(trip.startTimestamp)
            }
        }
    }

    fun shouldShowTripTypeFeedbackDialog(): Boolean = store.shouldShowFeedbackMessage()

    /**
     * Turns the selected transport modes into trip types. A selected mode with no trip type throws
     * at the non-null assertion. The set drops duplicates and keeps insertion order, so choosing
     * "travelling in" and also a mode of type TRAIN yields TRAIN only once. The result is empty
     * when nothing is selected.
     */
    fun getSelectedTripTypeFilter(tripTypeList: List<TransportMode>): List<UserTripType> {
        val selectedTripTypeList = mutableListOf<UserTripType>()
        val selectedTripTypeSet = mutableSetOf<UserTripType>()

        for (transportMode in tripTypeList) {
            if (transportMode.isSelected) {
                selectedTripTypeSet.add(transportMode.userTripType!!)
                checkIfTravellingInTrainOrBusIsSelected(transportMode, selectedTripTypeSet)
            }
        }
        if (selectedTripTypeSet.isNotEmpty()) {
            for (tripType in selectedTripTypeSet) {
                selectedTripTypeList.add(tripType)
            }
        }

        return selectedTripTypeList
    }

    // The "travelling in" option covers all non-car transport types
    private fun checkIfTravellingInTrainOrBusIsSelected(
        transportMode: TransportMode,
        selectedTripTypeSet: MutableSet<UserTripType>
    ) {
        if (transportMode.transportModeText == R.string.travelling_in) {
            selectedTripTypeSet.add(UserTripType.TRAIN)
            selectedTripTypeSet.add(UserTripType.BUS)
            selectedTripTypeSet.add(UserTripType.FLIGHT)
            selectedTripTypeSet.add(UserTripType.FERRY)
            selectedTripTypeSet.add(UserTripType.BICYCLE)
            selectedTripTypeSet.add(UserTripType.OTHER)
        }
    }

    /**
     * Selected vehicles with a null or empty id all collapse to the single entry "Other_Car".
     * Repeated ids appear once, in first-seen order.
     */
    fun getSelectedVehicleFilter(vehicleList: List<Vehicle>): List<String> {
        val selectedVehicleList = mutableListOf<String>()
        val selectedVehicleIdSet = mutableSetOf<String>()

        for (vehicle in vehicleList) {
            if (vehicle.isSelected) {
                //Check for other car id
                if (vehicle.vehicleId.isNullOrEmpty()) {
                    selectedVehicleIdSet.add("Other_Car")
                } else {
                    selectedVehicleIdSet.add(vehicle.vehicleId!!)
                }
            }
        }
        if (selectedVehicleIdSet.isNotEmpty()) {
            for (vehicleId in selectedVehicleIdSet) {
                selectedVehicleList.add(vehicleId)
            }
        }

        return selectedVehicleList
    }

    /**
     * The branch depends on which selections are non-empty. With both, the trips are filtered by
     * type and then by vehicle. With one, only that filter is applied. With neither, the result is
     * empty. Any exception is logged, and whatever had been collected so far is still sorted and
     * returned.
     */
    fun getFilteredList(
        tripTypeList: List<TransportMode>,
        vehicleList: List<Vehicle>,
        trips: List<Trip>
    ): List<Trip> {
        var selectedTripTypeList: List<UserTripType>
        var selectedVehicleIdList: List<String>
        val resultantTripsList = mutableListOf<Trip>()
        try {
            // Keyed by trip id, so a trip is kept once in the type-matched set.
            val resultantTripsSet = mutableMapOf<Long, Trip>()
            selectedTripTypeList = getSelectedTripTypeFilter(tripTypeList)
            selectedVehicleIdList = getSelectedVehicleFilter(vehicleList)

            if (selectedTripTypeList.isNullOrEmpty().not() && selectedVehicleIdList.isNullOrEmpty().not()) {
                for (tripType in selectedTripTypeList) {
                    for (trip in trips) {
                        if (trip.tripType == tripType) {
                            resultantTripsSet[trip.id] = trip
                        }
                    }
                }
                if (resultantTripsSet.isNullOrEmpty().not()) {
                    // For each selected vehicle id, a type-matched trip is added when
                    // filterTripsUsingResolvedVehicleId returns false for it. The checks run per
                    // vehicle id, so a trip that passes for two ids is added twice.
                    for (vehicleId in selectedVehicleIdList) {
                        for (trip in resultantTripsSet) {
                            if (!TripUtility.filterTripsUsingResolvedVehicleId(trip.value, vehicleId, vehicleList)) {
                                resultantTripsList.add(trip.value)
                            }
                        }

                    }
                }
            } else if (selectedTripTypeList.isNullOrEmpty().not()) {
                resultantTripsList.clear()
                resultantTripsList.addAll(getFilteredListBasedOnTripType(selectedTripTypeList, trips))
            } else if (selectedVehicleIdList.isNullOrEmpty().not()) {
                resultantTripsList.clear()
                resultantTripsList.addAll(getFilteredTripListBasedOnVehicle(selectedVehicleIdList, trips, vehicleList))
            }
        } catch (e: Exception) {
            Timber.e(e)
        }
        // Sorted by start timestamp, largest first. For example, trips starting at 300, 100 and
        // 200 come out as 300, 200, 100.
        if (resultantTripsList.isNullOrEmpty().not() && resultantTripsList.size > 1) {
            resultantTripsList.sortByDescending {
                it.startTimestamp
            }
        }
        return resultantTripsList
    }

    /**
     * Results are grouped by selected type in the order given. The caller re-sorts them by time.
     */
    private fun getFilteredListBasedOnTripType(
        selectedTripTypeList: List<UserTripType>,
        trips: List<Trip>
    ): List<Trip> {
        val resultantTripsList = mutableListOf<Trip>()
        for (tripType in selectedTripTypeList) {
            for (trip in trips) {
                if (trip.tripType == tripType) {
                    resultantTripsList.add(trip)
                }
            }
        }
        return resultantTripsList
    }

    /**
     * A trip is kept for each vehicle id for which the utility check returns false. Like the
     * combined branch, this can list the same trip more than once.
     */
    private fun getFilteredTripListBasedOnVehicle(
        selectedVehicleIdList: List<String>,
        trips: List<Trip>,
        vehicleList: List<Vehicle>
    ): List<Trip> {
        val resultantTripsList = mutableListOf<Trip>()
        for (vehicleId in selectedVehicleIdList) {
            for (trip in trips) {
                if (!TripUtility.filterTripsUsingResolvedVehicleId(trip, vehicleId, vehicleList)) {
                    resultantTripsList.add(trip)
                }
            }
        }
        return resultantTripsList
    }
}
