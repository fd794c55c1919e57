/*
 * Declares one suspend call that sends a DriverFrequencyBody.
 */
package com.gallevo.copilot.data.repository

import com.gallevo.copilot.data.entities.DriverFrequencyBody

interface DriverVsPassengerRepository {
    suspend fun sendDriverFrequency(body: DriverFrequencyBody)
}
