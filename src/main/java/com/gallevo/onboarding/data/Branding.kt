/*
 * Gson model of branding values; every field is nullable, matching how Gson leaves absent keys as
 * null.
 */
package com.gallevo.onboarding.data

import com.google.gson.annotations.SerializedName

data class Branding(
    @SerializedName("primary_color") val primary_color: String?,
    @SerializedName("secondary_color") val secondary_color: String?,
    @SerializedName("tertiary_color") val tertiary_color: String?,
    @SerializedName("resources_url_prefix") val resources_url_prefix: String?
)
