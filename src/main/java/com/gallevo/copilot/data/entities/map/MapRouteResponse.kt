/*
 * Top of a Gson-mapped route reply: routes hold legs, legs hold steps, and status and errorMessage
 * report the outcome.
 */
package com.gallevo.copilot.data.entities.map

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class MapRouteResponse {
    @Expose
    var routes:List<Route> = ArrayList()

    @Expose
    var status: String? = null

    @Expose
    @SerializedName("error_message")
    var errorMessage:String? = null
}
