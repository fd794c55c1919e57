/*
 * Gson maps the JSON is_transit boolean onto isTransit.
 */
package com.gallevo.copilot.data.entities

import com.google.gson.annotations.SerializedName

data class TransitResponse(
    @SerializedName("is_transit")
    val isTransit: Boolean
)
