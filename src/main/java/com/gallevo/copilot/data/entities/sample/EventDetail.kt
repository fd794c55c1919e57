/*
 * Immutable record of one driving event from sample data, giving its type code and name, time
 * span, start and end coordinates, and speed figures.
 */
package com.gallevo.copilot.data.entities.sample

/**
 * Speeds are in km/h, while the start and end times stay raw strings.
 */
data class EventDetail(val event_type: Int,
                       val event_type_name: String,
                       val start_time: String,
                       val end_time: String,
                       val latitude_start: Double,
                       val longitude_start: Double,
                       val latitude_end: Double,
                       val longitude_end: Double,
                       val posted_speed_limit_kmph: Double,
                       val average_driver_speed_kmph: Double,
                       val max_driver_speed_kmph:Double)
