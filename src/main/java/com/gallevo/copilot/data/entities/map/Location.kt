/*
 * A latitude and longitude pair read by Gson; both default to zero.
 */
package com.gallevo.copilot.data.entities.map

import com.google.gson.annotations.Expose

class Location(
    @Expose
    var lat: Double = 0.0,
    @Expose
    var lng: Double = 0.0
)
