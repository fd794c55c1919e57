/*
 * Prepares the data behind a driver profile screen: weekly driver-score stats, leaderboard stats,
 * notifications, trips and the rows of a driving-habits list. fetchDriverScoreInfo reads weekly
 * stats on the IO dispatcher and picks one of two paths. If no week has trips, it shows sample
 * stats and switches sample mode on. Otherwise it switches sample mode off, loads leaderboard
 * stats and posts the real weeks. The sample-mode flag is kept in Store, and
 * sampleModeLabelVisibility mirrors it after each change.
 */
package com.gallevo.copilot.ui.profile

import android.app.Application

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.gallevo.copilot.R
import com.gallevo.copilot.data.entities.DrivingEvent
import com.gallevo.copilot.data.entities.DrivingEventTypeEnum
import com.gallevo.copilot.data.entities.DrivingHabitsDataModel
import com.gallevo.copilot.data.entities.EventGrade
import com.gallevo.copilot.data.entities.MeasureUnits
import com.gallevo.copilot.data.entities.NotificationMessage
import com.gallevo.copilot.data.entities.Trip
import com.gallevo.copilot.data.entities.Vehicle
import com.gallevo.copilot.data.entities.firestore.EventScore
import com.gallevo.copilot.data.entities.firestore.LeaderBoardStats
import com.gallevo.copilot.data.entities.firestore.WeeklyStat
import com.gallevo.copilot.data.repository.LeaderBoardStatsRepository
import com.gallevo.copilot.data.repository.NotificationMessageRepository
import com.gallevo.copilot.data.repository.TripRepository
import com.gallevo.copilot.data.repository.WeeklyStatsRepository
import com.gallevo.copilot.data.store.Store
import com.gallevo.copilot.utils.MeasurementUtils
import com.gallevo.copilot.utils.SampleObjects

import java.util.ArrayList
import java.util.Locale

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import timber.log.Timber

/**
 * notificationRepository is used only to fill notifications at construction, so it is not kept as
 * a field.
 */
