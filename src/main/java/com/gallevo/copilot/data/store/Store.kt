package com.gallevo.copilot.data.store

import com.gallevo.copilot.data.entities.MeasureUnits
import com.gallevo.onboarding.store.OnboardingStore

/**
 * A key-value settings contract that extends OnboardingStore. SharedStore implements it on top of
 * one SharedPreferences file.
 */
interface Store : OnboardingStore {

    fun setTurnOnBluetoothCounter(counter: Int)

    fun getTurnOnBluetoothCounter(): Int

    fun setAreYouDrivingCounter(counter: Int)

    fun getAreYouDrivingCounter(): Int

    fun setTurnOnBluetoothLastTimestamp(timeStamp: Long)

    fun setAreYouDrivingLastTimestamp(timeStamp: Long)

    fun getTurnOnBluetoothLastTimestamp(): Long

    fun getAreYourDrivingLastTimestamp(): Long

    /**
     * True until setFreshInstall(false) is called. SharedStore defaults to true for a new
     * preferences file.
     */
    fun isFreshInstall(): Boolean

    fun setFreshInstall(isFreshInstall: Boolean)

    fun shouldShowTripSampleData(): Boolean

    fun setShouldShowTripSampleData(shouldShowTripSampleData: Boolean)

    fun shouldShowProfileSampleData(): Boolean

    fun setShouldShowProfileSampleData(shouldShowProfileSampleData: Boolean)

    fun getMeasureUnitSelected(): MeasureUnits

    fun setMeasureUnitSelected(unit: MeasureUnits)

    /**
     * Not a pure query. SharedStore records the current time whenever it returns true, which
     * starts the next 5-hour wait.
     */
    fun shouldShowFeedbackMessage(): Boolean

    fun setLastTimeFeedbackMessageShowed(timeInMillis: Long)

    fun isDriverVsPassengerSettingsAssigned(): Boolean

    fun setDriverVsPassengerSettingsAssigned(value: Boolean)

    fun getDriverFrequencyInWeek(): Float

    fun setDriverFrequencyInWeek(value: Float)

    fun getDriverFrequencyInWeekend(): Float

    fun setDriverFrequencyInWeekend(value: Float)

    fun isTransitEnabled(): Boolean

    fun setTransitEnabled(value: Boolean)

    fun isDvpEnabled(): Boolean

    fun setDvpEnabled(value: Boolean)

    fun isBasicOnBoardingSeenByUser(): Boolean

    fun setBasicOnBoardingSeenByUser(value: Boolean)

    fun setDriveTimeoutInMinutes(minutes: Int)

    /**
     * Returns minutes, the same unit setDriveTimeoutInMinutes takes. SharedStore returns -1 when
     * nothing has been set.
     */
    fun getDriveTimeout(): Int

    fun getSessionId(): String

    fun setSessionId(sessionId: String)

    fun getFirestoreVersion(): Int

    fun setFirestoreVersion(version: Int)

    fun getBlindModeEnabled(): Boolean

    fun setBlindModeEnabled(value: Boolean)

    fun getPIIFreeModeEnabled(): Boolean

    fun setPIIFreeModeEnabled(value: Boolean)

    fun getExtrapolationEnabled(): Boolean

    fun setExtrapolationEnabled(value: Boolean)

    fun getFreshInstallTimestamp(): Long

    fun setFreshInstallTimestamp(timeStamp: Long)

    fun getIsTrackMileageAccuratelyShown(): Boolean

    fun setIsTrackMileageAccuratelyShown(shown: Boolean)

    fun isAddYourCarPopUpShown(): Boolean

    fun setAddYourCarPopUpShown(shown: Boolean)
}
