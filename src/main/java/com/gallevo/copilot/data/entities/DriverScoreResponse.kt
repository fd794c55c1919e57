/*
 * Holds the top-level score payload: the info and driving_behavior objects, plus start and end
 * dates kept as strings that DriverScore later parses.
 */
package com.gallevo.copilot.data.entities

import com.google.gson.annotations.SerializedName

data class DriverScoreResponse(
    val info: DriverScoreData,
    @field:SerializedName("driving_behavior")
    val drivingBehavior: DrivingBehavior,
    @field:SerializedName("start_date")
    val startDate: String,
    @field:SerializedName("end_date")
    val endDate: String
)
