package com.gallevo.onboarding.data

import com.google.gson.annotations.SerializedName

/**
 * Not every parameter has a default, so there is no no-arg constructor. If Gson builds this class,
 * a missing key yields false, 0 or null instead of the declared default.
 */
data class RemoteConfig(
  @SerializedName("dvp_v1") val dvp_v1: Boolean = false,
  @SerializedName("transit_detector_v1") val transit_detector_v1: Boolean = false,
  @SerializedName("android_drive_timeout_minutes") val driveTimeoutInMinutes: Int = -1,
  @SerializedName("pii_safe") val pii_safe: Boolean = false,
  @SerializedName("blind") val blind: Boolean = false,
  @SerializedName("trip_start_extrapolation") val extrapolationEnabled: Boolean = true,
  @SerializedName("branding") val branding: Branding?,
  @SerializedName("leaderboard") val leaderboard: Boolean? = true,
  @SerializedName("sdk_vehicle_type") val sdkVehicleType: String?)
