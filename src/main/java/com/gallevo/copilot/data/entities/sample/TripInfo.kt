/*
 * Summary of a sample trip covering timing, distance, peak speed, identifiers, and mode and
 * vehicle labels kept as plain strings.
 */
package com.gallevo.copilot.data.entities.sample

/**
 * Duration is in seconds as a Double, and distance is in km.
 */
data class TripInfo(val start_time: String,
                    val end_time: String,
                    val trip_max_speed_kmph: Double,
                    val duration_seconds: Double,
                    val distance_km: Double,
                    val session_id: String,
                    val tracking_id: String,
                    val insurance_period: String,
                    val vehicle_id: String,
                    val user_mode: String,
                    val drive_type: String,
                    val vehicle_type: String)
