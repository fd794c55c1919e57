/*
 * Backs the trip map screen. It owns a TripMapController built from the shared Store, and that
 * controller's current trip feeds both the trip-type update and the feedback email body.
 * updateTripType changes the trip on the IO dispatcher, then calls onFinish on the main thread.
 * The email properties fill string templates from Store fields and the trip. The remaining helpers
 * compare map taps with the trip's end points and fall back to a resource string for missing
 * addresses.
 */
package com.gallevo.copilot.ui.trips.detail

import android.app.Application
import android.content.Context
import android.os.Build
import androidx.lifecycle.ViewModel
import com.google.android.gms.maps.model.LatLng
import com.gallevo.copilot.R
import com.gallevo.copilot.data.entities.Trip
import com.gallevo.copilot.data.entities.UserTripType
import com.gallevo.copilot.data.repository.TripDetailRepository
import com.gallevo.copilot.data.repository.TripRepository
import com.gallevo.copilot.data.repository.WeeklyStatsRepository
import com.gallevo.copilot.data.store.Store
import com.gallevo.copilot.utils.DateUtils
import com.gallevo.copilot.utils.GallevoSdkUtils
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

class TripMapViewModel(
    private val application: Application,
    private val store: Store,
    private val tripRepository: TripRepository,
    private val tripDetailRepository: TripDetailRepository,
    private val weeklyStatsRepository: WeeklyStatsRepository
): ViewModel() {

    /**
     * Its trip may be null. In that case updateTripType writes nothing, and the email body uses a
     * default Trip().
     */
    val tripMapController = TripMapController(store)

    override fun onCleared() {
        super.onCleared()
        // Passes the clear on to the controller after the ViewModel's own cleanup.
        tripMapController.onCleared()
    }

    fun updateTripType(
        context: Context,
        tripType: UserTripType,
        feedbackVehicleId: String?,
        onFinish: () -> Unit
    ) {
        // GlobalScope is not tied to this ViewModel, so the update keeps running after onCleared.
        GlobalScope.launch(Dispatchers.IO) {
            tripMapController.trip?.let { trip ->
                trip.userTripType = tripType
                // A null or empty id keeps the trip's existing feedbackVehicleId.
                if (!feedbackVehicleId.isNullOrEmpty()) {
                    trip.feedbackVehicleId = feedbackVehicleId
                }
                // In sample-data mode only the local sample is updated. Otherwise the order is SDK
                // feedback, local trip update, remote feedback, then weekly stat sync.
                if(store.shouldShowTripSampleData()) {
                    tripRepository.updateTripSample(trip)
                } else {
                    GallevoSdkUtils.sendFeedback(context, trip.driveId, tripType)
                    tripRepository.updateTripTypeAndVehicleDetail(trip.startTimestamp, trip.userTripType, trip.feedbackVehicleId)

                    // tripType.name sends the enum constant's name as the feedback value.
                    val response = tripDetailRepository.updateFeedback(trip.startTimestamp, tripType.name, trip.feedbackVehicleId)
                    weeklyStatsRepository.syncWeeklyStat(trip.startTimestamp)
                    Timber.d("trip feedback ${tripType.name} updated: ${response.success}")
                }
            }
            // Runs whether or not a trip was loaded. It is skipped if any call above throws.
            withContext(Dispatchers.Main) {
                onFinish()
            }
        }
    }

    /**
     * A getter, so the date is read from the clock on every access.
     */
    val emailComposerSubject: String get() =
        application.applicationContext.getString(
            R.string.email_composer_subject_template,
            store.companyName,
            getDisplayName(),
            store.userId,
            DateUtils.calendarToString(Calendar.getInstance())
        )

    val emailComposerBodyText: String get() {
        // Without a loaded trip, an empty default trip fills the template
        val trip = tripMapController.trip ?: Trip()
        // The fold adds " ; lat,lng" for each predicted start point, so two points give " ;
        // 1.0,2.0 ; 3.0,4.0". Extrapolation is reported as Failed only when that list is empty.
        return application.applicationContext.getString(
            R.string.trip_feedback_body_text_template,
            store.companyName,
            "",
            store.userId,
            getDisplayName(),
            store.email,
            "3.12.0",
            Build.MODEL,
            Build.VERSION.RELEASE,
            trip.startTimestamp,
            trip.endTimestamp,
            trip.startAddress,
            trip.endAddress,
            store.isDvpEnabled(),
            store.isTransitEnabled(),
            "driveEnded=${trip.driveEnded} , driveAnalysed=${trip.driveAnalysed}, transitCompleted=${trip.transitCompleted}",
            trip.driveType,
            trip.predictedStartDataPoints.fold("") { acc, dp ->
                "$acc ; ${dp.latitude},${dp.longitude}"
            }.plus("\n Extrapolation Status:${if(trip.predictedStartDataPoints.isEmpty()) "Failed" else "Passed"}")
        )
    }

    /**
     * Joins the names with one space, so "A" and "B" give "A B".
     */
    private fun getDisplayName(): String = store.firstName + " " + store.lastName

    fun shouldShowTripTypeFeedbackDialog(): Boolean = store.shouldShowFeedbackMessage()

    /**
     * Uses exact double equality against the first event point. first() throws if eventDataPoints
     * is empty.
     */
    fun startLocationClicked(trip: Trip, selectedLatLng: LatLng): Boolean = trip.eventDataPoints.first().run {
        latitude == selectedLatLng.latitude && longitude == selectedLatLng.longitude
    }

    /**
     * Same check as startLocationClicked, against the last event point. last() throws on an empty
     * list.
     */
    fun endLocationClicked(trip: Trip, selectedLatLng: LatLng): Boolean = trip.eventDataPoints.last().run {
        latitude == selectedLatLng.latitude && longitude == selectedLatLng.longitude
    }

    /**
     * A null or empty first line falls back to the "unavailable" string. getEndAddress applies the
     * same rule to the end address.
     */
    fun getStartAddress(trip: Trip): String = trip.startAddress.firstLineAddress.let {
        if (it.isNullOrEmpty()) {
            application.applicationContext.getString(R.string.unavailable)
        } else {
            it
        }
    }

    fun getEndAddress(trip: Trip): String = trip.endAddress.firstLineAddress.let {
        if (it.isNullOrEmpty()) {
            application.applicationContext.getString(R.string.unavailable)
        } else {
            it
        }
    }

}