class ProfileViewModel(
    notificationRepository: NotificationMessageRepository,
    private val store: Store,
    private val weeklyStatsRepository: WeeklyStatsRepository,
    private val leaderBoardStatsRepository: LeaderBoardStatsRepository,
    private val application: Application,
    private val tripRepository: TripRepository
) :
    ViewModel() {

    /**
     * Filled only through postValue, so it can be updated from the IO coroutine. A later post
     * replaces an earlier one, which lets the samples posted first be overwritten by real data.
     */
    val weeklyStats: MediatorLiveData<List<WeeklyStat>> = MediatorLiveData()
    /**
     * Starts with an empty LeaderBoardStats so observers get a value before any load finishes.
     */
    val leaderboardStatsLiveData: MutableLiveData<LeaderBoardStats> =
        MutableLiveData<LeaderBoardStats>().also { it.value = LeaderBoardStats() }

    /**
     * Read inside the coroutine at lookup time, so whichever vehicle is selected then decides both
     * the weekly stats and the leaderboard query. A null vehicle passes a null id.
     */
    val selectedVehicle: MutableLiveData<Vehicle> = MutableLiveData()
    val notifications: LiveData<List<NotificationMessage>> = notificationRepository.getMessages()
    /**
     * The label starts visible. In this class only enableSampleMode and disableSampleMode change it.
     */
    val sampleModeLabelVisibility: MutableLiveData<Boolean> = MutableLiveData<Boolean>().also { it.value = true }

    val lastName: String get() = store.lastName
    /**
     * Re-read from Store on every access, so it reflects enableSampleMode and disableSampleMode
     * right away.
     */
    val isSampleMode: Boolean get() = store.shouldShowProfileSampleData()
    /**
     * Each read calls tripRepository.getTrips() again.
     */
    val allTrips: LiveData<List<Trip>> get() = tripRepository.getTrips()

    private fun enableSampleMode() {
        store.setShouldShowProfileSampleData(true)
        // Posts the value read back from Store rather than the literal, so the label follows what
        // the store holds.
        sampleModeLabelVisibility.postValue(store.shouldShowProfileSampleData())
    }

    private fun disableSampleMode() {
        store.setShouldShowProfileSampleData(false)
        sampleModeLabelVisibility.postValue(store.shouldShowProfileSampleData())
    }

    fun populateExampleWeeklyStats() {
        weeklyStats.postValue(SampleObjects.getDriverScoreSamples())
    }

    /**
     * When sample mode is already on, samples are posted at once so the screen has data while the
     * IO lookup runs. The result of that lookup may later replace them.
     */
    fun fetchDriverScoreInfo(vehicleList: List<Vehicle>? = null) {
        if (isSampleMode) {
            weeklyStats.postValue(SampleObjects.getDriverScoreSamples())
        }

        viewModelScope.launch(Dispatchers.IO) {
            val weeklyStatListForVehicle =
                weeklyStatsRepository.getLifeTimeWeeklyStatsLocally(selectedVehicle.value?.vehicleId, vehicleList)

            Timber.d("Life Time weekly stats by vehicle id ${selectedVehicle.value?.vehicleId}: $weeklyStatListForVehicle")

            // Null and empty results both take the sample path.
            if (weeklyStatListForVehicle.isNullOrEmpty()) {
                sampleModeLogic()
                return@launch
            }

            // Drops weeks without trips. For example, weeks with trip counts 0, 3 and 0 leave one
            // entry.
            val filteredSummaries = weeklyStatListForVehicle.filter { it.tripCount > 0 }

            if (filteredSummaries.isEmpty()) {
                sampleModeLogic()
            } else {
                // The leaderboard is loaded before the stats are posted, so its post goes out
                // first. Both run in this IO coroutine.
                disableSampleMode()
                loadLeaderBoardStats()
                weeklyStats.postValue(filteredSummaries)
            }
        }

    }

    /**
     * Does nothing when sample mode is already on. In that case fetchDriverScoreInfo has already
     * posted samples at its start.
     */
    private fun sampleModeLogic() {
        if (!isSampleMode) {
            // Enable sample mode.
            enableSampleMode()
            weeklyStats.postValue(SampleObjects.getDriverScoreSamples())
            // Resets the leaderboard to a value with null and zero fields, so stats from an
            // earlier vehicle are not left on screen next to sample data.
            leaderboardStatsLiveData.postValue(LeaderBoardStats(null, null, 0,null, null, 0, null, 0, 0f))
        }
    }

    /**
     * Looks up the grade for the integer and returns its enum constant name.
     */
    fun getEventGradeString(eventGrade: Int) = EventGrade.getEventGrade(eventGrade).name

    fun getSelectedMeasureUnit() = store.getMeasureUnitSelected()

    fun isSelectedUnitKm() = getSelectedMeasureUnit() == MeasureUnits.KILOMETERS

    /**
     * Suspends in the caller's coroutine. The store's leaderboard flag and the selected vehicle id
     * are passed along with a fixed true.
     */
    private suspend fun loadLeaderBoardStats() {
        val enableLeaderBoard = store.isLeaderBoardEnabled
        val stats = leaderBoardStatsRepository.getLeaderBoardStats(true, enableLeaderBoard,selectedVehicle.value?.vehicleId)
        leaderboardStatsLiveData.postValue(stats)
    }

    /**
     * Builds five rows from one EventScore. A rate of -1 or 0, or a null score, gives the hyphen
     * text, and that text later sets hideOutOfFive. Locale.ENGLISH keeps the formatting the same
     * whatever the device locale is.
     */
    fun getDrivingEventAdapterData(eventScore: EventScore?): List<DrivingHabitsDataModel> {
        val noDataText = application.getString(R.string.hypen)
        val speedingData: String
        val aggroAccelDataString: String
        val hardBrakeDataString: String
        val hardTurnDataString: String
        val phoneUseDataString: String
        if (eventScore != null) {
            val oneDecimalPlace = application.getString(R.string.one_decimal_place)
            // A rate of -1 or 0 means there is no data for that event
            aggroAccelDataString =
                if (eventScore.rapidAcceleration != -1.0f && eventScore.rapidAcceleration != 0f)
                    String.format(Locale.ENGLISH, oneDecimalPlace, eventScore.rapidAcceleration)
                else noDataText
            hardBrakeDataString =
                if (eventScore.hardBrake != -1.0f && eventScore.hardBrake != 0f)
                    String.format(Locale.ENGLISH, oneDecimalPlace, eventScore.hardBrake)
                else noDataText
            hardTurnDataString =
                if (eventScore.hardTurn != -1.0f && eventScore.hardTurn != 0f)
                    String.format(Locale.ENGLISH, oneDecimalPlace, eventScore.hardTurn)
                else noDataText
            phoneUseDataString =
                if (eventScore.phoneUse != -1.0f && eventScore.phoneUse != 0f)
                    String.format(Locale.ENGLISH, oneDecimalPlace, eventScore.phoneUse)
                else noDataText
            speedingData =
                if (eventScore.overSpeeding != -1.0f && eventScore.overSpeeding != 0f)
                    String.format(Locale.ENGLISH, oneDecimalPlace, eventScore.overSpeeding)
                else noDataText
        } else {
            aggroAccelDataString = noDataText
            hardBrakeDataString = noDataText
            hardTurnDataString = noDataText
            phoneUseDataString = noDataText
            speedingData = noDataText
        }

        // Rows are added in display order: speeding, turning, braking, acceleration, phone use.
        // This differs from the order the strings were computed above.
        val drivingHabitsList = ArrayList<DrivingHabitsDataModel>()

        // The logic to compare with noDataText is to decide whether the data is unavailable
        // so that we can show sample data
        drivingHabitsList.add(
            DrivingHabitsDataModel(
                DrivingEvent.getEventColor(DrivingEventTypeEnum.SPEEDING),
                R.drawable.ic_overspeeding,
                R.string.speed_control_profile,
                speedingData,
                application.getString(R.string.drive_at_or_below, convertToSelectedUnit(10f)),
                hideOutOfFive = speedingData == noDataText
            )
        )
        // hideOutOfFive depends on an exact string match with noDataText, so any formatted value
        // is shown with its scale.
        drivingHabitsList.add(
            DrivingHabitsDataModel(
                DrivingEvent.getEventColor(DrivingEventTypeEnum.HARD_TURN),
                R.drawable.ic_hard_turn,
                R.string.smooth_turning_profile,
                hardTurnDataString,
                application.getString(R.string.slow_down_when_driving),
                hideOutOfFive = hardTurnDataString == noDataText
            )
        )
        drivingHabitsList.add(
            DrivingHabitsDataModel(
                DrivingEvent.getEventColor(DrivingEventTypeEnum.HARD_BRAKING),
                R.drawable.ic_hard_brake,
                R.string.soft_braking_profile,
                hardBrakeDataString,
                application.getString(R.string.apply_the_brakes_early),
                hideOutOfFive = hardBrakeDataString == noDataText
            )
        )
        drivingHabitsList.add(
            DrivingHabitsDataModel(
                DrivingEvent.getEventColor(DrivingEventTypeEnum.ACCELERATION),
                R.drawable.ic_aggresive_acceleration,
                R.string.gentle_acceleration_profile,
                aggroAccelDataString,
                application.getString(R.string.accelerate_slowly_and),
                hideOutOfFive = aggroAccelDataString == noDataText
            )
        )
        drivingHabitsList.add(
            DrivingHabitsDataModel(
                DrivingEvent.getEventColor(DrivingEventTypeEnum.PHONE_USE),
                R.drawable.ic_phone_use,
                R.string.focused_driving_profile,
                phoneUseDataString,
                application.getString(R.string.limit_phone_use),
                hideOutOfFive = phoneUseDataString == noDataText
            )
        )
        // The list always has exactly five entries, with or without a score.
        return drivingHabitsList
    }

    /**
     * The when covers both MeasureUnits values, so it needs no else branch. The input is taken as
     * mph. For kilometers, 10 is converted with MeasurementUtils.convertMphToKmph, printed with no
     * decimals and followed by the kph suffix. For miles, it is printed as 10 followed by the mph
     * suffix.
     */
    private fun convertToSelectedUnit(speed: Float): String {
        return when (getSelectedMeasureUnit()) {
            MeasureUnits.KILOMETERS -> "${String.format("%.0f", MeasurementUtils.convertMphToKmph(speed))}" + application.getString(R.string.kph)
            MeasureUnits.MILES -> "${String.format("%.0f", speed)}" + application.getString(R.string.mph)
        }
    }
}
