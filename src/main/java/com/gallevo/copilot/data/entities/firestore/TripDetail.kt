/*
 * Record of one trip: start time, local date and distance, with optional Result-wrapped analysis
 * outcomes, feedback and vehicle id.
 */
package com.gallevo.copilot.data.entities.firestore

data class TripDetail(
        val startTime: Long,
        val localDate: String,
        val transit: Result<Boolean>? = null,
        val startExtrapolation: Result<ExtrapolationResult>? = null,
        val reverseGeocode: Result<ReverseGeocodeResult>? = null,
        val feedback: String? = null,
        val totalDistanceInKm: Float,
        val version: Int = VERSION,
        val vehicleId: String? = null
) {
    companion object {
        /**
         * Default for each new record's version field.
         */
        const val VERSION = 1
    }
}
