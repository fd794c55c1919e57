/*
 * Bundles one sample trip with its summary, driving behaviour, simplified path points and event
 * list.
 */
package com.gallevo.copilot.data.entities.sample

import com.gallevo.copilot.data.entities.DrivingBehavior

data class SampleDriveInfo(
	val trip_id:String,
	val info:TripInfo,
	val driving_behavior:DrivingBehavior,
	val simple_path: List<TripPath>,
	val events:List<EventDetail>
)
