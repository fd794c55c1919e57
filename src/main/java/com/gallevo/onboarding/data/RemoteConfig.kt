package com.gallevo.onboarding.data

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so there is a no-arg constructor, which Gson uses: a missing key
 * keeps its declared default.
 */
data class RemoteConfig(
  @SerializedName("dvp_v1") val dvp_v1: Boolean = false,
  @SerializedName("transit_detector_v1") val transit_detector_v1: Boolean = false,
  @SerializedName("android_drive_timeout_minutes") val driveTimeoutInMinutes: Int = -1,
  @SerializedName("pii_safe") val pii_safe: Boolean = false,
  @SerializedName("blind") val blind: Boolean = false,
  @SerializedName("trip_start_extrapolation") val extrapolationEnabled: Boolean = true,
  @SerializedName("branding") val branding: Branding? = null,
  @SerializedName("leaderboard") val leaderboard: Boolean? = true,
  @SerializedName("sdk_vehicle_type") val sdkVehicleType: String? = null)
