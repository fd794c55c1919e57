/*
 * Declares the persisted settings, counters and one-time flags on top of OnboardingStore, so
 * callers depend on this contract rather than on SharedPreferences; SharedStore implements it with
 * one key per member.
 */
package com.gallevo.copilot.data.store

import com.gallevo.copilot.data.entities.MeasureUnits
import com.gallevo.onboarding.store.OnboardingStore

interface Store : OnboardingStore {

    var turnOnBluetoothCounter: Int

    var areYouDrivingCounter: Int

    var turnOnBluetoothLastTimestamp: Long

    var areYouDrivingLastTimestamp: Long

    /**
     * Get/set function pairs and var properties both map to single stored values, and their
     * defaults apply until a setter has run.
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
     * In SharedStore this is not a pure query: a true result also records the current time, so
     * call it once for each actual showing.
     */
    fun shouldShowFeedbackMessage(): Boolean

    fun setLastTimeFeedbackMessageShowed(timeInMillis: Long)

    var isDriverVsPassengerSettingsAssigned: Boolean

    var driverFrequencyInWeek: Float

    var driverFrequencyInWeekend: Float

    fun isTransitEnabled(): Boolean

    fun setTransitEnabled(value: Boolean)

    fun isDvpEnabled(): Boolean

    fun setDvpEnabled(value: Boolean)

    fun isBasicOnBoardingSeenByUser(): Boolean

    fun setBasicOnBoardingSeenByUser(value: Boolean)

    var driveTimeoutInMinutes: Int

    var sessionId: String

    fun getFirestoreVersion(): Int

    fun setFirestoreVersion(version: Int)

    var blindModeEnabled: Boolean

    var PIIFreeModeEnabled: Boolean

    var extrapolationEnabled: Boolean

    var freshInstallTimestamp: Long

    var isTrackMileageAccuratelyShown: Boolean

    var isAddYourCarPopUpShown: Boolean
}
