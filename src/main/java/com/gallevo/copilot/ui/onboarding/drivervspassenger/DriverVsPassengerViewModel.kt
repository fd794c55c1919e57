/*
 * Holds the onboarding choice of how often the user drives on weekdays and on weekends. Slider
 * positions become rounded fractions that stay in memory until saveDriverVsPassengerSettings
 * copies them to the store. It then sends them with the user id through the repository on the IO
 * dispatcher and reports back on the main thread. The two slider-enabled flags feed
 * slidersObserver, which emits true once both are set while the continue button is not enabled.
 */
package com.gallevo.copilot.ui.onboarding.drivervspassenger

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.gallevo.copilot.data.entities.DriverFrequencyBody
import com.gallevo.copilot.data.repository.DriverVsPassengerRepository
import com.gallevo.copilot.data.store.Store
import com.gallevo.copilot.utils.MathUtils
import com.gallevo.onboarding.exception.NetworkException

import timber.log.Timber

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DriverVsPassengerViewModel(
    private val store: Store,
    private val repository: DriverVsPassengerRepository
) : ViewModel() {

    /**
     * Stays null until the matching setter runs, and a null value leaves the stored frequency
     * unchanged on save.
     */
    private var weekFrequency: Float? = null
    private var weekendFrequency: Float? = null

    var isWeekdaySliderEnabled = false
        set(value) {
            field = value
            notifySliderObserver()
        }
    var isWeekendSliderEnabled = false
        set(value) {
            field = value
            notifySliderObserver()
        }
    var isContinueButtonEnabled = false

    val slidersObserver: MutableLiveData<Boolean> = MutableLiveData()

    private fun notifySliderObserver() {
        // This only ever posts true, and only while isContinueButtonEnabled is false. Because it
        // uses setValue, the flags must be set on the main thread.
        if (isWeekdaySliderEnabled && isWeekendSliderEnabled  && !isContinueButtonEnabled) {
            slidersObserver.value = true
        }
    }

    fun isDriverVsPassengerSettingsAsAssigned(): Boolean {
        return store.isDriverVsPassengerSettingsAssigned
    }

    fun setDriverVsPassengerSettingsAsAssigned() {
        store.isDriverVsPassengerSettingsAssigned = true
    }

    fun getDriverFrequencyInWeek(): Float {
        return store.driverFrequencyInWeek
    }

    fun getDriverFrequencyInWeekend(): Float {
        return store.driverFrequencyInWeekend
    }

    fun setDriverFrequencyInWeek(sliderProgress: Int, sliderMaxValue: Int) {
        // For example, progress 3 of max 10 gives 0.3 before rounding, while a max of 0 gives
        // Infinity, or NaN for 0 of 0.
        weekFrequency = MathUtils.round(sliderProgress / sliderMaxValue.toFloat())
    }

    fun setDriverFrequencyInWeekend(sliderProgress: Int, sliderMaxValue: Int) {
        weekendFrequency = MathUtils.round(sliderProgress / sliderMaxValue.toFloat())
    }

    fun saveDriverVsPassengerSettings(onSuccess: () -> Unit, onFailure: () -> Unit) {
        weekFrequency?.let {
            store.driverFrequencyInWeek = it
            Timber.d("DVP week frequency $it")
        }
        weekendFrequency?.let {
            store.driverFrequencyInWeekend = it
            Timber.d("DVP weekend frequency $it")
        }
        // The store values are read inside the coroutine, so a slider that was never moved sends
        // its previously stored value.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // Only NetworkException is caught, so another exception, such as one from a null
                // userId, calls neither callback.
                val body = DriverFrequencyBody(
                    store.userId!!,
                    store.driverFrequencyInWeek,
                    store.driverFrequencyInWeekend
                )
                repository.sendDriverFrequency(body)
                // Both callbacks are switched back to the main dispatcher before they run.
                withContext(Dispatchers.Main) { onSuccess() }
            } catch (ex: NetworkException) {
                withContext(Dispatchers.Main) { onFailure() }
            }
        }
    }
}
