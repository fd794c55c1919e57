/*
 * Describes one step of a leg by its start and end locations plus its drawn path.
 */
package com.gallevo.copilot.data.entities.map

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Step {
    @Expose
    @SerializedName("start_location")
    var startLocation:Location = Location()

    @Expose
    @SerializedName("end_location")
    var endLocation:Location = Location()

    /**
     * This is nullable, unlike the two locations, so callers must check it before reading the
     * points.
     */
    @Expose
    var polyline:Polyline? = null
}
